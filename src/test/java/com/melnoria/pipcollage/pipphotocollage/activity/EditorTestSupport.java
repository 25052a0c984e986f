/*
 * Helpers shared by the editor tests. openEditor sets the static state that the picker and the
 * layout screen would set, then builds the editor. waitForPhoto polls until an asynchronously
 * decoded photo is shown. tap sends a down and up pair and then runs the main looper. openEditor
 * has to run first, because the editor reads the static list and collage type when it is created.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melnoria.pipcollage.SelectCollageActivity;
import com.melnoria.pipcollage.TestImages;
import com.melnoria.pipcollage.pipphotocollage.multiselect.ImagePickerActivity;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.awt.Color;
import java.time.Duration;
import java.util.ArrayList;

/** Opens the collage editor as the picker does, and acts on its views as a finger would. */
class EditorTestSupport {

    /** Photo i is 30 + i pixels wide. */
    static CollageEditingActivity openEditor(TemporaryFolder folder, String collageType, int count) throws Exception {
        // Replaced rather than cleared, so each test starts with exactly count entries. Photo i is
        // written as "photo<i>.png", 30 + i wide, 20 high and green; a count of 3 gives widths 30,
        // 31 and 32.
        ImagePickerActivity.selectedImages = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImagePickerActivity.selectedImages.add(TestImages.uriOf(TestImages.write(folder.newFile("photo" + i + ".png"), 30 + i, 20, Color.GREEN)));
        }
        // The static layout type that the editor reads to choose its collage.
        SelectCollageActivity.collageType = collageType;
        return Robolectric.buildActivity(CollageEditingActivity.class).setup().get();
    }

    /** Picasso decodes on its own threads and delivers on the main looper as the clock moves. */
    static void waitForPhoto(ImageView view, int width) throws InterruptedException {
        // Stops once the view shows a bitmap of the expected width, so an earlier bitmap of
        // another width does not end the wait. After 40 rounds it returns quietly and leaves the
        // caller's assertion to fail.
        for (int i = 0; i < 40 && !(view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width); i++) {
            // The real sleep lets background decode threads progress; idleFor moves Robolectric's
            // clock 300 ms and runs main-looper tasks due by then.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, well under the long-press timeout, so views
        // treat it as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs posted click handlers before returning, so callers can check the result at once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
