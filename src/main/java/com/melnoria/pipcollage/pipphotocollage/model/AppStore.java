/*
 * Holds one listed app: its image resource id, its link and its display name, all set once in the
 * constructor and never changed.
 */
package com.melnoria.pipcollage.pipphotocollage.model;

public class AppStore {

    private int imageResId;
    private String appUrl;
    private String appName;

    public AppStore(int imageResId, String appUrl, String appName) {
        this.imageResId = imageResId;
        this.appUrl = appUrl;
        this.appName = appName;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppName() {
        return appName;
    }
}
