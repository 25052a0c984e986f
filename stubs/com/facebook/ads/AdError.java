/*
 * Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here): why an ad failed.
 */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
