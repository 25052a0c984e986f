/*
 * List adapter over drawable resource ids, loaded into each cell with Glide, with one cell drawn
 * inside a border. selectedPosition starts at 0, so the first item is highlighted until
 * setSelectedPosition is called, and a new selection shows only once the views are bound again.
 */
package com.melnoria.pipcollage.pipphotocollage.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androappforyou.pipcollages.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HLCollageAdpter extends BaseAdapter {

    Context context;
    ArrayList<Integer> items;
    private LayoutInflater inflater = null;
    /**
     * Overwritten on every getView call, so it only ever holds the most recently bound cell's
     * view.
     */
    ImageView imageView;
    private int selectedPosition;
    private LinearLayout itemLayout;

    public HLCollageAdpter(Context context, ArrayList<Integer> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Only stores the index; callers must make the list rebind its views before the border moves.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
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
            convertView = inflater.inflate(R.layout.item_collage1, null);

        imageView = (ImageView) convertView.findViewById(R.id.imageitem);
        itemLayout = (LinearLayout) convertView.findViewById(R.id.fl_Main);

        // Glide loads the resource id into the cell's ImageView.
        Glide.with(context)
                .load(items.get(position))
                .into(imageView);

        System.gc();

        // Both branches set the background because a recycled cell keeps its old border; resource
        // id 0 removes it.
        if (selectedPosition == position) {
            itemLayout.setBackgroundResource(R.drawable.rectangle_border1);
        } else {
            itemLayout.setBackgroundResource(0);
        }

        return convertView;
    }
}
