/*
 * Runs the collage editor. It mounts one layout fragment into the iv_frm frame, chosen by the
 * shared SelectCollageActivity.collageType string, and fills a preview strip with thumbnails for
 * the number of images picked in ImagePickerActivity. The user can then swap layouts, backgrounds,
 * stickers and text. Image and text stickers are added as child views of that same frame, and
 * their random ids are kept in addedViewIds so a layout swap can raise them back on top and the
 * hide methods can find them. Text entry and gallery picks return through onActivityResult under
 * request codes 27, 28 and 2. Saving writes the main frame's drawing cache to a JPEG and passes
 * the file path to ImageSaveFinalActivity.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.androappforyou.pipcollages.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melnoria.pipcollage.SelectCollageActivity;
import com.melnoria.pipcollage.dmax.dialog.SpotsDialog;
import com.melnoria.pipcollage.pipphotocollage.adpter.HLCollageAdpter;
import com.melnoria.pipcollage.pipphotocollage.adpter.StickerAdapter;
import com.melnoria.pipcollage.pipphotocollage.adpter.ThemeAdapter;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_1;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_10;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_2;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_3;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_4;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_5;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_6;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_7;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_8;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_1_9;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_1;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_10;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_2;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_3;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_4;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_5;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_6;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_7;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_8;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_2_9;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_1;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_10;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_2;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_3;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_4;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_5;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_6;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_7;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_8;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_3_9;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_1;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_10;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_2;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_3;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_4;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_5;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_6;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_7;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_8;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_4_9;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_5_1;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_5_2;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_5_3;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_5_4;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_5_5;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_5_6;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_5_7;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_6_1;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_6_2;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_6_3;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_6_4;
import com.melnoria.pipcollage.pipphotocollage.fragment.Collage_6_5;
import com.melnoria.pipcollage.pipphotocollage.model.FrameModel;
import com.melnoria.pipcollage.pipphotocollage.multiselect.ImagePickerActivity;
import com.melnoria.pipcollage.pipphotocollage.textdemo.StickerImageView;
import com.melnoria.pipcollage.pipphotocollage.textdemo.StickerTextView;
import com.melnoria.pipcollage.pipphotocollage.view.HorizontalListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

public class CollageEditingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * JPEG quality on the 0–100 scale of Bitmap.compress, used by both compress calls in the save
     * handler; 100 asks for the least lossy output.
     */
    public static int compressQuality = 100;
    public static String pendingPath = null;
    public static int editedImageCount = 0;
    public static boolean imageEdited = true;
    /**
     * Replaced in loadSelectedCollage by the list held in ImagePickerActivity.selectedImages. Its
     * size becomes imageCount, which picks the set of layout previews shown.
     */
    public static ArrayList selectedImages = new ArrayList();
    /**
     * Public static so other classes can read it. The text button clears it to "" before opening
     * the text screen for a new sticker, and openTextEditor fills it with the tapped sticker's
     * current text before opening the screen for an edit.
     */
    public static String textContent = "";
    /**
     * The bitmap the blur seek bar blurs into originalImageView. It is first decoded from the
     * first picked image, then replaced when a bundled background or a gallery image is chosen.
     */
    public static Bitmap currentBitmap;
    public static Uri imageUri;
    /**
     * The text sticker that a request-28 result updates. It is set when a new text sticker is
     * created and again when one is tapped, so an edit lands on the sticker that was tapped last.
     */
    public static StickerTextView currentTextSticker;
    /**
     * Background choices shown in backgroundListView. Position 0 clears the background and
     * position 1 opens the gallery; every later entry is a bundled drawable.
     */
    private ArrayList<FrameModel> themeFrames;
    private ThemeAdapter themeAdapter;
    private HorizontalListView backgroundListView;
    private ImageView backgroundButton;
    private LinearLayout headerLayout;
    private LinearLayout blurPanel;
    private ImageView collageButton;
    private HorizontalListView collageListView;
    private HLCollageAdpter collageAdapter;
    /**
     * Drawable ids for the current layout thumbnails. A tapped position, not the drawable name,
     * decides which layout fragment is loaded.
     */
    private ArrayList<Integer> previewResIds;
    private ImageView originalImageView;
    private FrameLayout mainFrame;
    /**
     * The fragment container (iv_frm) that also holds every image and text sticker, so stickers
     * sit on top of the collage layout and appear in the saved picture.
     */
    private FrameLayout collageFrame;
    public boolean needsRefresh = false;
    public boolean needsRedraw = false;
    /**
     * Ids of every sticker view added to collageFrame, in the order they were added. Each id is
     * looked up again with findViewById, so a sticker whose id is not listed here is never hidden
     * or raised.
     */
    ArrayList<Integer> addedViewIds = new ArrayList<>();
    final Context activityContext = this;
    private ImageView flipButton;
    private ImageView blurButton;
    private ImageView saveButton;
    private ImageView stickerButton;
    private ImageView textButton;
    private HorizontalListView stickerListView;
    private StickerAdapter stickerAdapter;
    private ImageView purchaseButton;
    private ImageView backButton;
    private String savedFileName;
    private File savedFile;
    private int imageCount;
    /**
     * Tracks which face of collageFrame is showing. The flip button toggles it while switching the
     * Y rotation between 180 and 360 degrees.
     */
    private boolean isFrontSide = true;
    /**
     * One flag shared by the sticker and layout panels. For example, if the sticker panel is
     * opened (flag becomes false) and the layout button is tapped next, the layout button takes
     * its hide branch and hides both lists instead of showing layouts.
     */
    private Boolean panelHidden = true;
    private StickerImageView currentStickerView;
    private Integer selectedStickerRes;
    private int newStickerId;
    private String textValue;
    private SeekBar blurSeekBar;
    private float blurRadius = 2.0f;
    private Bitmap originalBitmap;
    String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.collagepro&hl=en";
    ArrayList<Integer> stickerResIds;
    /**
     * Rebuilt each time an ad is requested, from onCreate or the background and layout buttons, so
     * only the latest request's listener refers to it.
     */
    InterstitialAd interstitialAd;

    /**
     * Request code 2 sends the picked image to onActivityResult, which shows it as the background.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Sets up the full-screen editor, requests an interstitial ad when a network is available,
     * builds the views and panels, and wires the blur seek bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collage_editing);

        // The ad is requested only with an active or connecting network; without one the editor
        // opens with no ad attempt.
        if (isNetworkAvailable()) {

            interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.i("error", "msg-->" + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The interstitial is shown as soon as it finishes loading, so it appears over
                    // the editor without any further user action.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            interstitialAd.loadAd();
        }

        // Order matters here. initViews must run first because loadSelectedCollage uses
        // collageFrame. setupCollagePreviews must follow loadSelectedCollage because it branches
        // on imageCount, which loadSelectedCollage sets.
        initViews();
        loadSelectedCollage();
        setupCollagePreviews();
        // Decodes the first selected image from its string form to seed the blur source before any
        // background has been chosen.
        currentBitmap = BitmapFactory.decodeFile(String.valueOf(ImagePickerActivity.selectedImages.get(0)));
        setupBackgroundList();
        // Keeps a reference to the first decoded image; currentBitmap can later point to a
        // background or gallery image.
        originalBitmap = currentBitmap;

        blurSeekBar = (SeekBar) findViewById(R.id.seekBar);
        blurSeekBar.setOnClickListener(this);
        // Blurring runs only when the user lifts a finger from the bar, not on every progress
        // step.
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener());

    }

    /**
     * Returns a new blurred copy of the bitmap using the platform RenderScript blur intrinsic; the
     * input bitmap is left unchanged.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap blurBitmap(Bitmap bitmap, float blurRadius) {
        // The blur intrinsic accepts radii above 0 and up to 25. A seek bar progress of 0 becomes
        // 0.1 and a progress of 40 becomes 25, so any int progress yields a valid radius.
        if (blurRadius <= 0) {
            blurRadius = 0.1f;
        } else if (blurRadius > 25.0f) {
            blurRadius = 25.0f;
        }

        // The output matches the input size and uses 4 bytes per pixel, which matches the U8_4
        // element used by the blur script.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript rs = RenderScript.create(this);
        Allocation inAlloc = Allocation.createFromBitmap(rs, bitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outBitmap);
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(inAlloc);
        script.setRadius(blurRadius);
        script.forEach(outAlloc);
        outAlloc.copyTo(outBitmap);
        // A new RenderScript context is created and destroyed on each call, so nothing is held
        // between blurs.
        rs.destroy();
        return outBitmap;
    }
    /**
     * Returns false when there is no active network; otherwise returns whether that network is
     * connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
    /**
     * Builds the background choices and wires the handler that applies or picks a background.
     */
    private void setupBackgroundList() {
        initThemeFrames();
        backgroundListView = (HorizontalListView) findViewById(R.id.background_ll);
        themeAdapter = new ThemeAdapter(this, themeFrames);
        backgroundListView.setAdapter(themeAdapter);
        backgroundListView.setOnItemClickListener(new BackgroundItemClickListener());
    }

    /**
     * The order fixes the meaning of positions. Index 0 clears the background, index 1 triggers a
     * gallery pick, and indices 2 to 11 map to ten bundled backgrounds.
     */
    private void initThemeFrames() {
        themeFrames = new ArrayList<>();
        themeFrames.add(new FrameModel(R.drawable.none, R.drawable.none));
        themeFrames.add(new FrameModel(R.drawable.gallery, R.drawable.gallery));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb1, R.drawable.bg1));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb2, R.drawable.bg2));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb3, R.drawable.bg3));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb4, R.drawable.bg4));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb5, R.drawable.bg5));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb6, R.drawable.bg6));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb7, R.drawable.bg7));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb8, R.drawable.bg8));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb9, R.drawable.bg9));
        themeFrames.add(new FrameModel(R.drawable.bg_thumb10, R.drawable.bg10));
    }

    /**
     * Applies the background chosen in backgroundListView to originalImageView, the picture behind
     * the collage.
     */
    private class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                CollageEditingActivity.this.originalImageView.setImageDrawable(null);
            } else if (position == 1) {
                // Below Android M, storage access is granted at install time, so the gallery opens
                // directly. From M on, it opens only if read permission is already granted;
                // otherwise a permission request is made.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    CollageEditingActivity.this.pickImageFromGallery();
                } else if (CollageEditingActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    CollageEditingActivity.this.pickImageFromGallery();
                } else if (CollageEditingActivity.this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 routes the user's answer to onRequestPermissionsResult, which
                    // opens the gallery if permission is granted.
                    CollageEditingActivity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                // A bundled background also becomes currentBitmap, so the blur seek bar blurs the
                // background just chosen. The list is then hidden.
                currentBitmap = BitmapFactory.decodeResource(CollageEditingActivity.this.activityContext.getResources(),
                        CollageEditingActivity.this.themeFrames.get(position).getFrameId());
                CollageEditingActivity.this.originalImageView.setImageBitmap(currentBitmap);
                CollageEditingActivity.this.originalImageView.setBackgroundColor(CollageEditingActivity.this.getResources().getColor(R.color.white));
                CollageEditingActivity.this.backgroundListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces whatever layout fragment is in iv_frm with the one named by
     * SelectCollageActivity.collageType, then lifts any stickers back above it.
     */
    private void loadSelectedCollage() {

        // Removing the old fragment first keeps only one layout in the container. If collageType
        // matches none of the branches, the container is left with no layout.
        Fragment oldCollage = getFragmentManager().findFragmentById(R.id.iv_frm);
        if (oldCollage != null) {
            getFragmentManager().beginTransaction().remove(oldCollage).commit();
        }
        // Reads the picker's list each time, so imageCount always reflects the current selection.
        selectedImages = ImagePickerActivity.selectedImages;
        this.imageCount = selectedImages.size();
        // collageType has the form "<count word>_<index>", from one_1 to one_10 up to six_1 to
        // six_5; each value maps to exactly one Collage_N_M fragment class and tag.
        if (SelectCollageActivity.collageType.equals("one_1")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_1(), "Collage_1_1").commit();
        } else if (SelectCollageActivity.collageType.equals("one_2")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_2(), "Collage_1_2").commit();
        } else if (SelectCollageActivity.collageType.equals("one_3")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_3(), "Collage_1_3").commit();
        } else if (SelectCollageActivity.collageType.equals("one_4")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_4(), "Collage_1_4").commit();
        } else if (SelectCollageActivity.collageType.equals("one_5")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_5(), "Collage_1_5").commit();
        } else if (SelectCollageActivity.collageType.equals("one_6")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_6(), "Collage_1_6").commit();
        } else if (SelectCollageActivity.collageType.equals("one_7")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_7(), "Collage_1_7").commit();
        } else if (SelectCollageActivity.collageType.equals("one_8")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_8(), "Collage_1_8").commit();
        } else if (SelectCollageActivity.collageType.equals("one_9")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_9(), "Collage_1_9").commit();
        } else if (SelectCollageActivity.collageType.equals("one_10")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_1_10(), "Collage_1_10").commit();
        } else if (SelectCollageActivity.collageType.equals("two_1")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_1(), "Collage_2_1").commit();
        } else if (SelectCollageActivity.collageType.equals("two_2")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_2(), "Collage_2_2").commit();
        } else if (SelectCollageActivity.collageType.equals("two_3")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_3(), "Collage_2_3").commit();
        } else if (SelectCollageActivity.collageType.equals("two_4")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_4(), "Collage_2_4").commit();
        } else if (SelectCollageActivity.collageType.equals("two_5")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_5(), "Collage_2_5").commit();
        } else if (SelectCollageActivity.collageType.equals("two_6")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_6(), "Collage_2_6").commit();
        } else if (SelectCollageActivity.collageType.equals("two_7")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_7(), "Collage_2_7").commit();
        } else if (SelectCollageActivity.collageType.equals("two_8")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_8(), "Collage_2_8").commit();
        } else if (SelectCollageActivity.collageType.equals("two_9")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_9(), "Collage_2_9").commit();
        } else if (SelectCollageActivity.collageType.equals("two_10")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_2_10(), "Collage_2_10").commit();
        } else if (SelectCollageActivity.collageType.equals("three_1")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_1(), "Collage_3_1").commit();
        } else if (SelectCollageActivity.collageType.equals("three_2")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_2(), "Collage_3_2").commit();
        } else if (SelectCollageActivity.collageType.equals("three_3")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_3(), "Collage_3_3").commit();
        } else if (SelectCollageActivity.collageType.equals("three_4")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_4(), "Collage_3_4").commit();
        } else if (SelectCollageActivity.collageType.equals("three_5")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_5(), "Collage_3_5").commit();
        } else if (SelectCollageActivity.collageType.equals("three_6")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_6(), "Collage_3_6").commit();
        } else if (SelectCollageActivity.collageType.equals("three_7")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_7(), "Collage_3_7").commit();
        } else if (SelectCollageActivity.collageType.equals("three_8")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_8(), "Collage_3_8").commit();
        } else if (SelectCollageActivity.collageType.equals("three_9")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_9(), "Collage_3_9").commit();
        } else if (SelectCollageActivity.collageType.equals("three_10")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_3_10(), "Collage_3_10").commit();
        } else if (SelectCollageActivity.collageType.equals("four_1")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_1(), "Collage_4_1").commit();
        } else if (SelectCollageActivity.collageType.equals("four_2")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_2(), "Collage_4_2").commit();
        } else if (SelectCollageActivity.collageType.equals("four_3")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_3(), "Collage_4_3").commit();
        } else if (SelectCollageActivity.collageType.equals("four_4")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_4(), "Collage_4_4").commit();
        } else if (SelectCollageActivity.collageType.equals("four_5")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_5(), "Collage_4_5").commit();
        } else if (SelectCollageActivity.collageType.equals("four_6")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_6(), "Collage_4_6").commit();
        } else if (SelectCollageActivity.collageType.equals("four_7")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_7(), "Collage_4_7").commit();
        } else if (SelectCollageActivity.collageType.equals("four_8")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_8(), "Collage_4_8").commit();
        } else if (SelectCollageActivity.collageType.equals("four_9")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_9(), "Collage_4_9").commit();
        } else if (SelectCollageActivity.collageType.equals("four_10")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_4_10(), "Collage_4_10").commit();
        } else if (SelectCollageActivity.collageType.equals("five_1")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_5_1(), "Collage_5_1").commit();
        } else if (SelectCollageActivity.collageType.equals("five_2")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_5_2(), "Collage_5_2").commit();
        } else if (SelectCollageActivity.collageType.equals("five_3")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_5_3(), "Collage_5_3").commit();
        } else if (SelectCollageActivity.collageType.equals("five_4")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_5_4(), "Collage_5_4").commit();
        } else if (SelectCollageActivity.collageType.equals("five_5")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_5_5(), "Collage_5_5").commit();
        } else if (SelectCollageActivity.collageType.equals("five_6")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_5_6(), "Collage_5_6").commit();
        } else if (SelectCollageActivity.collageType.equals("five_7")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_5_7(), "Collage_5_7").commit();
        } else if (SelectCollageActivity.collageType.equals("six_1")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_6_1(), "Collage_6_1").commit();
        } else if (SelectCollageActivity.collageType.equals("six_2")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_6_2(), "Collage_6_2").commit();
        } else if (SelectCollageActivity.collageType.equals("six_3")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_6_3(), "Collage_6_3").commit();
        } else if (SelectCollageActivity.collageType.equals("six_4")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_6_4(), "Collage_6_4").commit();
        } else if (SelectCollageActivity.collageType.equals("six_5")) {
            getFragmentManager().beginTransaction().add(R.id.iv_frm, new Collage_6_5(), "Collage_6_5").commit();
        }
        // Runs the add and remove transactions now rather than later, so the new layout views
        // exist before the stickers are raised.
        getFragmentManager().executePendingTransactions();
        // Raising each tracked sticker keeps it drawn above the newly added layout views. Ids
        // whose view is no longer in the frame are skipped.
        for (int i = 0; i < addedViewIds.size(); i++) {
            View sticker = collageFrame.findViewById(addedViewIds.get(i));
            if (sticker != null) {
                sticker.bringToFront();
            }
        }
    }

    /**
     * Picks the thumbnail set and click handler for the number of selected images. Counts other
     * than 1 to 6 leave the layout strip without an adapter or click handler.
     */
    private void setupCollagePreviews() {
        if (imageCount == 1) {
            setupOnePreviews();
        } else if (imageCount == 2) {
            setupTwoPreviews();
        } else if (imageCount == 3) {
            setupThreePreviews();
        } else if (imageCount == 4) {
            setupFourPreviews();
        } else if (imageCount == 5) {
            setupFivePreviews();
        } else if (imageCount == 6) {
            setupSixPreviews();
        } else if (imageCount == 7) {
        }
    }

    /**
     * Fills the layout strip with single-image thumbnails; taps load the one_N layouts.
     */
    private void setupOnePreviews() {
        initOnePreviewIds();
        collageAdapter = new HLCollageAdpter(this, previewResIds);
        collageListView.setAdapter(collageAdapter);
        collageListView.setOnItemClickListener(new OneImageCollageClickListener());
    }

    /**
     * Ten entries for the ten one_N layouts. For example, the fifth entry (thum9) sits at position
     * 4 and therefore loads Collage_1_5.
     */
    private void initOnePreviewIds() {
        previewResIds = new ArrayList<>();
        previewResIds.add(R.drawable.thum1);
        previewResIds.add(R.drawable.thum2);
        previewResIds.add(R.drawable.thum3);
        previewResIds.add(R.drawable.thum4);
        previewResIds.add(R.drawable.thum9);
        previewResIds.add(R.drawable.thum7);
        previewResIds.add(R.drawable.thum6);
        previewResIds.add(R.drawable.thum8);
        previewResIds.add(R.drawable.thum5);
        previewResIds.add(R.drawable.thum10);
    }

    /**
     * Marks the tapped thumbnail as selected, rewrites collageType from the tap position, and
     * reloads the layout.
     */
    private class OneImageCollageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CollageEditingActivity.this.collageAdapter.setSelectedPosition(position);
            CollageEditingActivity.this.collageAdapter.notifyDataSetChanged();
            // Positions are 0-based while layout names are 1-based, so tapping position 0 gives
            // "one_1" and position 9 gives "one_10".
            SelectCollageActivity.collageType = "one_" + (position + 1);
            CollageEditingActivity.this.loadSelectedCollage();
        }
    }

    /**
     * Same flow as the single-image set, but with two_N layouts; tap position p loads "two_" + (p
     * + 1).
     */
    private void setupTwoPreviews() {
        initTwoPreviewIds();
        collageAdapter = new HLCollageAdpter(this, previewResIds);
        collageListView.setAdapter(collageAdapter);
        collageListView.setOnItemClickListener(new TwoImageCollageClickListener());
    }

    /**
     * Ten thumbnails for two_1 to two_10. The list order, not the drawable names, fixes which
     * layout each one opens.
     */
    private void initTwoPreviewIds() {
        previewResIds = new ArrayList<>();
        previewResIds.add(R.drawable.two_prev1);
        previewResIds.add(R.drawable.two_prev4);
        previewResIds.add(R.drawable.two_prev6);
        previewResIds.add(R.drawable.two_pre9);
        previewResIds.add(R.drawable.two_prev7);
        previewResIds.add(R.drawable.two_prev8);
        previewResIds.add(R.drawable.two_prev2);
        previewResIds.add(R.drawable.two_prev3);
        previewResIds.add(R.drawable.two_rev11);
        previewResIds.add(R.drawable.two_prev0);
    }

    private class TwoImageCollageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CollageEditingActivity.this.collageAdapter.setSelectedPosition(position);
            CollageEditingActivity.this.collageAdapter.notifyDataSetChanged();
            // Tapping position 3 (two_pre9) sets "two_4" and loads Collage_2_4.
            SelectCollageActivity.collageType = "two_" + (position + 1);
            CollageEditingActivity.this.loadSelectedCollage();
        }
    }

    /**
     * Three-image variant of the same thumbnail strip and tap handling.
     */
    private void setupThreePreviews() {
        initThreePreviewIds();
        collageAdapter = new HLCollageAdpter(this, previewResIds);
        collageListView.setAdapter(collageAdapter);
        collageListView.setOnItemClickListener(new ThreeImageCollageClickListener());
    }

    /**
     * Ten entries, matching the ten three_N branches in loadSelectedCollage.
     */
    private void initThreePreviewIds() {
        previewResIds = new ArrayList<>();
        previewResIds.add(R.drawable.three_prev0);
        previewResIds.add(R.drawable.three_prev1);
        previewResIds.add(R.drawable.three_prev2);
        previewResIds.add(R.drawable.three_prev5);
        previewResIds.add(R.drawable.three_prev3);
        previewResIds.add(R.drawable.three_prev8);
        previewResIds.add(R.drawable.three_prev9);
        previewResIds.add(R.drawable.three_prev6);
        previewResIds.add(R.drawable.three_prev4);
        previewResIds.add(R.drawable.three_prev7);
    }

    private class ThreeImageCollageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CollageEditingActivity.this.collageAdapter.setSelectedPosition(position);
            CollageEditingActivity.this.collageAdapter.notifyDataSetChanged();
            SelectCollageActivity.collageType = "three_" + (position + 1);
            CollageEditingActivity.this.loadSelectedCollage();
        }
    }

    /**
     * Four-image variant of the same thumbnail strip and tap handling.
     */
    private void setupFourPreviews() {
        initFourPreviewIds();
        collageAdapter = new HLCollageAdpter(this, previewResIds);
        collageListView.setAdapter(collageAdapter);
        collageListView.setOnItemClickListener(new FourImageCollageClickListener());
    }

    /**
     * Ten entries, matching four_1 to four_10.
     */
    private void initFourPreviewIds() {
        previewResIds = new ArrayList<>();
        previewResIds.add(R.drawable.four_prev0);
        previewResIds.add(R.drawable.four_prev1);
        previewResIds.add(R.drawable.four_prev2);
        previewResIds.add(R.drawable.four_prev3);
        previewResIds.add(R.drawable.four_prev4);
        previewResIds.add(R.drawable.four_prev5);
        previewResIds.add(R.drawable.four_prev6);
        previewResIds.add(R.drawable.four_prev8);
        previewResIds.add(R.drawable.four_prev9);
        previewResIds.add(R.drawable.four_prev7);
    }

    private class FourImageCollageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CollageEditingActivity.this.collageAdapter.setSelectedPosition(position);
            CollageEditingActivity.this.collageAdapter.notifyDataSetChanged();
            SelectCollageActivity.collageType = "four_" + (position + 1);
            CollageEditingActivity.this.loadSelectedCollage();
        }
    }

    /**
     * Five-image variant of the same thumbnail strip and tap handling.
     */
    private void setupFivePreviews() {
        initFivePreviewIds();
        collageAdapter = new HLCollageAdpter(this, previewResIds);
        collageListView.setAdapter(collageAdapter);
        collageListView.setOnItemClickListener(new FiveImageCollageClickListener());
    }

    /**
     * Seven entries, matching five_1 to five_7, so the highest tap position, 6, loads five_7.
     */
    private void initFivePreviewIds() {
        previewResIds = new ArrayList<>();
        previewResIds.add(R.drawable.five_prev0);
        previewResIds.add(R.drawable.five_prev1);
        previewResIds.add(R.drawable.five_prev2);
        previewResIds.add(R.drawable.five_prev3);
        previewResIds.add(R.drawable.five_prev4);
        previewResIds.add(R.drawable.five_prev5);
        previewResIds.add(R.drawable.five_prev6);
    }

    private class FiveImageCollageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CollageEditingActivity.this.collageAdapter.setSelectedPosition(position);
            CollageEditingActivity.this.collageAdapter.notifyDataSetChanged();
            SelectCollageActivity.collageType = "five_" + (position + 1);
            CollageEditingActivity.this.loadSelectedCollage();
        }
    }

    /**
     * Six-image variant of the same thumbnail strip and tap handling.
     */
    private void setupSixPreviews() {
        initSixPreviewIds();
        collageAdapter = new HLCollageAdpter(this, previewResIds);
        collageListView.setAdapter(collageAdapter);
        collageListView.setOnItemClickListener(new SixImageCollageClickListener());
    }

    /**
     * Five entries, matching six_1 to six_5.
     */
    private void initSixPreviewIds() {
        previewResIds = new ArrayList<>();
        previewResIds.add(R.drawable.six_prev0);
        previewResIds.add(R.drawable.six_prev1);
        previewResIds.add(R.drawable.six_prev2);
        previewResIds.add(R.drawable.six_prev3);
        previewResIds.add(R.drawable.six_prev4);
    }

    private class SixImageCollageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CollageEditingActivity.this.collageAdapter.setSelectedPosition(position);
            CollageEditingActivity.this.collageAdapter.notifyDataSetChanged();
            SelectCollageActivity.collageType = "six_" + (position + 1);
            CollageEditingActivity.this.loadSelectedCollage();
        }
    }


    /**
     * Looks up the editor's views and attaches click handlers. The sticker list is built first,
     * and the save handler is attached last.
     */
    private void initViews() {
        setupStickerList();
        backgroundListView = (HorizontalListView) findViewById(R.id.background_ll);
        backgroundButton = (ImageView) findViewById(R.id.iv_back);
        backgroundButton.setOnClickListener(this);
        headerLayout = (LinearLayout) findViewById(R.id.ll_Header);
        blurPanel = (LinearLayout) findViewById(R.id.ll_sb_Blur_Panel);
        collageButton = (ImageView) findViewById(R.id.iv_collage);
        collageButton.setOnClickListener(this);
        originalImageView = (ImageView) findViewById(R.id.org_Img);
        // Shows the first picked image behind the collage before any background has been chosen.
        originalImageView.setImageURI(ImagePickerActivity.selectedImages.get(0));
        collageListView = (HorizontalListView) findViewById(R.id.hlv_Collage_1);
        flipButton = (ImageView) findViewById(R.id.iv_Flip);
        flipButton.setOnClickListener(this);
        blurButton = (ImageView) findViewById(R.id.iv_blur);
        blurButton.setOnClickListener(this);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        backButton = (ImageView) findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);
        mainFrame = (FrameLayout) findViewById(R.id.FlMainFrame);
        mainFrame.setOnClickListener(this);
        // The touch listener runs alongside the click handler on the same frame, so touching empty
        // space hides sticker handles.
        mainFrame.setOnTouchListener(new FrameTouchListener());
        textButton = (ImageView) findViewById(R.id.iv_Text);
        textButton.setOnClickListener(this);
        collageListView = (HorizontalListView) findViewById(R.id.hlv_Collage_1);
        collageListView.setOnClickListener(this);
        stickerButton = (ImageView) findViewById(R.id.iv_Sticker);
        stickerButton.setOnClickListener(this);
        collageFrame = (FrameLayout) findViewById(R.id.iv_frm);
        purchaseButton = (ImageView) findViewById(R.id.iv_purchase);
        purchaseButton.setOnClickListener(this);

        // Turns on the drawing cache and forces a measure and layout pass, so getDrawingCache can
        // return a bitmap of the frame when the picture is saved.
        mainFrame.setDrawingCacheEnabled(true);
        mainFrame.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mainFrame.layout(0, 0, mainFrame.getMeasuredWidth(), mainFrame.getMeasuredHeight());
        mainFrame.buildDrawingCache(true);

        // Saves the composed frame as a JPEG, tells the media scanner about it, opens the result
        // screen with its path, and closes this editor.
        saveButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Sticker handles are hidden before capture so they do not appear in the saved
                // picture.
                hideImageStickerControls();
                hideAllStickerControls();
                final android.app.AlertDialog progressDialog = new SpotsDialog(CollageEditingActivity.this, R.style.SpotsDialogDefault);
                // The progress dialog is built and dismissed from a background thread; it is never
                // shown here, and the file writing below runs on the UI thread.
                new Thread() {
                    @Override
                    public void run() {

                        try {

                            Log.i("dialog", "Shown");
                        } catch (Exception e) {
                            Log.e("tag", e.getMessage());
                        }

                        // dismiss the progressdialog
                        progressDialog.dismiss();

                    }
                }.start();
                // The folder sits under external storage root; mkdirs leaves an existing folder as
                // it is.
                String str = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pip Collage";
                File myDir = new File(str);
                Log.i("myDir", "" + myDir);
                myDir.mkdirs();
                // Picks a name such as "Image-4821.JPEG" from 0–9999 and draws again while a file
                // with that name already exists, so an earlier save is not overwritten.
                Random generator = new Random();
                int n = generator.nextInt(10000);
                CollageEditingActivity.this.savedFileName = "Image-" + n + ".JPEG";
                CollageEditingActivity.this.savedFile = new File(str + File.separator + CollageEditingActivity.this.savedFileName);
                while (CollageEditingActivity.this.savedFile.exists()) {
                    CollageEditingActivity.this.savedFileName = "Image-" + generator.nextInt(10000) + ".JPEG";
                    CollageEditingActivity.this.savedFile = new File(str + File.separator + CollageEditingActivity.this.savedFileName);
                }
                FileOutputStream fOutputStream = null;
                try {
                    // Copies the cached frame bitmap so the image written does not depend on the
                    // cache after this point.
                    Bitmap cacheBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
                    collageFrame.setDrawingCacheEnabled(true);
                    cacheBitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, new ByteArrayOutputStream());
                    // The second compress writes the JPEG bytes to the target file, and the stream
                    // is flushed and closed before success is reported.
                    fOutputStream = new FileOutputStream(CollageEditingActivity.this.savedFile);
                    cacheBitmap.compress(Bitmap.CompressFormat.JPEG,
                            compressQuality,
                            fOutputStream);

                    fOutputStream.flush();
                    fOutputStream.close();
                } catch (Exception e) {
                    Log.i("log e", "" + e);
                    e.printStackTrace();
                    Toast.makeText(CollageEditingActivity.this.getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                    // On any failure the user sees a toast and the method returns early, so no
                    // media scan, result screen or finish happens.
                    return;
                }
                Toast.makeText(CollageEditingActivity.this.getApplicationContext(), "Saved Image Successfully ", Toast.LENGTH_LONG).show();
                // The scan broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(CollageEditingActivity.this.savedFile));
                CollageEditingActivity.this.sendBroadcast(intent);
                // The result screen receives the absolute file path under the "imageresult" extra.
                Intent intent1 = new Intent(CollageEditingActivity.this, ImageSaveFinalActivity.class);
                intent1.putExtra("imageresult", CollageEditingActivity.this.savedFile.getAbsolutePath());
                CollageEditingActivity.this.startActivity(intent1);
               finish();
            }
        });
    }

    /**
     * Hides the control handles of every tracked image and text sticker. Ids that no longer
     * resolve return null and match neither type.
     */
    private void hideAllStickerControls() {


        for (int i = 0; i < addedViewIds.size(); i++) {
            View view = collageFrame.findViewById(addedViewIds.get(i));
            if (view instanceof StickerImageView) {
                StickerImageView stickerImageView = (StickerImageView) view;
                stickerImageView.setControlItemsHidden(true);
            }
            if (view instanceof StickerTextView) {
                StickerTextView textSticker = (StickerTextView) view;
                textSticker.setControlItemsHidden(true);
            }
        }
    }

    /**
     * Hides handles on image stickers only; text stickers keep their current state.
     */
    private void hideImageStickerControls() {


        for (int i = 0; i < addedViewIds.size(); i++) {
            View view = collageFrame.findViewById(addedViewIds.get(i));
            if (view instanceof StickerImageView) {
                StickerImageView imageSticker = (StickerImageView) view;
                imageSticker.setControlItemsHidden(true);
            }
        }
    }


    /**
     * Requests a new interstitial that shows itself once loaded and logs any load error. Called
     * from the background and layout buttons when a network is present.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Called when the interstitial is displayed.

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Called when the interstitial is dismissed.
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Called when an ad has encountered an error
                Log.i("error", "msg-->" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Called when an ad has been successfully loaded.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Called when an ad has been clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Called when an impression has been logged
            }
        });

        // Initiate a request to load an ad.
        interstitialAd.loadAd();
    }

    /**
     * Builds the sticker picker. Each tap creates a new image sticker in collageFrame, so tapping
     * the same item twice adds two stickers.
     */
    private void setupStickerList() {
        initStickerIds();
        stickerAdapter = new StickerAdapter(this, stickerResIds);
        stickerListView = (HorizontalListView) findViewById(R.id.hlv_Stickers);
        stickerListView.setAdapter(stickerAdapter);
        stickerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new view for every tap; earlier stickers stay in the frame and in
                // addedViewIds.
                CollageEditingActivity.this.currentStickerView = new StickerImageView(CollageEditingActivity.this);
                CollageEditingActivity.this.selectedStickerRes = CollageEditingActivity.this.stickerResIds.get(position);
                CollageEditingActivity.this.currentStickerView.setImageResource(CollageEditingActivity.this.selectedStickerRes);
                // Random ids are used so that several stickers can be told apart by findViewById.
                CollageEditingActivity.this.newStickerId = new Random().nextInt();
                // keep the generated view id positive
                if (CollageEditingActivity.this.newStickerId < 0) {
                    // Subtracting twice a negative value negates it, for example -7 - (-14) = 7.
                    CollageEditingActivity.this.newStickerId -= CollageEditingActivity.this.newStickerId * 2;
                }
                CollageEditingActivity.this.currentStickerView.setId(CollageEditingActivity.this.newStickerId);
                // Recording the id lets layout swaps raise this sticker and lets the hide methods
                // reach it.
                CollageEditingActivity.this.addedViewIds.add(CollageEditingActivity.this.newStickerId);
                CollageEditingActivity.this.currentStickerView.setOnClickListener(new StickerClickListener());
                // Added to the layout container, so the sticker moves and flips with the collage
                // and is part of the saved frame.
                CollageEditingActivity.this.collageFrame.addView(CollageEditingActivity.this.currentStickerView);
                // The list is hidden, then handles on all stickers, including the new one, are
                // hidden.
                CollageEditingActivity.this.stickerListView.setVisibility(View.INVISIBLE);
                CollageEditingActivity.this.hideAllStickerControls();
            }

            // Tapping a sticker shows its handles; the frame's touch and click handlers hide them
            // again.
            private class StickerClickListener implements View.OnClickListener {
                public void onClick(View view) {
                    ((StickerImageView) view).setControlItemsHidden(false);
                }
            }
        });
    }

    /**
     * Twenty-five sticker drawables; a tap position indexes this list directly.
     */
    private void initStickerIds() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.s1);
        stickerResIds.add(R.drawable.s2);
        stickerResIds.add(R.drawable.s3);
        stickerResIds.add(R.drawable.s4);
        stickerResIds.add(R.drawable.s5);
        stickerResIds.add(R.drawable.s6);
        stickerResIds.add(R.drawable.s7);
        stickerResIds.add(R.drawable.s8);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.s10);
        stickerResIds.add(R.drawable.s11);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.s15);
        stickerResIds.add(R.drawable.s16);
        stickerResIds.add(R.drawable.s17);
        stickerResIds.add(R.drawable.s18);
        stickerResIds.add(R.drawable.s19);
        stickerResIds.add(R.drawable.s20);
        stickerResIds.add(R.drawable.s21);
        stickerResIds.add(R.drawable.s22);
        stickerResIds.add(R.drawable.s23);
        stickerResIds.add(R.drawable.s24);
        stickerResIds.add(R.drawable.s25);
    }


    /**
     * Handles three results: 27 adds a new text sticker, 28 updates the current text sticker, and
     * 2 sets a gallery image as the background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new text sticker is built from the text screen's extras: "pass" holds the text,
        // "fonts" an asset font path, and "color" an int color.
        if (requestCode == 27 && resultCode == RESULT_OK) {
            if (data != null) {
                currentTextSticker = new StickerTextView(this);
                Bundle bundle = data.getExtras();
                textValue = bundle.getString("pass");
                String fontPath = bundle.getString("fonts");
                int color = bundle.getInt("color");

                currentTextSticker.setColor(color);
                currentTextSticker.setText(textValue);
                // The font is loaded from the app's assets using the path the text screen returns.
                currentTextSticker.setTypeFace(Typeface.createFromAsset(getAssets(), fontPath));
                // Same random-id scheme as image stickers, so text stickers are found and raised
                // the same way.
                int viewId = new Random().nextInt();
                if (viewId < 0) {
                    viewId -= viewId * 2;
                }
                currentTextSticker.setId(viewId);
                addedViewIds.add(viewId);
                // A tap makes this sticker the current one before reopening the text screen, so
                // the request-28 result edits the sticker that was tapped.
                currentTextSticker.setOnClickListener(v -> {
                    currentTextSticker = (StickerTextView) v;
                    openTextEditor();
                });

                // Added to collageFrame, so the text sticker appears in the layout container and
                // the saved picture.
                collageFrame.addView(currentTextSticker);


            }
        }

        // Applies the edited color, text and font to currentTextSticker in place; no new view or
        // id is created.
        if (requestCode == 28 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            currentTextSticker.setColor(bundle.getInt("color"));
            currentTextSticker.setText(bundle.getString("pass"));
            currentTextSticker.setTypeFace(Typeface.createFromAsset(getAssets(), bundle.getString("fonts")));
        }

        // Shows the picked gallery image as the background behind the collage.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImageUri = data.getData();
                originalImageView.setImageURI(selectedImageUri);
                // the blur seek bar blurs currentBitmap
                if (originalImageView.getDrawable() instanceof BitmapDrawable) {
                    currentBitmap = ((BitmapDrawable) originalImageView.getDrawable()).getBitmap();
                }
                originalImageView.setBackgroundColor(getResources().getColor(R.color.white));
                // The background list closes once a picture is applied, matching the
                // bundled-background path.
                backgroundListView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Dispatches taps from the toolbar buttons and the main frame by view id. Most tool buttons
     * hide the other panels and sticker handles before showing their own panel.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping empty frame space hides handles on all stickers.
            case R.id.FlMainFrame:
                this.hideImageStickerControls();
                this.hideAllStickerControls();
                break;

            case R.id.iv_Back:
                showExitDialog();
                break;
            // Flips the collage container about its vertical axis; stickers flip with it because
            // they are its children.
            case R.id.iv_Flip:
                this.hideAllStickerControls();
                this.blurPanel.setVisibility(View.GONE);
                this.backgroundListView.setVisibility(View.GONE);
                this.headerLayout.setVisibility(View.VISIBLE);
                hideImageStickerControls();

                // Alternates between 180 and 360 degrees, which is the same visual orientation as
                // 0.
                if (this.isFrontSide) {

                    this.collageFrame.setRotationY(180.0f);
                    this.isFrontSide = false;
                    this.needsRefresh = true;
                    this.needsRedraw = true;
                    this.collageListView.setVisibility(View.GONE);

                } else {
                    this.collageFrame.setRotationY(360.0f);
                    this.isFrontSide = true;
                    this.needsRefresh = true;
                    this.needsRedraw = true;
                    this.collageListView.setVisibility(View.GONE);

                }
                break;

            // Toggles the sticker list using the shared panelHidden flag, and always hides the
            // layout list.
            case R.id.iv_Sticker:
                this.blurPanel.setVisibility(View.GONE);
                this.backgroundListView.setVisibility(View.GONE);
                hideAllStickerControls();
                hideImageStickerControls();
                hideAllStickerControls();
                hideImageStickerControls();
                // When the flag is true, the sticker list opens. Otherwise both lists close, even
                // if the layout list was the one that was open.
                if (this.panelHidden) {

                    this.stickerListView.setVisibility(View.VISIBLE);
                    this.collageListView.setVisibility(View.GONE);
                    this.panelHidden = false;

                } else {

                    this.collageListView.setVisibility(View.GONE);
                    this.stickerListView.setVisibility(View.GONE);
                    this.panelHidden = true;
                }
                break;

            // Opens the text screen for a new sticker; the result arrives under request code 27.
            case R.id.iv_Text:
                this.hideAllStickerControls();
                this.blurPanel.setVisibility(View.GONE);
                this.backgroundListView.setVisibility(View.GONE);
                // Cleared so the text screen can tell a new sticker from an edit, which fills this
                // field in openTextEditor.
                textContent = "";
                startActivityForResult(new Intent(getApplicationContext(), Text_screen.class), 27);
                headerLayout.setVisibility(View.VISIBLE);
                hideImageStickerControls();
                this.needsRefresh = true;
                this.needsRedraw = true;
                this.collageListView.setVisibility(View.GONE);
                this.stickerListView.setVisibility(View.GONE);
                this.hideAllStickerControls();
                break;

            // Opens the background list, requesting an interstitial ad first when a network is
            // present.
            case R.id.iv_back:

                if (isNetworkAvailable()) {
                    loadInterstitialAd();
                }
                this.hideAllStickerControls();
                this.backgroundListView.setVisibility(View.VISIBLE);
                this.blurPanel.setVisibility(View.GONE);
                this.headerLayout.setVisibility(View.VISIBLE);
                hideImageStickerControls();
                this.needsRefresh = true;
                this.needsRedraw = true;
                this.collageListView.setVisibility(View.GONE);
                this.stickerListView.setVisibility(View.GONE);
                this.hideAllStickerControls();
                break;

            // Shows the blur panel; blurring itself happens in BlurSeekBarListener when the user
            // releases the bar.
            case R.id.iv_blur:
                this.hideAllStickerControls();
                this.backgroundListView.setVisibility(View.GONE);
                this.blurPanel.setVisibility(View.VISIBLE);
                this.headerLayout.setVisibility(View.VISIBLE);
                hideImageStickerControls();
                this.needsRefresh = true;
                this.needsRedraw = true;
                this.collageListView.setVisibility(View.GONE);
                this.stickerListView.setVisibility(View.GONE);
                this.hideAllStickerControls();
                break;
            // Requests an ad when online, then toggles the layout list through the same
            // panelHidden flag the sticker button uses.
            case R.id.iv_collage:
                if (isNetworkAvailable()) {
                    loadInterstitialAd();
                }
                this.hideAllStickerControls();
                hideImageStickerControls();
                this.blurPanel.setVisibility(View.GONE);
                this.backgroundListView.setVisibility(View.GONE);

                if (this.panelHidden) {
                    this.collageListView.setVisibility(View.VISIBLE);
                    this.stickerListView.setVisibility(View.GONE);
                    this.panelHidden = false;

                } else {
                    this.collageListView.setVisibility(View.GONE);
                    this.stickerListView.setVisibility(View.GONE);
                    this.panelHidden = true;
                }
                break;
          // Opens the store page for the app; if no app can handle the view intent, a toast is
          // shown instead of a crash.
          case R.id.iv_purchase:
                try {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();

                }

                break;
        }
    }

    /**
     * Copies the current text sticker's text into textContent and opens the text screen under
     * request code 28 for editing.
     */
    public void openTextEditor() {

        // Compares views by identity against currentTextSticker, so only a sticker still tracked
        // in addedViewIds supplies its text.
        for (int i = 0; i < this.addedViewIds.size(); i++) {
            View view = this.collageFrame.findViewById(this.addedViewIds.get(i));
            if (view == currentTextSticker) {
                textContent = ((StickerTextView) view).getText().toString();
            }
        }
        startActivityForResult(new Intent(getApplicationContext(), Text_screen.class), 28);
    }

    /**
     * Handles the answer to the storage request made from the background list under code 1.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result means the request was interrupted, so nothing happens.
                if (grantResults.length == 0) {
                    return;
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was just granted, so the gallery pick that triggered the request
                    // continues.
                    pickImageFromGallery();
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    return;
                } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // Asks again only when the system says a rationale should be shown. A
                    // permanent denial falls through to the last branch and does nothing.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }

    }

    /**
     * Back asks for confirmation instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Confirmation dialog: YES closes the editor without saving, and NO dismisses the dialog and
     * stays.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want Back ?");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        CollageEditingActivity.this.finish();
                    }
                });
        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


        builder.show();

    }

    /**
     * Hides all sticker handles on any touch of the main frame.
     */
    class FrameTouchListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            CollageEditingActivity.this.hideImageStickerControls();
            CollageEditingActivity.this.hideAllStickerControls();
            // Returning false leaves the touch unconsumed, so the frame's click handler and
            // default touch handling still run.
            return false;
        }
    }

    /**
     * Only the release of the bar does work; progress changes while dragging are ignored.
     */
    class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // The blur is always applied to currentBitmap, not to the last blurred result, so
            // blurs do not stack. For example, releasing at 10 and then at 3 leaves a radius-3
            // blur of the same source.
            originalImageView.setImageBitmap(blurBitmap(currentBitmap, blurSeekBar.getProgress()));
        }

    }


}
