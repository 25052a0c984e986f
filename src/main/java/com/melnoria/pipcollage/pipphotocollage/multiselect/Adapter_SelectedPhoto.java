/*
 * Binds a list of picked photo Uris to thumbnail rows in a RecyclerView, each row with a close
 * button. onBindView loads the Uri into the thumbnail with Glide, center-cropped, and tags the
 * close button with that Uri; the click listener, set once per holder, reads the tag and asks
 * ImagePickerActivity to remove that image.
 */
package com.melnoria.pipcollage.pipphotocollage.multiselect;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androappforyou.pipcollages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnoria.pipcollage.pipphotocollage.multiselect.adapter.BaseRecyclerViewAdapter;

public class Adapter_SelectedPhoto extends BaseRecyclerViewAdapter<Uri, Adapter_SelectedPhoto.SelectedPhotoHolder> {
    ImagePickerActivity activity;
    int limit;

    /**
     * Delegates to createHolder; the view type is ignored, so every row uses the same
     * selected-thumbnail layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Adapter_SelectedPhoto(ImagePickerActivity context, int limit) {
        super(context);
        this.activity = context;
        this.limit = limit;
    }

    @Override
    public void onBindView(SelectedPhotoHolder holder, int position) {
        Uri item = getItem(position);
        
        RequestOptions options = new RequestOptions();
        options.centerCrop();

        Glide.with(activity)  
                .applyDefaultRequestOptions(options)
                .load(item.toString())
                .into(holder.photoView);

        // The tag is rewritten on every bind, so a recycled holder's close button removes the Uri
        // it currently shows, not the one it was first created for.
        holder.closeButton.setTag(item);
    }

    public SelectedPhotoHolder createHolder(ViewGroup parent, int viewType) {
        return new SelectedPhotoHolder(LayoutInflater.from(getContext()).inflate(R.layout.picker_list_item_selected_thumbnail, parent, false));
    }

    class SelectedPhotoHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        ImageView closeButton;

        public SelectedPhotoHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.selected_photo);
            closeButton = (ImageView) itemView.findViewById(R.id.iv_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.removeImage((Uri) v.getTag());
                }
            });
        }
    }
}
