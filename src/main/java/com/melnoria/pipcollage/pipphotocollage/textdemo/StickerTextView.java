/*
 * Text sticker: wraps a 30 sp TextView that StickerView sizes to its content. The setters for
 * text, colour and typeface all go straight to that view.
 */
package com.melnoria.pipcollage.pipphotocollage.textdemo;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class StickerTextView extends StickerView {

    private final TextView textView;

    public StickerTextView(Context context) {
        this(context, new TextView(context));
    }

    private StickerTextView(Context context, TextView textView) {
        // WRAP_CONTENT is a negative constant, so StickerView passes it through unchanged instead
        // of treating it as dp.
        super(context, textView, LayoutParams.WRAP_CONTENT);
        this.textView = textView;
        textView.setTextSize(30);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        textView.setTypeface(typeface);
    }
}
