/*
 * Stand-in for QuadFlask's colorpicker library (not served by the registries here): the positive
 * button's listener, handed the selected colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
