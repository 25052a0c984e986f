/*
 * Writes solid-colour image files for tests and gives the Uri form the picker passes on for a
 * file: its bare absolute path, parsed with no scheme.
 */
package com.melnoria.pipcollage;

import android.net.Uri;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Photo files that a test makes, and the Uri that the picker hands on for each. */
public class TestImages {

    /**
     * Creates missing parent folders and sets every pixel to one colour. A name ending in ".png"
     * is written as PNG, and any other name as JPEG.
     */
    public static File write(File file, int width, int height, Color color) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ImageIO.write(image, file.getName().endsWith(".png") ? "png" : "jpeg", file);
        return file;
    }

    public static Uri uriOf(File file) {
        // Matches the picker, which calls Uri.parse on the plain MediaStore path, so the editor
        // gets the same kind of Uri in tests as in the app.
        return Uri.parse(file.getAbsolutePath());
    }
}
