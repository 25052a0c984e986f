/*
 * List adapter over drawable resource ids that Picasso loads into a sticker cell layout. getItem
 * returns the id at a position, and getItemId returns the position itself. Recycled cells are
 * reused, and each bind starts a fresh Picasso load for that cell's id.
 */
package com.melnoria.pipcollage.pipphotocollage.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androappforyou.pipcollages.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> items;
    private LayoutInflater inflater = null;
    /**
     * Overwritten on each getView call; it only holds the last bound cell's image view.
     */
    ImageView imageView;

    public StickerAdapter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.sticker_item, null);

        imageView = (ImageView) convertView.findViewById(R.id.img_editing);

        // Picasso loads the resource id into the cell's image view.
        Picasso
                .with(context)
                .load(items.get(position))
                .into(imageView);

        System.gc();
        return convertView;
    }
}
