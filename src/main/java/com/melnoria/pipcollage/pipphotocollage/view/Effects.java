/*
 * Colour effects for an ImageView that leave the bitmap itself unchanged, so applyOriginal undoes
 * any effect just by clearing the filter. Effects replace one another rather than stacking,
 * because each call sets a new filter. Most effects use one of two builders: scale multiplies each
 * channel and adds an offset, while saturation takes its matrix from ColorMatrix. The rest spell
 * out their 4x5 matrix directly.
 */
package com.melnoria.pipcollage.pipphotocollage.view;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo editor's colour effects: each puts its own colour matrix on the view as a filter.
 */
public class Effects {

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    // grey
    public static void applyEffect1(ImageView view) {
        // Saturation 0 weights the channels by luminance and writes the same grey value to red,
        // green and blue.
        apply(view, saturation(0f));
    }

    // sepia
    public static void applyEffect2(ImageView view) {
        // Rows give the new red, green, blue and alpha; each row mixes the old channels, and the
        // fifth column adds a 0-255 offset. For a white pixel, new red is (0.393+0.769+0.189)×255,
        // above 255, so it is clamped.
        apply(view, new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }

    // invert
    public static void applyEffect3(ImageView view) {
        // Example: a channel value of 200 becomes -200 + 255 = 55.
        apply(view, new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
    }

    // warmer
    public static void applyEffect4(ImageView view) {
        apply(view, scale(1.2f, 1f, 0.8f, 0));
    }

    // cooler
    public static void applyEffect5(ImageView view) {
        apply(view, scale(0.8f, 1f, 1.2f, 0));
    }

    // brighter
    public static void applyEffect6(ImageView view) {
        apply(view, scale(1f, 1f, 1f, 40));
    }

    // darker
    public static void applyEffect7(ImageView view) {
        apply(view, scale(0.7f, 0.7f, 0.7f, 0));
    }

    // more contrast
    public static void applyEffect8(ImageView view) {
        // Example: 128 maps to 1.5×128 − 64 = 128, so mid-grey stays put while darker values drop
        // and lighter ones rise.
        apply(view, scale(1.5f, 1.5f, 1.5f, -64));
    }

    // faded
    public static void applyEffect9(ImageView view) {
        // Example: 0 becomes 51 and 255 becomes 0.6×255 + 51 = 204, so the range narrows to
        // 51..204.
        apply(view, scale(0.6f, 0.6f, 0.6f, 51));
    }

    // vivid
    public static void applyEffect10(ImageView view) {
        apply(view, saturation(2f));
    }

    // muted
    public static void applyEffect11(ImageView view) {
        apply(view, saturation(0.5f));
    }

    // channels shifted: blue, red, green
    public static void applyEffect12(ImageView view) {
        // The first row reads blue, so new red takes old blue, new green takes old red, and new
        // blue takes old green.
        apply(view, new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // channels shifted: green, blue, red
    public static void applyEffect13(ImageView view) {
        apply(view, new float[]{
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // red and blue swapped
    public static void applyEffect14(ImageView view) {
        apply(view, new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0});
    }

    // red only
    public static void applyEffect15(ImageView view) {
        apply(view, scale(1f, 0f, 0f, 0));
    }

    // green tint
    public static void applyEffect16(ImageView view) {
        apply(view, scale(0.8f, 1.2f, 0.8f, 0));
    }

    // night
    public static void applyEffect17(ImageView view) {
        apply(view, scale(0.2f, 0.6f, 1f, 0));
    }

    // black and white, high contrast
    public static void applyEffect18(ImageView view) {
        // All three rows are the same, so the output is grey. The weights sum to 1.5 and the −64
        // offset pushes dark values to black.
        apply(view, new float[]{
                0.32f, 1.07f, 0.11f, 0, -64,
                0.32f, 1.07f, 0.11f, 0, -64,
                0.32f, 1.07f, 0.11f, 0, -64,
                0, 0, 0, 1, 0});
    }

    // vintage
    public static void applyEffect19(ImageView view) {
        apply(view, new float[]{
                0.6f, 0.3f, 0.1f, 0, 30,
                0.2f, 0.7f, 0.1f, 0, 20,
                0.2f, 0.3f, 0.4f, 0, 10,
                0, 0, 0, 1, 0});
    }

    // polaroid
    public static void applyEffect20(ImageView view) {
        apply(view, new float[]{
                1.438f, -0.062f, -0.062f, 0, -8,
                -0.122f, 1.378f, -0.122f, 0, 13,
                -0.016f, -0.016f, 1.483f, 0, -5,
                0, 0, 0, 1, 0});
    }

    // pink
    public static void applyEffect21(ImageView view) {
        apply(view, scale(1.2f, 0.9f, 1.1f, 15));
    }

    // golden
    public static void applyEffect22(ImageView view) {
        apply(view, scale(1.1f, 1f, 0.6f, 20));
    }

    /**
     * The alpha row is the identity, so transparency is untouched. Example: scale(1.2f, 1f, 0.8f,
     * 0) turns red 100 into 120 and blue 100 into 80.
     */
    private static float[] scale(float red, float green, float blue, float offset) {
        return new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0};
    }

    private static float[] saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix.getArray();
    }

    private static void apply(ImageView view, float[] matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
