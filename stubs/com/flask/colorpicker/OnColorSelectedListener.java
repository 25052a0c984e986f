/*
 * Stand-in for QuadFlask's colorpicker library (not served by the registries here): told of the
 * colour that a tap on the wheel selects.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
