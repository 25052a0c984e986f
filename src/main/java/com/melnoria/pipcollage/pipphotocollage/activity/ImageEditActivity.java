/*
 * Lets the user restyle one photo and hand it back to the collage screen. The photo is decoded
 * from the path in CollageEditingActivity.imageUri into workingBitmap and shown in the preview.
 * Rotation and gallery picks replace workingBitmap. Effects, blur and flip only change what the
 * preview view shows. Saving therefore draws mainFrame to a bitmap, crops it to its
 * non-transparent area and writes it as a JPEG. On success the new path is put into
 * CollageEditingActivity's static fields before finishing with RESULT_OK. The two hide flags track
 * which of the effects strip and the blur bar is open, so at most one is visible at a time.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.androappforyou.pipcollages.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.melnoria.pipcollage.pipphotocollage.custom.Glob;
import com.melnoria.pipcollage.pipphotocollage.view.Effects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageEditActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView previewImageView, applyEffectButton, backButton,
            doneButton, galleryButton, blurButton, rotateButton, flipButton;

    /**
     * originalBitmap holds the decoded or gallery-picked source. workingBitmap is the current
     * rotated state that blur and rotation both read from.
     */
    private Bitmap originalBitmap,workingBitmap ;

    /**
     * Last capture made by the done button. It is null when the frame drew nothing opaque, because
     * cropToContent then returns null.
     */
    public static Bitmap finalBitmap;
    private ImageView effectOriginalButton, effect1Button, effect2Button,
            effect3Button, effect4Button, effect5Button, effect6Button,
            effect7Button, effect8Button, effect9Button, effect10Button,
            effect11Button, effect12Button, effect13Button, effect14Button,
            effect15Button, effect16Button, effect17Button, effect18Button,
            effect19Button, effect20Button, effect21Button,
            effect22Button;

    private HorizontalScrollView effectsScroll;
    private FrameLayout mainFrame;
    private SeekBar blurSeekBar;

    public Uri selectedImageUri;
    public boolean blurBarHidden = false;
    public boolean changesPending = false;
    /**
     * Set to 90 on every rotate tap. Turns add up because each tap rotates the already-rotated
     * workingBitmap again.
     */
    private int rotationAngle = 0;
    public boolean effectsPanelHidden = true;
    private boolean isOriginalOrientation = true;
    /**
     * Holds the last seek bar progress. Rotation reuses it to re-blur the rotated bitmap.
     */
    private float blurRadius = 2;

    /**
     * Set to the target path before the file is written and reset to null if writing fails. The
     * done branch reads it to decide success.
     */
    private String savedImagePath;
    InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the layout is inflated into a window without the status
        // bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_edit);


        // An interstitial is requested only while a network is connected or connecting. The
        // listener shows it as soon as it loads.
        if (isNetworkAvailable())
        {
            interstitialAd = new InterstitialAd(ImageEditActivity.this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
            // Set a listener to get notified on changes or when the user interact with the ad.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                    // Called when the interstitial is displayed.
                }

                public void onInterstitialDismissed(Ad ad) {
                    // Called when the interstitial is dismissed.
                }

                public void onError(Ad ad, AdError adError) {
                    Log.i("error", "msg-->" + adError.getErrorMessage());
                }

                // Showing from onAdLoaded displays the ad the moment the request completes, over
                // the editor.
                public void onAdLoaded(Ad ad) {
                    // Called when the ad is loaded.
                    interstitialAd.show();
                }

                public void onAdClicked(Ad ad) {
                    // Called when the ad is clicked.
                }

                public void onLoggingImpression(Ad ad) {
                    // Called when the ad impression is logged.
                }
            });

            interstitialAd.loadAd();
        }

        // Must run before initEffectButtons, which hides effectsScroll. That view is looked up
        // here, and the hide would fail on a null field otherwise.
        initMainViews();
        initEffectButtons();
    }

    /**
     * Looks up the 23 effect thumbnails, sends their clicks to onClick, and renders each effect
     * onto its own button so it acts as a preview of that effect.
     */
    private void initEffectButtons() {
        effectOriginalButton = (ImageView) findViewById(R.id.ef_original);
        effectOriginalButton.setOnClickListener(this);

        effect1Button = (ImageView) findViewById(R.id.ef1);
        effect1Button.setOnClickListener(this);

        effect2Button = (ImageView) findViewById(R.id.ef2);
        effect2Button.setOnClickListener(this);

        effect3Button = (ImageView) findViewById(R.id.ef3);
        effect3Button.setOnClickListener(this);

        effect4Button = (ImageView) findViewById(R.id.ef4);
        effect4Button.setOnClickListener(this);

        effect5Button = (ImageView) findViewById(R.id.ef5);
        effect5Button.setOnClickListener(this);

        effect6Button = (ImageView) findViewById(R.id.ef6);
        effect6Button.setOnClickListener(this);

        effect7Button = (ImageView) findViewById(R.id.ef7);
        effect7Button.setOnClickListener(this);

        effect8Button = (ImageView) findViewById(R.id.ef8);
        effect8Button.setOnClickListener(this);

        effect9Button = (ImageView) findViewById(R.id.ef9);
        effect9Button.setOnClickListener(this);

        effect10Button = (ImageView) findViewById(R.id.ef10);
        effect10Button.setOnClickListener(this);

        effect11Button = (ImageView) findViewById(R.id.ef11);
        effect11Button.setOnClickListener(this);

        effect12Button = (ImageView) findViewById(R.id.ef12);
        effect12Button.setOnClickListener(this);

        effect13Button = (ImageView) findViewById(R.id.ef13);
        effect13Button.setOnClickListener(this);

        effect14Button = (ImageView) findViewById(R.id.ef14);
        effect14Button.setOnClickListener(this);

        effect15Button = (ImageView) findViewById(R.id.ef15);
        effect15Button.setOnClickListener(this);

        effect16Button = (ImageView) findViewById(R.id.ef16);
        effect16Button.setOnClickListener(this);

        effect17Button = (ImageView) findViewById(R.id.ef17);
        effect17Button.setOnClickListener(this);

        effect18Button = (ImageView) findViewById(R.id.ef18);
        effect18Button.setOnClickListener(this);

        effect19Button = (ImageView) findViewById(R.id.ef19);
        effect19Button.setOnClickListener(this);

        effect20Button = (ImageView) findViewById(R.id.ef20);
        effect20Button.setOnClickListener(this);

        effect21Button = (ImageView) findViewById(R.id.ef21);
        effect21Button.setOnClickListener(this);

        effect22Button = (ImageView) findViewById(R.id.ef22);
        effect22Button.setOnClickListener(this);

        // Apply each effect to its own button as a preview
        Effects.applyOriginal(effectOriginalButton);
        Effects.applyEffect1(effect1Button);
        Effects.applyEffect2(effect2Button);
        Effects.applyEffect3(effect3Button);
        Effects.applyEffect4(effect4Button);
        Effects.applyEffect5(effect5Button);
        Effects.applyEffect6(effect6Button);
        Effects.applyEffect7(effect7Button);
        Effects.applyEffect8(effect8Button);
        Effects.applyEffect9(effect9Button);
        Effects.applyEffect10(effect10Button);
        Effects.applyEffect11(effect11Button);
        Effects.applyEffect12(effect12Button);
        Effects.applyEffect13(effect13Button);
        Effects.applyEffect14(effect14Button);
        Effects.applyEffect15(effect15Button);
        Effects.applyEffect16(effect16Button);
        Effects.applyEffect17(effect17Button);
        Effects.applyEffect18(effect18Button);
        Effects.applyEffect19(effect19Button);
        Effects.applyEffect20(effect20Button);
        Effects.applyEffect21(effect21Button);
        Effects.applyEffect22(effect22Button);


        // Starts hidden to agree with effectsPanelHidden being true initially.
        effectsScroll.setVisibility(View.GONE);

    }

    private void initMainViews() {
        previewImageView = (ImageView) findViewById(R.id.iv_showimage);
            // The Uri's string form is used directly as a file path. This works for plain paths
            // such as the one done stores with Uri.parse(savedImagePath). decodeFile returns null
            // when the file cannot be decoded, which leaves the preview empty.
            originalBitmap = BitmapFactory.decodeFile(String.valueOf(CollageEditingActivity.imageUri));

        // Shares the same bitmap instead of copying it. Rotation later assigns a new bitmap, so
        // originalBitmap keeps the unrotated pixels.
        workingBitmap = originalBitmap;
        previewImageView.setImageBitmap(workingBitmap);

        applyEffectButton = (ImageView) findViewById(R.id.iv_effact);
        applyEffectButton.setOnClickListener(this);

        effectsScroll = (HorizontalScrollView) findViewById(R.id.HL_Effact);

        backButton = (ImageView) findViewById(R.id.fback);
        backButton.setOnClickListener(this);

        doneButton = (ImageView) findViewById(R.id.ic_done);
        doneButton.setOnClickListener(this);

        galleryButton = (ImageView) findViewById(R.id.iv_Gallary);
        galleryButton.setOnClickListener(this);

        mainFrame = (FrameLayout) findViewById(R.id.MainFrame);

        blurButton = (ImageView) findViewById(R.id.iv_Blur);
        blurButton.setOnClickListener(this);

        rotateButton = (ImageView) findViewById(R.id.iv_Rotate);
        rotateButton.setOnClickListener(this);

        flipButton = (ImageView) findViewById(R.id.iv_Flip);
        flipButton.setOnClickListener(this);

        blurSeekBar = (SeekBar) findViewById(R.id.blurseekBar);
        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekBarListener());
    }

    /**
     * Effect ids restyle the preview view. Tool ids toggle the effects strip and blur bar, or
     * transform, save, or leave.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ef_original:
                Effects.applyOriginal(previewImageView);
                break;
            case R.id.ef1:
                Effects.applyEffect1(previewImageView);
                break;
            case R.id.ef2:
                Effects.applyEffect2(previewImageView);
                break;
            case R.id.ef3:
                Effects.applyEffect3(previewImageView);
                break;
            case R.id.ef4:
                Effects.applyEffect4(previewImageView);
                break;
            case R.id.ef5:
                Effects.applyEffect5(previewImageView);
                break;
            case R.id.ef6:
                Effects.applyEffect6(previewImageView);
                break;
            case R.id.ef7:
                Effects.applyEffect7(previewImageView);
                break;
            case R.id.ef8:
                Effects.applyEffect8(previewImageView);
                break;
            case R.id.ef9:
                Effects.applyEffect9(previewImageView);
                break;
            case R.id.ef10:
                Effects.applyEffect10(previewImageView);
                break;
            case R.id.ef11:
                Effects.applyEffect11(previewImageView);
                break;
            case R.id.ef12:
                Effects.applyEffect12(previewImageView);
                break;
            case R.id.ef13:
                Effects.applyEffect13(previewImageView);
                break;
            case R.id.ef14:
                Effects.applyEffect14(previewImageView);
                break;
            case R.id.ef15:
                Effects.applyEffect15(previewImageView);
                break;
            case R.id.ef16:
                Effects.applyEffect16(previewImageView);
                break;
            case R.id.ef17:
                Effects.applyEffect17(previewImageView);
                break;
            case R.id.ef18:
                Effects.applyEffect18(previewImageView);
                break;
            case R.id.ef19:
                Effects.applyEffect19(previewImageView);
                break;
            case R.id.ef20:
                Effects.applyEffect20(previewImageView);
                break;
            case R.id.ef21:
                Effects.applyEffect21(previewImageView);
                break;
            case R.id.ef22:
                Effects.applyEffect22(previewImageView);
                break;
            // Leaves without saving or calling setResult, so the caller receives RESULT_CANCELED.
            case R.id.fback:
                blurBarHidden = true;
                blurSeekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                effectsPanelHidden = true;
                changesPending = true;
                finish();
                break;
            // Panels are hidden before saving so their views are in the GONE state when mainFrame
            // is drawn.
            case R.id.ic_done:
                blurBarHidden = true;
                blurSeekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                effectsPanelHidden = true;
                changesPending = true;
                saveEditedImage();
                // A failed write leaves the user on this screen with a toast instead of returning
                // a bad path.
                if (savedImagePath == null) {
                    Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Results go back through static fields on the collage screen rather than through
                // the result Intent.
                CollageEditingActivity.imageEdited = true;
                CollageEditingActivity.imageUri = Uri.parse(savedImagePath);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.iv_effact:

                // Opening the effects strip always closes the blur bar. Tapping again closes both.
                if (effectsPanelHidden) {
                    effectsPanelHidden = false;
                    blurBarHidden = true;
                    changesPending = true;
                    blurSeekBar.setVisibility(View.GONE);
                    effectsScroll.setVisibility(View.VISIBLE);
                } else {
                    blurSeekBar.setVisibility(View.GONE);
                    effectsScroll.setVisibility(View.GONE);
                    blurBarHidden = true;
                    effectsPanelHidden = true;
                    changesPending = true;
                }
                break;
            // Opening the blur bar always closes the effects strip. Tapping again closes both.
            case R.id.iv_Blur:
                if (blurBarHidden) {
                    blurSeekBar.setVisibility(View.VISIBLE);
                    effectsScroll.setVisibility(View.GONE);
                    effectsPanelHidden = true;
                    changesPending = true;
                    blurBarHidden = false;
                } else {
                    blurBarHidden = true;
                    blurSeekBar.setVisibility(View.GONE);
                    effectsScroll.setVisibility(View.GONE);
                    effectsPanelHidden = true;
                    changesPending = true;
                }

                break;
            case R.id.iv_Rotate:
                rotateImage();
                blurSeekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                blurBarHidden = true;
                changesPending = true;
                effectsPanelHidden = true;

                break;
            case R.id.iv_Flip:
                blurSeekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                blurBarHidden = true;
                effectsPanelHidden = true;
                changesPending = true;
                // A Y rotation of 180 mirrors the view horizontally, and 360 looks the same as 0,
                // which restores it. The bitmap itself is never flipped, so rotation keeps working
                // on the unflipped pixels.
                if (isOriginalOrientation) {
                    previewImageView.setRotationY(180);
                    isOriginalOrientation = false;
                } else {

                    previewImageView.setRotationY(360);
                    isOriginalOrientation = true;
                }
                break;
            case R.id.iv_Gallary:
                blurBarHidden = true;
                blurSeekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                effectsPanelHidden = true;
                changesPending = true;

                // Below Android M, storage permission comes from the manifest at install time, so
                // the gallery opens directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    openGallery();
                } else {
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    }
                    if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 1 is matched in onRequestPermissionsResult, which opens the
                        // gallery once access is granted.
                        requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    }
                }
                break;
        }
    }

    /**
     * Each tap turns workingBitmap 90 degrees clockwise, so four taps bring it back upright. Blur
     * output is never stored, so it is reapplied to the new bitmap when the slider is above 0.
     */
    private void rotateImage() {
        rotationAngle = 90;
        workingBitmap = rotateBitmap(workingBitmap, rotationAngle);
        previewImageView.setImageBitmap(blurSeekBar.getProgress() > 0 ? blurBitmap(workingBitmap, blurRadius) : workingBitmap);
    }

    /**
     * Builds a new bitmap through the rotation matrix with filtering on. For 90 degrees the size
     * swaps, for example 1200x800 becomes 800x1200.
     */
    public Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);
    }

    /**
     * Every progress change blurs workingBitmap from scratch rather than the shown image. Moving
     * the slider back down therefore lowers the blur instead of stacking it.
     */
    class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Progress 0 does not show the sharp image. blurBitmap raises it to 0.1, giving a
            // near-invisible blur.
            blurRadius = progress;
            previewImageView.setImageBitmap(blurBitmap(workingBitmap,
                    blurRadius));

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    /**
     * ScriptIntrinsicBlur accepts radii above 0 and up to 25, so the value is clamped first: 0
     * becomes 0.1, 30 becomes 25, and 12 stays 12.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap blurBitmap(Bitmap bitmap, float radius) {

        if (radius <= 0) {
            radius = 0.1f;
        } else if (radius > 25) {
            radius = 25f;
        }

        // The output is the same size as the input and uses 8-bit RGBA, matching the U8_4 element
        // the blur script is created with.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs;

        // A RenderScript context is created and destroyed on each call. Every slider step pays
        // that setup cost, but no context outlives the call.
        rs = RenderScript.create(this);

        ScriptIntrinsicBlur theIntrinsic;
        Allocation tmpIn, tmpOut;
        tmpIn = Allocation.createFromBitmap(rs, bitmap);
        tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.setRadius(radius);
        theIntrinsic.forEach(tmpOut);
        // forEach writes into the allocation only. copyTo moves the result into outputBitmap's
        // pixels.
        tmpOut.copyTo(outputBitmap);
        rs.destroy();
        return outputBitmap;
    }

    private void openGallery() {
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 is the one onActivityResult checks before loading the picked image.
        startActivityForResult(openGalleryIntent, 2);
    }

    /**
     * The capture is kept in the static finalBitmap as well as being written to disk.
     */
    private void saveEditedImage() {
        finalBitmap = captureEditorView();
        saveBitmapToFile(finalBitmap);
    }

    /**
     * Writes into a folder under external storage named from Glob.appName and Glob.folderName. The
     * name comes from a static counter that is incremented before use, so the first save in a
     * process is GridEdit_1.jpeg. FileOutputStream overwrites any existing file with the same
     * name.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");

        File sdcard = Environment.getExternalStorageDirectory();
        File folder = new File(sdcard.getAbsolutePath() + "/" + Glob.appName + "/" + Glob.folderName);
        // The mkdirs result is not checked. If the folder is missing, opening the stream throws
        // and the save is marked failed.
        folder.mkdirs();

        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());

        CollageEditingActivity.editedImageCount++;
        String imagefileName = "GridEdit_" + CollageEditingActivity.editedImageCount + ".jpeg";
        File saveFile = new File(folder, imagefileName);
        File currentFile = saveFile;
        saveFile.renameTo(currentFile);

        String imgPath = "file://" + sdcard.getAbsolutePath() + "/" + Glob.appName + "/" + Glob.folderName + "/" + imagefileName;
        savedImagePath = sdcard.getAbsolutePath() + "/" + Glob.appName + "/" + Glob.folderName + "/" + imagefileName;
        Log.d("cache uri=", imgPath);

        // Any failure inside the try clears savedImagePath, including a null bitmap making
        // compress throw.
        try (FileOutputStream fos = new FileOutputStream(saveFile)) {

            /* 100 to keep full quality of the image */

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // Asks the media scanner to index the new file so it shows up in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgPath))));

        } catch (Exception e) {
            e.printStackTrace();
            savedImagePath = null;
        }

    }

    /**
     * Draws mainFrame at its current laid-out size into a transparent bitmap. The frame must have
     * a nonzero width and height, which holds once layout has run.
     */
    private Bitmap captureEditorView() {
        Bitmap screenBitmap = Bitmap.createBitmap(mainFrame.getWidth(),
                mainFrame.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(screenBitmap);
        mainFrame.draw(canvas);

        return cropToContent(screenBitmap);
    }

    /**
     * Returns the smallest rectangle holding every pixel with nonzero alpha, or null if there are
     * none. For a 100x100 bitmap whose opaque pixels span columns 10 to 89 and rows 20 to 79, it
     * returns an 80x60 bitmap cut at (10,20).
     */
    Bitmap cropToContent(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // Minimums start past the last index and maximums at -1, so the first opaque pixel sets
        // all four. If no pixel is opaque, max stays below min.
        int minX = w;
        int minY = h;
        int maxX = -1;
        int maxY = -1;

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The top byte of the packed ARGB int is alpha. It is shifted down and masked to
                // the range 0 to 255.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) { // pixel is not 100% transparent
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }

        if ((maxX < minX) || (maxY < minY)) {
            return null; // Bitmap is entirely transparent
        }

        // crop bitmap to non-transparent area and return:
        return Bitmap
                .createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the current image untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                selectedImageUri = data.getData();

                try {
                    // getBitmap loads the full-size image. On an IOException the method returns
                    // early, and the previous image stays.
                    originalBitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), selectedImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // Scales to exactly 1200x1200 without filtering, so a non-square photo is
                // stretched. For example, 4000x3000 becomes 1200x1200.
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap,
                        1200, 1200, false);
                // Replaces the working bitmap, so earlier rotations are dropped. The blur is not
                // reapplied until the slider moves.
                workingBitmap = originalBitmap;
                previewImageView.setImageBitmap(workingBitmap);

            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 comes from the gallery button. A denied or empty result does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    /**
     * True when an active network exists and is connected or connecting. With no active network,
     * getActiveNetworkInfo returns null, which counts as offline.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
