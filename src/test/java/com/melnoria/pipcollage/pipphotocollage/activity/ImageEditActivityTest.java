/*
 * Robolectric tests for the single-photo editor opened from a collage. They check that each of the
 * 22 effect buttons sets its own colour filter, that rotate, blur and flip change the photo, and
 * that done saves the edit for the collage to pick up. They also check that a failed save keeps
 * the editor open, that back cancels, and that a gallery pick replaces the photo. editSecondPhoto
 * opens a "two_4" collage, taps its second photo and builds the editor from the intent that tap
 * started. It keeps the collage and that intent in fields so a test can hand the result back. The
 * edited photo's new Uri reaches the collage through static fields, not the result intent.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import static com.melnoria.pipcollage.pipphotocollage.activity.EditorTestSupport.openEditor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.TestImages;
import com.melnoria.pipcollage.pipphotocollage.multiselect.ImagePickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The collage editor that started the edit, set by editSecondPhoto.
     */
    private CollageEditingActivity collage;
    /**
     * The intent the collage started, handed back to receiveResult so the result answers that
     * request.
     */
    private Intent editRequest;

    /** Opens the photo editor from the second photo of a collage, as a tap on it does. */
    private ImageEditActivity editSecondPhoto() throws Exception {
        // The second photo from openEditor is 31 by 20.
        collage = openEditor(folder, "two_4", 2);
        collage.findViewById(R.id.iv_Image2).performClick();
        editRequest = shadowOf(collage).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editRequest.getComponent().getClassName());
        return Robolectric.buildActivity(ImageEditActivity.class, editRequest).setup().get();
    }

    /**
     * Assumes the view shows a BitmapDrawable.
     */
    private static Bitmap photoOf(ImageEditActivity edit) {
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_showimage)).getDrawable()).getBitmap();
    }

    @Test
    public void eachEffectButtonPutsItsOwnFilterOnThePhoto() throws Exception {
        ImageEditActivity edit = editSecondPhoto();
        ImageView photo = edit.findViewById(R.id.iv_showimage);
        edit.findViewById(R.id.ef3).performClick();
        edit.findViewById(R.id.ef_original).performClick();
        // The original button removes the filter entirely, so ef3's filter does not stay.
        assertNull(photo.getColorFilter());

        List<String> effects = new ArrayList<>();
        // The list starts with the identity matrix, so an effect that changes nothing also fails.
        // Each button ef1 to ef22 is found by resource name, and its 20-value matrix, as a string,
        // must differ from every earlier one; ef5's matrix, for example, must differ from the
        // identity and from ef1 to ef4.
        effects.add(Arrays.toString(new ColorMatrix().getArray()));
        for (int i = 1; i <= 22; i++) {
            edit.findViewById(edit.getResources().getIdentifier("ef" + i, "id", edit.getPackageName())).performClick();
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) photo.getColorFilter()).getColorMatrix(matrix);
            String effect = Arrays.toString(matrix.getArray());
            assertFalse("effect " + i + " is the original or repeats another", effects.contains(effect));
            effects.add(effect);
        }
    }

    @Test
    public void rotateTurnsThePhotoAndBlurAndFlipChangeIt() throws Exception {
        ImageEditActivity edit = editSecondPhoto();
        Bitmap photo = photoOf(edit);
        // The photo starts at 31 by 20.
        assertArrayEquals(new int[]{31, 20}, new int[]{photo.getWidth(), photo.getHeight()});

        edit.findViewById(R.id.iv_Rotate).performClick();
        Bitmap rotated = photoOf(edit);
        // A rotation swaps the sides to 20 by 31.
        assertArrayEquals(new int[]{20, 31}, new int[]{rotated.getWidth(), rotated.getHeight()});

        ((SeekBar) edit.findViewById(R.id.blurseekBar)).setProgress(5, true);
        // Setting progress with the listener called makes a new blurred bitmap. Its width of 20
        // shows that the blur starts from the rotated photo.
        assertNotSame(rotated, photoOf(edit));
        assertEquals(20, photoOf(edit).getWidth());

        edit.findViewById(R.id.iv_Flip).performClick();
        // Flip turns the view by 180 degrees about Y and leaves the bitmap as it is.
        assertEquals(180f, edit.findViewById(R.id.iv_showimage).getRotationY(), 0f);
    }

    @Test
    public void doneSavesTheEditAndTheCollageShowsIt() throws Exception {
        ImageEditActivity edit = editSecondPhoto();
        edit.findViewById(R.id.ef1).performClick();
        // Done writes the edit as "GridEdit_<editedImageCount>.jpeg" under "Pip Collage/Collage
        // Images", returns RESULT_OK and finishes. It also sets the static imageUri to the file's
        // bare path.
        edit.findViewById(R.id.ic_done).performClick();

        File saved = new File(Environment.getExternalStorageDirectory(),
                "Pip Collage/Collage Images/GridEdit_" + CollageEditingActivity.editedImageCount + ".jpeg");
        assertTrue(saved.length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        assertEquals(Uri.parse(saved.getPath()), CollageEditingActivity.imageUri);

        // The result is delivered with no data; the collage takes the static imageUri, puts it on
        // the second view's tag and in place 1 of the shared list, and shows it.
        shadowOf(collage).receiveResult(editRequest, Activity.RESULT_OK, null);
        ImageView second = collage.findViewById(R.id.iv_Image2);
        assertEquals(CollageEditingActivity.imageUri, second.getTag());
        assertEquals(CollageEditingActivity.imageUri, ImagePickerActivity.selectedImages.get(1));
        assertTrue(second.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aFailedSaveKeepsTheEditorOpenAndTheCollageAsItWas() throws Exception {
        ImageEditActivity edit = editSecondPhoto();
        Uri before = CollageEditingActivity.imageUri;
        // a file where the app's folder should be: the edit cannot be written
        File blocked = new File(Environment.getExternalStorageDirectory(), "Pip Collage");
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());
        // A plain file stands where the app's folder goes, so done cannot write the edit.
        edit.findViewById(R.id.ic_done).performClick();

        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The activity never set a result, so the result stays RESULT_CANCELED and imageUri is
        // unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertEquals(before, CollageEditingActivity.imageUri);
    }

    @Test
    public void backLeavesThePhotoAsItWas() throws Exception {
        ImageEditActivity edit = editSecondPhoto();
        Uri before = ImagePickerActivity.selectedImages.get(1);
        edit.findViewById(R.id.ef2).performClick();
        edit.findViewById(R.id.fback).performClick();
        // Back after an effect finishes with RESULT_CANCELED.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());

        shadowOf(collage).receiveResult(editRequest, Activity.RESULT_CANCELED, null);
        // A cancelled result leaves the second photo's Uri tag as it was.
        assertEquals(before, collage.findViewById(R.id.iv_Image2).getTag());
    }

    @Test
    public void aPhotoFromTheGalleryReplacesTheOneBeingEdited() throws Exception {
        // Granted up front so the gallery button starts the picker at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageEditActivity edit = editSecondPhoto();
        edit.findViewById(R.id.iv_Gallary).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        File picked = TestImages.write(folder.newFile("gallery.png"), 50, 40, Color.RED);
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The shown bitmap is 1200 pixels wide although the picked file is 50.
        assertEquals(1200, photoOf(edit).getWidth());
    }
}
