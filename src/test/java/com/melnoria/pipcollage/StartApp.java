/*
 * Starts MainActivity with a launcher intent, draws its whole window into a bitmap and saves it as
 * a PNG under target. Native graphics mode makes the drawing produce real pixels, so the file
 * holds a picture of the home screen.
 */
package com.melnoria.pipcollage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as the launcher does and writes what its screen shows to
 * target/home-screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // ACTION_MAIN with CATEGORY_LAUNCHER, aimed at the app's package and MainActivity, is the
        // intent a launcher sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.androappforyou.pipcollages", MainActivity.class.getName());
        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View screen = home.getWindow().getDecorView();
        // Sized from the decor view after setup() has laid it out; Bitmap.createBitmap throws if
        // either size is zero.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows that the drawing and encoding both produced output.
        assertTrue(file.length() > 0);
        System.out.println("Home screen written to " + file.getAbsolutePath());
    }
}
