/*
 * Stand-in for Glide 4's RequestManager (Glide needs AndroidX, which is not served here): keeps
 * the default options and starts a request for a model.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;

public class RequestManager {
    private final Context context;
    private RequestOptions options = new RequestOptions();

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestManager setDefaultRequestOptions(RequestOptions options) {
        this.options = options;
        return this;
    }

    public RequestManager applyDefaultRequestOptions(RequestOptions options) {
        // a new manager has no defaults of its own to merge these with
        return setDefaultRequestOptions(options);
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(Picasso.with(context), model, options);
    }
}
