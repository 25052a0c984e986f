/*
 * Grid adapter that shows image files given by their paths, one per cell. Each bind decodes the
 * file from disk at full size, and nothing caches the bitmaps between calls.
 */
package com.melnoria.pipcollage.pipphotocollage.adpter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androappforyou.pipcollages.R;

public class GridViewAdapter extends BaseAdapter {
	
	private Activity activity;
	private String[] imagePaths;
	private LayoutInflater inflater = null;

	public GridViewAdapter(Activity activity, String[] imagePaths) {
		this.activity = activity;
		this.imagePaths = imagePaths;
		inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return imagePaths.length;
	}

	@Override
	public Object getItem(int location) {
		// Returns the position itself, not the file path.
		return location;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused and only newly created ones are inflated; either way the image
		// is set again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_gallary, null);
		}

		ImageView imageView = (ImageView) convertView
                .findViewById(R.id.imgSaved);
		// BitmapFactory.decodeFile returns null for a file it cannot decode, which leaves the cell
		// with no image.
		Bitmap image = decodeFile(imagePaths[position]);
		imageView.setImageBitmap(image);

    	return convertView;
	}
	
	private Bitmap decodeFile(String filePath) {

		return (BitmapFactory.decodeFile(filePath));
	}

}
