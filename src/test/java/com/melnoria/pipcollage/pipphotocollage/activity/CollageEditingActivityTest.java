/*
 * Robolectric tests that drive the collage editor through its views. They cover layout switching,
 * backgrounds and blur, the gallery permission flow, flip, stickers, text, drag-to-swap, saving,
 * the store link and the back dialog. Each test calls openEditor, which fills the picker's static
 * list with generated photos and sets the static collage type. Input therefore reaches the editor
 * through static fields, not the intent. Native graphics gives bitmaps real sizes, and the main
 * looper is idled after actions whose effects are posted rather than run at once.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.melnoria.pipcollage.pipphotocollage.activity.EditorTestSupport.openEditor;
import static com.melnoria.pipcollage.pipphotocollage.activity.EditorTestSupport.tap;
import static com.melnoria.pipcollage.pipphotocollage.activity.EditorTestSupport.waitForPhoto;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.SelectCollageActivity;
import com.melnoria.pipcollage.TestImages;
import com.melnoria.pipcollage.pipphotocollage.multiselect.ImagePickerActivity;
import com.melnoria.pipcollage.pipphotocollage.textdemo.StickerImageView;
import com.melnoria.pipcollage.pipphotocollage.textdemo.StickerTextView;
import com.melnoria.pipcollage.pipphotocollage.view.HorizontalListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditingActivityTest {

    /**
     * Gives each test its own folder for the photo files it writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theChosenLayoutShowsThePhotosAndTheStripSwitchesLayouts() throws Exception {
        // Layout "two_1" with two photos. Each image view carries its photo's Uri as its tag, in
        // list order, and shows that photo: iv_Image1 is 30 pixels wide and iv_Image2 is 31.
        CollageEditingActivity editor = openEditor(folder, "two_1", 2);
        View collage = editor.findViewById(R.id.iv_frm);
        for (int i = 0; i < 2; i++) {
            ImageView photo = collage.findViewById(i == 0 ? R.id.iv_Image1 : R.id.iv_Image2);
            assertEquals(ImagePickerActivity.selectedImages.get(i), photo.getTag());
            // Picasso loads off the main thread, so the width is only checked after waiting for
            // the bitmap.
            waitForPhoto(photo, 30 + i);
            assertEquals(30 + i, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        }

        editor.findViewById(R.id.iv_collage).performClick();
        // The layout strip appears after iv_collage is clicked; idling runs the posted layout so
        // the strip's children have positions.
        shadowOf(Looper.getMainLooper()).idle();
        View strip = editor.findViewById(R.id.hlv_Collage_1);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // a drag by three previews, then a tap at the strip's left edge: the fourth layout
        int dragBy = ((ViewGroup) strip).getChildAt(3).getLeft();
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, dragBy + 5, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 5, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        // The scroll equals the drag distance, and a drag is not a tap, so the layout type is
        // still "two_1".
        assertEquals(dragBy, strip.getScrollX());
        assertEquals("two_1", SelectCollageActivity.collageType);
        // After scrolling by three previews, x = 5 lands on the fourth preview, which switches the
        // type to "two_4".
        tap(strip, 5, 5);
        assertEquals("two_4", SelectCollageActivity.collageType);
        // The new layout's fragment, tagged "Collage_2_4", now sits in the collage frame as its
        // only child. The second photo keeps its Uri there.
        assertEquals(collage, editor.getFragmentManager().findFragmentByTag("Collage_2_4").getView().getParent());
        assertEquals(1, ((ViewGroup) collage).getChildCount());
        assertEquals(ImagePickerActivity.selectedImages.get(1), collage.findViewById(R.id.iv_Image2).getTag());
    }

    @Test
    public void theBackgroundIsNoneAGalleryPhotoOrAThemeAndBlursOnTheSeekBar() throws Exception {
        // Granted up front so the gallery entry starts the picker at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CollageEditingActivity editor = openEditor(folder, "one_1", 1);
        ImageView background = editor.findViewById(R.id.org_Img);
        HorizontalListView themes = editor.findViewById(R.id.background_ll);
        editor.findViewById(R.id.iv_back).performClick();
        assertEquals(View.VISIBLE, themes.getVisibility());
        // Twelve entries: position 0 clears the background, position 1 opens the gallery, and
        // later positions set themes.
        assertEquals(12, themes.getAdapter().getCount());

        themes.performItemClick(null, 0, 0);
        // Position 0 leaves the background with no drawable.
        assertNull(background.getDrawable());

        themes.performItemClick(null, 1, 1);
        Intent gallery = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A 50 by 40 red PNG is delivered as the gallery's result. The background takes its width
        // of 50, and the theme strip hides.
        File picked = TestImages.write(folder.newFile("gallery.png"), 50, 40, Color.RED);
        shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(50, background.getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, themes.getVisibility());

        // the collage's own background view shares the id of the blur button
        ((View) editor.findViewById(R.id.iv_Flip).getParent()).findViewById(R.id.iv_blur).performClick();
        // The blur control shows its seek-bar panel.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_sb_Blur_Panel).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar blur = editor.findViewById(R.id.seekBar);
        tap(blur, blur.getWidth() / 2f, blur.getHeight() / 2f);
        // A tap at the middle of the bar sets a progress above zero, which blurs the background.
        assertTrue(blur.getProgress() > 0);
        // the gallery photo blurred, not the background before it
        assertEquals(50, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());

        // Position 4 is a theme. Its bitmap is the same object as the static currentBitmap, which
        // the next blur starts from.
        themes.performItemClick(null, 4, 4);
        Bitmap theme = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertSame(CollageEditingActivity.currentBitmap, theme);
        tap(blur, blur.getWidth() / 2f, blur.getHeight() / 2f);
        Bitmap blurred = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // Blurring makes a new bitmap of the same width as the theme.
        assertNotSame(theme, blurred);
        assertEquals(theme.getWidth(), blurred.getWidth());
    }

    @Test
    public void theGalleryBackgroundAsksToReadPhotosAndOpensOnceAllowed() throws Exception {
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        CollageEditingActivity editor = openEditor(folder, "one_1", 1);
        ((HorizontalListView) editor.findViewById(R.id.background_ll)).performItemClick(null, 1, 1);
        // Without the permission, the gallery entry asks for read access instead of starting the
        // picker.
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        assertArrayEquals(read, asked.requestedPermissions);

        // a request that the system cancels, then a denial: asked again while the system still prompts
        editor.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        editor.onRequestPermissionsResult(1, read, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest again = shadowOf(editor).getLastRequestedPermission();
        // A different request object shows that a second request was made.
        assertNotSame(asked, again);
        assertArrayEquals(read, again.requestedPermissions);
        // once the system no longer prompts, a denial is final
        shadowOf(editor.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], false);
        editor.onRequestPermissionsResult(1, read, new int[]{PackageManager.PERMISSION_DENIED});
        // The same object as before shows that no new request was made.
        assertSame(again, shadowOf(editor).getLastRequestedPermission());
        // Drains every queued intent to show that the gallery picker never started while access
        // was denied.
        for (Intent started; (started = shadowOf(editor).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_PICK, started.getAction());
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        // Once access is granted and the result says so, the gallery picker starts.
        editor.onRequestPermissionsResult(1, read, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void flipTurnsTheCollageAndBack() throws Exception {
        CollageEditingActivity editor = openEditor(folder, "one_1", 1);
        View collage = editor.findViewById(R.id.iv_frm);
        // Each click adds 180 degrees to rotationY, so the second click gives 360, not 0.
        editor.findViewById(R.id.iv_Flip).performClick();
        assertEquals(180f, collage.getRotationY(), 0f);
        editor.findViewById(R.id.iv_Flip).performClick();
        assertEquals(360f, collage.getRotationY(), 0f);
    }

    @Test
    public void aStickerIsAddedMovedAndShowsItsControlsWhenTapped() throws Exception {
        // The sticker strip holds 25 items. A tap 5 pixels inside the second item adds a
        // StickerImageView as the collage's last child.
        CollageEditingActivity editor = openEditor(folder, "one_2", 1);
        ViewGroup collage = editor.findViewById(R.id.iv_frm);
        editor.findViewById(R.id.iv_Sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HorizontalListView stickers = editor.findViewById(R.id.hlv_Stickers);
        assertEquals(25, stickers.getAdapter().getCount());
        tap(stickers, stickers.getChildAt(1).getLeft() + 5, 5);

        StickerImageView sticker = (StickerImageView) collage.getChildAt(collage.getChildCount() - 1);
        editor.findViewById(R.id.iv_Sticker).performClick();
        editor.findViewById(R.id.iv_Sticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second sticker, from the third item, is added as a new view on top, not by reusing the
        // first.
        tap(stickers, stickers.getChildAt(2).getLeft() + 5, 5);
        StickerImageView newer = (StickerImageView) collage.getChildAt(collage.getChildCount() - 1);
        assertNotSame(sticker, newer);
        assertTrue(sticker.getWidth() < collage.getWidth());
        // Child 1 of a sticker is its delete control. It stays hidden until that sticker is
        // tapped, and tapping one sticker leaves the other's control hidden.
        View delete = sticker.getChildAt(1);
        assertEquals(View.GONE, delete.getVisibility());
        tap(sticker, 10, 10);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.GONE, newer.getChildAt(1).getVisibility());

        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 30, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 50, 30, 0));
        // Dragging from (10, 10) to (50, 30) moves the sticker by exactly the finger's travel: 40
        // across and 20 down.
        assertEquals(40f, sticker.getTranslationX(), 0f);
        assertEquals(20f, sticker.getTranslationY(), 0f);

        // a tap on the collage's margin, beside its photo
        tap(editor.findViewById(R.id.FlMainFrame), 2, 2);
        // A tap outside the stickers hides the controls again.
        assertEquals(View.GONE, delete.getVisibility());

        tap(sticker, 10, 10);
        delete.performClick();
        // The delete control removes the sticker from the collage, so its index is -1.
        assertEquals(-1, collage.indexOfChild(sticker));
    }

    @Test
    public void anotherLayoutReplacesTheCollageAndKeepsTheStickersOnTop() throws Exception {
        CollageEditingActivity editor = openEditor(folder, "two_1", 2);
        ViewGroup collage = editor.findViewById(R.id.iv_frm);
        ((HorizontalListView) editor.findViewById(R.id.hlv_Stickers)).performItemClick(null, 0, 0);
        // Item 0 of the sticker strip adds a sticker as the top child of the collage.
        View sticker = collage.getChildAt(collage.getChildCount() - 1);
        assertTrue(sticker instanceof StickerImageView);

        ((HorizontalListView) editor.findViewById(R.id.hlv_Collage_1)).performItemClick(null, 3, 3);
        // Item 3 of the layout strip is the fourth layout. Idling runs the fragment transaction
        // that swaps it in.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(editor.getFragmentManager().findFragmentByTag("Collage_2_1"));
        assertEquals(collage, editor.getFragmentManager().findFragmentByTag("Collage_2_4").getView().getParent());
        // The old fragment is gone. The new layout sits at index 0 and the same sticker at index
        // 1, so the sticker stays on top.
        assertEquals(2, collage.getChildCount());
        assertSame(sticker, collage.getChildAt(1));
    }

    @Test
    public void aTextFromTheTextScreenIsAddedAndATapOpensItAgain() throws Exception {
        CollageEditingActivity editor = openEditor(folder, "one_1", 1);
        ViewGroup collage = editor.findViewById(R.id.iv_frm);
        editor.findViewById(R.id.iv_Text).performClick();
        Intent textScreen = shadowOf(editor).getNextStartedActivity();
        // The text button starts Text_screen, and its result carries "pass" (the text), "fonts"
        // (an asset path) and "color".
        assertEquals(Text_screen.class.getName(), textScreen.getComponent().getClassName());

        Intent result = new Intent().putExtra("pass", "Hello").putExtra("fonts", "fonts/f20.otf").putExtra("color", Color.RED.getRGB());
        shadowOf(editor).receiveResult(textScreen, Activity.RESULT_OK, result);
        StickerTextView text = (StickerTextView) collage.getChildAt(collage.getChildCount() - 1);
        // The result adds a StickerTextView as the top child. Its inner TextView at index 0 gets
        // the colour and a typeface.
        assertEquals("Hello", text.getText());
        TextView shown = (TextView) text.getChildAt(0);
        assertEquals(Color.RED.getRGB(), shown.getCurrentTextColor());
        assertNotNull(shown.getTypeface());

        editor.findViewById(R.id.iv_Text).performClick();
        result.putExtra("pass", "World");
        // The same result intent, with "pass" set to "World", adds a second text.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, result);
        StickerTextView world = (StickerTextView) collage.getChildAt(collage.getChildCount() - 1);
        // The count is taken here to show later that editing adds no view.
        int count = collage.getChildCount();

        // a tap on the first of the two texts edits that one in place
        shadowOf(Looper.getMainLooper()).idle();
        tap(text, 10, 10);
        Intent again = shadowOf(editor).getNextStartedActivity();
        assertEquals(Text_screen.class.getName(), again.getComponent().getClassName());
        // The tap reopens Text_screen with the tapped text stored in the static textContent.
        assertEquals("Hello", CollageEditingActivity.textContent);
        shadowOf(editor).receiveResult(again, Activity.RESULT_OK, result.putExtra("pass", "Hi"));
        assertEquals("Hi", text.getText());
        assertEquals("World", world.getText());
        // The "Hi" result goes to the tapped text only: "World" is unchanged and no view is added.
        assertEquals(count, collage.getChildCount());
    }

    @Test
    public void aLongPressAndDropSwapsTwoPhotosAndTheirTags() throws Exception {
        // Layout "three_1" with three photos: the first is 30 pixels wide and the third 32.
        CollageEditingActivity editor = openEditor(folder, "three_1", 3);
        ImageView first = editor.findViewById(R.id.iv_Image1);
        ImageView third = editor.findViewById(R.id.iv_Image3);
        waitForPhoto(first, 30);
        waitForPhoto(third, 32);
        Drawable firstPhoto = first.getDrawable();
        Drawable thirdPhoto = third.getDrawable();
        Uri firstUri = ImagePickerActivity.selectedImages.get(0);
        Uri thirdUri = ImagePickerActivity.selectedImages.get(2);

        // The long press is handled, so performLongClick returns true.
        assertTrue(first.performLongClick());
        // Robolectric's window has no surface for the drag shadow, so the drag cannot start:
        // the drop carries what the fragment's long-press hands to startDrag
        Fragment collage = editor.getFragmentManager().findFragmentByTag("Collage_3_1");
        // PassObject's constructor takes the fragment first and then the view, so the fragment
        // passes itself as its first argument. The object wraps the first photo's view, as the
        // long press would.
        Object dragged = ReflectionHelpers.callConstructor(Class.forName(collage.getClass().getName() + "$PassObject"),
                ClassParameter.from(collage.getClass(), collage), ClassParameter.from(View.class, first));
        // Dropping on the third photo swaps both the drawables and the Uri tags of the two views.
        third.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
        assertSame(thirdPhoto, first.getDrawable());
        assertSame(firstPhoto, third.getDrawable());
        assertEquals(thirdUri, first.getTag());
        assertEquals(firstUri, third.getTag());
        // the shared list, which an edit and the other layouts read by place, follows the swap
        assertEquals(thirdUri, ImagePickerActivity.selectedImages.get(0));
        assertEquals(firstUri, ImagePickerActivity.selectedImages.get(2));
    }

    @Test
    public void saveWritesAJpegAndShowsIt() throws Exception {
        CollageEditingActivity editor = openEditor(folder, "two_1", 2);
        // Saving starts ImageSaveFinalActivity with the file path in "imageresult". The file is in
        // "Pip Collage" on external storage, ends in ".JPEG", is not empty, and the editor
        // finishes.
        editor.findViewById(R.id.iv_save).performClick();
        Intent shown = shadowOf(editor).getNextStartedActivity();
        assertEquals(ImageSaveFinalActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("imageresult"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Pip Collage"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".JPEG"));
        assertTrue(saved.length() > 0);
        assertTrue(editor.isFinishing());

        // The final screen, built from that same intent, shows the saved file.
        ImageSaveFinalActivity result = Robolectric.buildActivity(ImageSaveFinalActivity.class, shown).setup().get();
        assertNotNull(((ImageView) result.findViewById(R.id.iv_final)).getDrawable());
    }

    @Test
    public void saveNeverOverwritesAnEarlierImage() throws Exception {
        // Creates empty files Image-0 to Image-9999, skipping 1234; each createNewFile must
        // succeed, so the folder held none of them before. The save must then use the one free
        // name, and exactly one file with content shows that no earlier file was overwritten.
        File creations = new File(Environment.getExternalStorageDirectory(), "Pip Collage");
        creations.mkdirs();
        for (int n = 0; n < 10000; n++) {
            assertTrue(n == 1234 || new File(creations, "Image-" + n + ".JPEG").createNewFile());
        }
        CollageEditingActivity editor = openEditor(folder, "two_1", 2);
        editor.findViewById(R.id.iv_save).performClick();
        File saved = new File(creations, "Image-1234.JPEG");
        assertEquals(saved.getPath(), shadowOf(editor).getNextStartedActivity().getStringExtra("imageresult"));
        assertEquals(1, creations.listFiles(file -> file.length() > 0).length);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void aFailedSaveIsNotShownAsSaved() throws Exception {
        // a file where the folder should be: the image cannot be written
        File blocked = new File(Environment.getExternalStorageDirectory(), "Pip Collage");
        blocked.getParentFile().mkdirs();
        // createNewFile succeeds only if nothing was there, so a plain file now stands where the
        // folder goes.
        assertTrue(blocked.createNewFile());
        CollageEditingActivity editor = openEditor(folder, "two_1", 2);
        editor.findViewById(R.id.iv_save).performClick();
        // The failed save shows a toast, starts no screen and leaves the editor open.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void purchaseOpensTheStorePageOrToastsWithoutAStore() throws Exception {
        CollageEditingActivity editor = openEditor(folder, "one_1", 1);
        editor.findViewById(R.id.iv_purchase).performClick();
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The purchase button opens the editor's store URL with ACTION_VIEW.
        assertEquals(editor.playStoreUrl, store.getDataString());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves, and the editor shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        editor.findViewById(R.id.iv_purchase).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksAndOnlyYesLeaves() throws Exception {
        CollageEditingActivity editor = openEditor(folder, "one_1", 1);
        editor.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Back asks for confirmation first.
        assertEquals("Are you sure you want Back ?", shadowOf(ask).getMessage());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button dismisses the dialog; idling runs its posted work, and the editor
        // stays open.
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.iv_Back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The on-screen back button shows the same kind of dialog, and its positive button
        // finishes the editor.
        assertTrue(editor.isFinishing());
    }
}
