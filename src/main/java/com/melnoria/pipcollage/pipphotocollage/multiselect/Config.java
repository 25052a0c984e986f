/*
 * Fixed picker settings: most fields hold Android resource IDs for drawables, dimensions and
 * strings that callers must resolve, not actual sizes or text, while columnCount and showCamera
 * are plain values. The class has only getters and no constructor body, so every value stays at
 * its initializer.
 */
package com.melnoria.pipcollage.pipphotocollage.multiselect;

import com.androappforyou.pipcollages.R;

public class Config {
    private int buttonBackground = R.drawable.btn_bg;
    private int cameraIcon = R.drawable.ic_camera;
    private int cameraHeight = R.dimen.ted_picker_camera_height;
    private boolean showCamera = false;
    private int defaultDirectory = R.string.default_directory;
    private int selectedImageHeight = R.dimen.ted_picker_selected_image_height;
    private int clearIcon = R.drawable.ic_clear;
    private int columnCount = 7;
    private int extraPadding = 0;
    private int toolbarTitle = R.string.toolbar_title;
    /**
     * No initializer, so getMaxCount returns 0.
     */
    private int maxCount;

    public int getCameraHeight() {
        return cameraHeight;
    }

    public int getDefaultDirectory() {
        return defaultDirectory;
    }

    public int getSelectedImageHeight() {
        return selectedImageHeight;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getToolbarTitle() {
        return toolbarTitle;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getButtonBackground() {
        return buttonBackground;
    }

    public int getClearIcon() {
        return clearIcon;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

}
