/*
 * Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here): an interstitial
 * that never fills. loadAd reports onError, so show is never reached.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill: ads are a stand-in here"));
        }
    }

    public void show() {
    }
}
