/*
 * Robolectric tests of choosing how many photos a collage takes and then picking them. Before each
 * test three image rows are inserted into the MediaStore, a file is written at each row's DATA
 * path, and their URIs are kept in the order the picker's grid shows them. The tests tap grid
 * positions and compare the static ImagePickerActivity.selectedImages with those URIs. They check
 * the count limit, removal through the selected strip, done's count check, and that the grid fills
 * only once reading storage is permitted.
 */
package com.melnoria.pipcollage.pipphotocollage.multiselect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.SelectCollageActivity;
import com.melnoria.pipcollage.TestImages;
import com.melnoria.pipcollage.pipphotocollage.activity.CollageEditingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /**
     * URIs of the inserted photos, indexed by grid position, so shown[i] is what tapping item i
     * should select.
     */
    private Uri[] shown;

    @Before
    public void takePhotos() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Three rows, so every picker grid in these tests holds three items.
        for (int i = 0; i < 3; i++) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + i + ".png");
            photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        }
        // The store stamps DATE_ADDED itself, so the grid's order is read with the picker's own query.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // Sized from the cursor. Because of the DATE_ADDED DESC order, index 0 is the newest row.
        shown = new Uri[cursor.getCount()];
        while (cursor.moveToNext()) {
            // Writes a file at the row's DATA path, passing 30 plus the row position so that no
            // two rows get the same arguments.
            File file = TestImages.write(new File(cursor.getString(0)), 30 + cursor.getPosition(), 20, Color.BLUE);
            shown[cursor.getPosition()] = TestImages.uriOf(file);
        }
        cursor.close();
    }

    private ImagePickerActivity openPicker(int count) {
        // The requested photo count reaches the picker only through EXTRA_COUNT.
        Intent intent = new Intent().putExtra(ImagePickerActivity.EXTRA_COUNT, count);
        return Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
    }

    @Test
    public void choosingACountOpensThePickerForThatCount() {
        SelectCollageActivity select = Robolectric.buildActivity(SelectCollageActivity.class).setup().get();
        GridView counts = select.findViewById(R.id.gvCollage);
        assertEquals(6, counts.getAdapter().getCount());

        // Position 2 of the six choices must ask the picker for three photos and leave three_1 in
        // the static collageType.
        counts.performItemClick(null, 2, 2);
        Intent picker = shadowOf(select).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra(ImagePickerActivity.EXTRA_COUNT, 0));
        assertEquals("three_1", SelectCollageActivity.collageType);
    }

    @Test
    public void tapsPickUpToTheCountAndTheCloseButtonRemovesOne() {
        // Granted before the picker is built, so the grid can be filled during setup instead of
        // waiting on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity picker = openPicker(2);
        GridView grid = picker.findViewById(R.id.gvImages);
        RecyclerView strip = picker.findViewById(R.id.rvSelectedPhotos);
        assertEquals(3, grid.getAdapter().getCount());

        // With a limit of two, taps on 2, 0 and then 1 leave the third ignored, and the selection
        // keeps tap order: shown[2], then shown[0].
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertArrayEquals(new Uri[]{shown[2], shown[0]}, ImagePickerActivity.selectedImages.toArray());
        // The RecyclerView here adds one child per adapter item, so its child count equals the
        // number of selected photos.
        assertEquals(2, strip.getChildCount());

        // Closing the first strip entry removes shown[2], the first photo tapped, and the strip is
        // rebuilt with one child.
        strip.getChildAt(0).findViewById(R.id.iv_close).performClick();
        assertArrayEquals(new Uri[]{shown[0]}, ImagePickerActivity.selectedImages.toArray());
        assertEquals(1, strip.getChildCount());
    }

    @Test
    public void doneOpensTheEditorOnlyWithTheCountPicked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePickerActivity picker = openPicker(2);
        GridView grid = picker.findViewById(R.id.gvImages);
        // Only one of the two required photos is picked before done.
        grid.performItemClick(null, 1, 1);

        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Please select 2 photos", ShadowToast.getTextOfLatestToast());
        // A short selection must start nothing.
        assertNull(shadowOf(picker).getNextStartedActivity());

        // Adding position 0 brings the selection to two, so done now opens the editor with
        // shown[1] followed by shown[0].
        grid.performItemClick(null, 0, 0);
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals(CollageEditingActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertArrayEquals(new Uri[]{shown[1], shown[0]}, ImagePickerActivity.selectedImages.toArray());
    }

    @Test
    public void thePhotosShowOnlyOnceReadingThemIsAllowed() {
        // No permission is granted here, so the picker requests it and leaves the grid with no
        // adapter.
        ImagePickerActivity picker = openPicker(1);
        GridView grid = picker.findViewById(R.id.gvImages);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadowOf(picker).getLastRequestedPermission().requestedPermissions);
        assertNull(grid.getAdapter());

        // Reporting the grant through this callback, with request code 1, is enough for the picker
        // to load the three photos.
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, grid.getAdapter().getCount());
    }
}
