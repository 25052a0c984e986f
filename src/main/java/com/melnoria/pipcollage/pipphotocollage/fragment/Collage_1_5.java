/*
 * Shows the first selected image in one view and lets it be replaced through the image editor.
 * onCreateView binds the views, points imageList at the picker's list and loads entry 0 with
 * Glide. onClick and onActivityResult share state only through static fields on
 * CollageEditingActivity: pendingPath holds the slot key, imageUri holds the image in both
 * directions, and imageEdited says whether the editor produced a change. The editor must set
 * imageUri and imageEdited before it returns RESULT_OK.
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

public class Collage_1_5 extends Fragment
        implements View.OnClickListener {
    /**
     * After onCreateView this refers to ImagePickerActivity.selectedImages itself, not a copy.
     */
    public static ArrayList imageList = new ArrayList();

    private View rootView;
    public ImageView imageView ;
    private ImageView blurView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_1_5, container, false);
        // imageView has to exist before loadImage loads into it.
        initViews();
        imageList = ImagePickerActivity.selectedImages;
        loadImage();
        return rootView;
    }

    private void initViews()
    {
        imageView =(ImageView) rootView.findViewById(R.id.iv_Image);
        imageView.setOnClickListener(this);
        blurView = (ImageView) rootView.findViewById(R.id.iv_blur);
    }

    private void loadImage()
    {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        // The entry is cast to Uri and its string form is used as a file path; no_image is shown
        // while loading or on failure. An empty selection throws at get(0).
        Glide.with(getActivity()).applyDefaultRequestOptions(options).load(new File(((Uri) imageList.get(0)).toString())).into(imageView);
        // The tag is cast back to Uri in onClick.
        imageView.setTag(imageList.get(0));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_Image:
                // onActivityResult acts only if pendingPath still equals this key.
                CollageEditingActivity.pendingPath="img1";
                CollageEditingActivity.imageUri= (Uri) imageView.getTag();
                // onActivityResult handles request code 20 and no other.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),20);
                break;
            default:
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:
                    // Without imageEdited set, an OK result leaves the image as it was.
                    if(CollageEditingActivity.imageEdited)
                    {
                        if(CollageEditingActivity.pendingPath.equals("img1"))
                        {
                            // Writing slot 0 also changes the picker's shared list; the tag update
                            // lets the next tap edit the new image.
                            imageList.set(0,CollageEditingActivity.imageUri);
                            imageView.setImageURI(CollageEditingActivity.imageUri);
                            imageView.setTag(CollageEditingActivity.imageUri);
                            CollageEditingActivity.pendingPath="";
                        }
                        // Reset even when the key did not match, while pendingPath is cleared only
                        // on a match.
                        CollageEditingActivity.imageEdited=false;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
