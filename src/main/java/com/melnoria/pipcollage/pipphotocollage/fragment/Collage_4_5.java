/*
 * Shows four picked photos in the fragment_collage_4_5 layout, where the user can swap them by
 * dragging or open one for editing. onCreateView inflates the layout, attaches tap, drop and
 * long-press handlers to the four ImageViews, and loads the first four entries of the shared
 * picked list into them. Tapping a slot writes its name and Uri into static fields on
 * CollageEditingActivity before starting ImageEditActivity, and onActivityResult reads those
 * fields back to place the edited Uri. A drop swaps drawable, tag and list position between the
 * dragged slot and the target, which keeps each view's tag equal to its list entry.
 */
package com.melnoria.pipcollage.pipphotocollage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.DragEvent;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Collage_4_5 extends Fragment implements View.OnDragListener, View.OnClickListener {


    /**
     * Picked Uris in slot order, index 0 to 3 for imageView1 to imageView4; static, so all
     * instances of this class share it.
     */
    public static ArrayList pickedImages = new ArrayList();
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;
    private View rootView;

    private ImageView blurView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_collage_4_5, container, false);

        // The views must exist before loadImages fills them and sets their tags.
        initViews();
        // The picker's list object is assigned, not copied, so set and swap calls here also change
        // the list the picker holds.
        pickedImages= ImagePickerActivity.selectedImages;
        loadImages();


        return rootView;
    }

    private void initViews() {
        // Every slot receives the same handlers: tap to edit, drop to swap, long press to drag.
        imageView1 = rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setOnLongClickListener(new dragTouchListener());

        imageView2 = rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setOnLongClickListener(new dragTouchListener());

        imageView3 = rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setOnLongClickListener(new dragTouchListener());

        imageView4 = rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setOnLongClickListener(new dragTouchListener());


        blurView = rootView.findViewById(R.id.iv_blur);
    }

    /**
     * pickedImages must hold four or more entries or get throws IndexOutOfBoundsException; the
     * no_image drawable fills a slot while it loads and if its load fails.
     */
    private void loadImages() {
        RequestOptions mRequestOption = new RequestOptions();
        mRequestOption.error(R.drawable.no_image);
        mRequestOption.placeholder(R.drawable.no_image);
        // The Uri's string form serves as the file path Glide loads from.
        Glide.with(getActivity())
                .setDefaultRequestOptions(mRequestOption)
                .load(new File(((Uri) pickedImages.get(0)).toString()))
                .into(imageView1);
        Glide.with(getActivity())
                .setDefaultRequestOptions(mRequestOption)
                .load(new File(((Uri) pickedImages.get(1)).toString()))
                .into(imageView2);

        Glide.with(getActivity())
                .setDefaultRequestOptions(mRequestOption)
                .load(new File(((Uri) pickedImages.get(2)).toString()))
                .into(imageView3);

        Glide.with(getActivity())
                .setDefaultRequestOptions(mRequestOption)
                .load(new File(((Uri) pickedImages.get(3)).toString()))
                .into(imageView4);

        // Tags are set without waiting for Glide, so a slot's Uri is ready for a tap or drag while
        // its image is still loading.
        imageView1.setTag(pickedImages.get(0));
        imageView2.setTag(pickedImages.get(1));
        imageView3.setTag(pickedImages.get(2));
        imageView4.setTag(pickedImages.get(3));
    }

    @Override
    public void onClick(View v) {
        // Each case names the slot img1 to img4 and passes its current Uri through static fields
        // on CollageEditingActivity; request code 20 routes the answer to onActivityResult.
        switch (v.getId())
        {
            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.imageUri = (Uri) imageView1.getTag();
                Intent intent1 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent1, 20);
                break;
            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.imageUri = (Uri) imageView2.getTag();
                Intent intent2 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent2, 20);
                break;
            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.imageUri = (Uri) imageView3.getTag();
                Intent intent3 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent3, 20);
                break;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.imageUri = (Uri) imageView4.getTag();
                Intent intent4 = new Intent(getActivity(), ImageEditActivity.class);
                startActivityForResult(intent4, 20);
                break;

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with imageEdited set changes anything; otherwise the slot, tag
        // and list stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 20:
                    if (CollageEditingActivity.imageEdited) {
                        // pendingPath selects the slot: img2, for instance, updates list index 1,
                        // the second view's image and its tag together, then resets pendingPath to
                        // an empty string.
                        if (CollageEditingActivity.pendingPath.equals("img1")) {
                            pickedImages.set(0, CollageEditingActivity.imageUri);
                            imageView1.setImageURI(CollageEditingActivity.imageUri);
                            imageView1.setTag(CollageEditingActivity.imageUri);
                            CollageEditingActivity.pendingPath = "";
                        } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                            pickedImages.set(1, CollageEditingActivity.imageUri);
                            imageView2.setImageURI(CollageEditingActivity.imageUri);
                            imageView2.setTag(CollageEditingActivity.imageUri);
                            CollageEditingActivity.pendingPath = "";
                        } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                            pickedImages.set(2, CollageEditingActivity.imageUri);
                            imageView3.setImageURI(CollageEditingActivity.imageUri);
                            imageView3.setTag(CollageEditingActivity.imageUri);
                            CollageEditingActivity.pendingPath = "";
                        } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                            pickedImages.set(3, CollageEditingActivity.imageUri);
                            imageView4.setImageURI(CollageEditingActivity.imageUri);
                            imageView4.setTag(CollageEditingActivity.imageUri);
                            CollageEditingActivity.pendingPath = "";
                        }
                        // Reset even if pendingPath matched no slot, so one edit is never applied
                        // twice.
                        CollageEditingActivity.imageEdited = false;

                    }
                    break;
            }
        }
    }

    /**
     * Returns true for every action, ACTION_DRAG_STARTED included, so each slot keeps getting the
     * drag's later events up to the drop; only ACTION_DROP is handled.
     */
    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        PassObject obj;
        switch (dragEvent.getAction()) {

            case DragEvent.ACTION_DROP:

                // swap image and tag between the dragged view and the drop target
                ImageView iv = (ImageView) view;
                // Local state is the PassObject from onLongClick, holding the view the drag
                // started on.
                obj = (PassObject) dragEvent.getLocalState();
                View vw = obj.view;
                ImageView backImage = (ImageView) vw;

                // temp keeps the source drawable before it is replaced, letting the two views
                // trade images without a reload.
                Drawable temp = backImage.getDrawable();
                backImage.setImageDrawable(iv.getDrawable());
                iv.setImageDrawable(temp);

                Uri tag=(Uri) view.getTag();
                view.setTag( backImage.getTag());
                backImage.setTag(tag);
                // Example: dragging imageView4 onto imageView2 gives index 1 for the target and 3
                // for the source, so list entries 1 and 3 swap along with the tags; a drop onto
                // the same slot swaps an index with itself and changes nothing.
                List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4);
                Collections.swap(pickedImages, slots.indexOf(view), slots.indexOf(backImage));


                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag on long press; returning true consumes the press so no click follows it.
     */
    private class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {

            // The clip holds only an empty plain-text item; the source slot reaches onDrag through
            // the local state instead.
            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
            View.DragShadowBuilder myShadow = new View.DragShadowBuilder(v);
            PassObject obj = new PassObject(v);

            v.startDrag(dragData, myShadow, obj, 0);
            return true;
        }
    }

    /**
     * Carries the drag's source view so onDrag can find its position in the slots list by
     * identity.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }
}
