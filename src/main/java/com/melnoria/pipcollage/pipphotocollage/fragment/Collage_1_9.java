/*
 * Puts one picked photo into a single-slot collage layout and opens the image editor when that
 * photo is tapped. The view is inflated, the static images list is pointed at
 * ImagePickerActivity.selectedImages, and Glide loads entry 0, with the Uri kept in the view's
 * tag. The tap writes the slot key img1 and the Uri into static fields of CollageEditingActivity
 * and starts ImageEditActivity with request code 20. The result handler reads the same fields to
 * decide whether to apply the edit.
 */
package com.melnoria.pipcollage.pipphotocollage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androappforyou.pipcollages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melnoria.pipcollage.pipphotocollage.activity.CollageEditingActivity;
import com.melnoria.pipcollage.pipphotocollage.activity.ImageEditActivity;
import com.melnoria.pipcollage.pipphotocollage.multiselect.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;

public class Collage_1_9 extends Fragment implements View.OnClickListener {

    public ImageView imageView;
    /**
     * Shared by all instances because it is static. onCreateView replaces it with the picker's
     * list itself, so later writes land in that selection.
     */
    public static ArrayList images = new ArrayList<>();
    private View rootView;
    private ImageView blurView;

    public Collage_1_9() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_collage_1_9, container,
                false);
        initViews();
        images = ImagePickerActivity.selectedImages;
        loadImages();
        return rootView;
    }

    private void initViews() {
        imageView = rootView.findViewById(R.id.iv_Image);
        imageView.setOnClickListener(this);
        blurView = rootView.findViewById(R.id.iv_blur);
    }

    private void loadImages() {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        // Needs at least one picked image, or get(0) throws IndexOutOfBoundsException. The Uri
        // string is treated as a file path, and no_image fills the view while loading and when the
        // load fails.
        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(((Uri) images.get(0)).toString()))
                .into(imageView);
        // The tag is where onClick finds the Uri to hand to the editor.
        imageView.setTag(images.get(0));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.imageUri = (Uri) imageView.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                if (resultCode == Activity.RESULT_OK) {
                    // If the editor reports no change, the slot and pendingPath are left
                    // untouched.
                    if (!CollageEditingActivity.imageEdited) return;
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        // The shared list, the visible image and the tag are all moved to the
                        // edited Uri, so that all three agree.
                        images.set(0, CollageEditingActivity.imageUri);
                        imageView.setImageURI(CollageEditingActivity.imageUri);
                        imageView.setTag(CollageEditingActivity.imageUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // Reset so that a stale flag cannot apply a later, unedited result.
                    CollageEditingActivity.imageEdited = false;
                }
                break;
        }
    }
}
