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
    public AppsAdapter(Context context, List<AppStore> appStores) {
        Context context2 = context;
        this.appStores = appStores;

       this.context= context2;
        inflater=(LayoutInflater)context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return appStores.size();
    }

    @Override
    public Object getItem(int i) {
        return appStores.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View vi = inflater.inflate(R.layout.list_appstore, viewGroup,false);
        ImageView imageView=(ImageView)vi.findViewById(R.id.imglogo);
        TextView textView=(TextView)vi.findViewById(R.id.txtname);
        imageView.setBackgroundResource(appStores.get(i).getImageResId());
        textView.setText(appStores.get(i).getAppName()+"");
        return vi;
    }
}
