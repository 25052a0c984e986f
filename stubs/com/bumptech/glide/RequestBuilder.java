/*
 * Stand-in for Glide 4's RequestBuilder (Glide needs AndroidX, which is not served here): loads
 * its model into a view through Picasso. A model is a drawable id, a File, or a file path
 * without a scheme.
 */
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class RequestBuilder {
    private final Picasso picasso;
    private final Object model;
    private final RequestOptions options;

    RequestBuilder(Picasso picasso, Object model, RequestOptions options) {
        this.picasso = picasso;
        this.model = model;
        this.options = options;
    }

    public void into(ImageView view) {
        // Strings always become file paths here; Glide would also load URL strings.
        RequestCreator request = model instanceof Integer ? picasso.load((Integer) model)
                : picasso.load(model instanceof File ? (File) model : new File(model.toString()));
        options.applyTo(request).into(view);
    }
}
