/*
 * Stand-in for Glide 4's RequestOptions (Glide needs AndroidX, which is not served here): the
 * placeholder, error image and centre crop, mapped onto Picasso's.
 */
package com.bumptech.glide.request;

import com.squareup.picasso.RequestCreator;

public class RequestOptions {
    private int placeholderId;
    private int errorId;
    private boolean centerCrop;

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestCreator applyTo(RequestCreator request) {
        if (placeholderId != 0) {
            request.placeholder(placeholderId);
        }
        if (errorId != 0) {
            request.error(errorId);
        }
        if (centerCrop) {
            // Picasso crops only to a known size: fit() takes the view's
            request.fit().centerCrop();
        }
        return request;
    }
}
