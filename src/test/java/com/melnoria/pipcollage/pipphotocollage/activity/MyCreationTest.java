/*
 * Robolectric tests of the saved-collage gallery and its full-screen viewer. Before every test one
 * image is written into the gallery folder on external storage. MyCreation is checked to list it
 * and to pass its path and position to FullScreenViewActivity. The viewer is then built straight
 * from that same intent to check share, home and the confirm-before-delete dialog. The mounted
 * storage state from the setup holds for every test except the one that overrides it before
 * building the activity.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.MainActivity;
import com.melnoria.pipcollage.TestImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Path of the image written in saveAnImage; tests compare intent extras with its absolute path
     * and check whether it still exists after a delete.
     */
    private File saved;

    @Before
    public void saveAnImage() throws Exception {
        // Set before any activity is built so that the activity finds external storage present;
        // the no-storage test replaces this state before building its own.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saved = TestImages.write(new File(Environment.getExternalStorageDirectory(), "Pip Collage/Image-1.JPEG"), 40, 30, Color.RED);
    }

    @Test
    public void myCreationsListsTheSavedImagesAndOpensOne() throws Exception {
        // This file sits in a subfolder of the gallery folder, so the count of one below checks
        // that only saved becomes a grid item and the nested file does not.
        TestImages.write(new File(saved.getParentFile(), "Collage Images/GridEdit_1.jpeg"), 40, 30, Color.BLUE);
        // setup() runs create, start and resume, so the grid and its adapter already exist when
        // the next line looks them up.
        MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
        GridView grid = creations.findViewById(R.id.gridSavedGallary);
        assertEquals(1, grid.getAdapter().getCount());

        // Clicks position 0 with no view; the listener must send every listed path as the filepath
        // array and the tapped index as position.
        grid.performItemClick(null, 0, 0);
        Intent full = shadowOf(creations).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), full.getComponent().getClassName());
        assertArrayEquals(new String[]{saved.getAbsolutePath()}, full.getStringArrayExtra("filepath"));
        assertEquals(0, full.getIntExtra("position", -1));
    }

    @Test
    public void myCreationsOpensEmptyWithoutStorage() {
        // Overrides the mounted state from saveAnImage, so this activity is built with no external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MyCreation creations = Robolectric.buildActivity(MyCreation.class).setup().get();
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        // The grid still gets an adapter, only an empty one, so getCount is reached instead of
        // failing on a null adapter.
        assertEquals(0, ((GridView) creations.findViewById(R.id.gridSavedGallary)).getAdapter().getCount());
    }

    /**
     * Gives the viewer the same extras the gallery click sends, so the viewer tests do not go
     * through MyCreation.
     */
    private FullScreenViewActivity openFullScreen() {
        Intent intent = new Intent().putExtra("filepath", new String[]{saved.getAbsolutePath()}).putExtra("position", 0);
        return Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get();
    }

    @Test
    public void fullScreenSharesTheImageAndGoesHome() {
        FullScreenViewActivity full = openFullScreen();
        full.findViewById(R.id.share).performClick();
        // Share opens a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(full).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        full.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        // Home both starts MainActivity and finishes the viewer.
        assertTrue(full.isFinishing());
    }

    @Test
    public void fullScreenDeleteAsksFirstThenRemovesTheFile() {
        FullScreenViewActivity full = openFullScreen();
        full.findViewById(R.id.btnDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertTrue(saved.exists());

        // Cancel comes first: the file must survive and the viewer must stay open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the click posted, so the checks below see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(saved.exists());
        assertFalse(full.isFinishing());

        full.findViewById(R.id.btnDelete).performClick();
        // Delete is clicked again because the negative button dismissed the first dialog;
        // confirming this time deletes the file and finishes the viewer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(saved.exists());
        assertTrue(full.isFinishing());
    }
}
