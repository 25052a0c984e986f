/*
 * Adapter that feeds a list of AppStore entries into an adapter view, inflating one row per
 * position that shows the entry's image as its background and its name as text. The constructor
 * keeps the caller's list reference rather than copying it, so getCount and getView always read
 * the list's current contents.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.pipphotocollage.model.AppStore;

import java.util.List;

class AppsAdapter extends BaseAdapter {
    Context context;
    List<AppStore> appStores;

    private LayoutInflater inflater=null;
    /**
     * The inflater is resolved once here so that each getView call can reuse it.
     */
    public AppsAdapter(Context context, List<AppStore> appStores) {
        this.appStores = appStores;

       this.context= context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return appStores.size();
    }

    @Override
    public Object getItem(int position) {
        return appStores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers have to use the position to tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // attachToRoot is false, so the parent view attaches the returned row itself.
        View vi = inflater.inflate(R.layout.list_appstore, parent,false);
        ImageView imageView=(ImageView)vi.findViewById(R.id.imglogo);
        TextView textView=(TextView)vi.findViewById(R.id.txtname);
        imageView.setBackgroundResource(appStores.get(position).getImageResId());
        // Appending the empty string turns a null name into the text "null" instead of passing
        // null to setText.
        textView.setText(appStores.get(position).getAppName()+"");
        return vi;
    }
}
