/*
 * List adapter over FrameModel entries that shows each frame's thumbnail resource in the sticker
 * cell layout. getItem returns the FrameModel itself, so click handlers can read the frame
 * directly, while getItemId is just the position.
 */
package com.melnoria.pipcollage.pipphotocollage.adpter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.pipphotocollage.model.FrameModel;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter {

    Context context;
    ArrayList<FrameModel> frames;
    private LayoutInflater inflater = null;

    public ThemeAdapter(Context context, ArrayList<FrameModel> frames) {
        this.context = context;
        this.frames = frames;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Uses the same cell layout as the sticker list, so R.id.img_editing must exist in
        // sticker_item.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.sticker_item, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.img_editing);
        // The thumbnail is decoded from resources on every bind, not cached, so scrolling back to
        // a cell decodes it again.
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), frames.get(position).getThumbId()));

        return convertView;
    }
}
