/*
 * Stand-in for Glide 4 (its artifacts need AndroidX, which is not served here): the entry point.
 * The loading itself is handed on to Picasso 2.5.2, a real dependency.
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
