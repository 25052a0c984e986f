/*
 * Feeds a list or grid with one sample cell per bundled font; each cell shows "Abc" in that font.
 * getItem hands back the font's asset path, so a caller can load the chosen typeface from it.
 */
package com.melnoria.pipcollage.pipphotocollage.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {

    /**
     * Asset lookups are case-sensitive, so the mixed .ttf and .TTF endings must match the file
     * names exactly. The index in this array is both the row position and the item id.
     */
    private static final String[] FONTS = {"fonts/f1.ttf", "fonts/f2.ttf", "fonts/f3.TTF", "fonts/f5.ttf",
            "fonts/f6.ttf", "fonts/f7.ttf", "fonts/f8.ttf", "fonts/f9.TTF", "fonts/f10.TTF", "fonts/f11.ttf",
            "fonts/f12.TTF", "fonts/f13.TTF", "fonts/f14.ttf", "fonts/f15.TTF", "fonts/f16.ttf", "fonts/f17.TTF",
            "fonts/f18.TTF", "fonts/f19.TTF", "fonts/f20.otf", "fonts/f21.ttf", "fonts/f22.TTF", "fonts/f24.TTF",
            "fonts/f25.ttf", "fonts/f26.TTF", "fonts/f27.TTF", "fonts/f28.TTF", "fonts/f29.TTF"};
    Context context;

    public FontAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FONTS.length;
    }

    @Override
    public Object getItem(int position) {
        return FONTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is given; the cast holds because every cell this adapter
        // makes is a TextView.
        TextView sample = convertView == null ? new TextView(context) : (TextView) convertView;
        sample.setText("Abc");
        sample.setTextSize(20);
        sample.setGravity(Gravity.CENTER);
        // A Typeface is read from assets on every bind, recycled cells included.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), FONTS[position]));
        return sample;
    }
}
