/*
 * Picture sticker: builds an ImageView and hands it to StickerView as content in a fixed 120 dp
 * square. It keeps the view so that setImageResource can change the image later.
 */
package com.melnoria.pipcollage.pipphotocollage.textdemo;

import android.content.Context;
import android.widget.ImageView;

public class StickerImageView extends StickerView {

    private final ImageView imageView;

    public StickerImageView(Context context) {
        this(context, new ImageView(context));
    }

    private StickerImageView(Context context, ImageView imageView) {
        super(context, imageView, 120);
        this.imageView = imageView;
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
