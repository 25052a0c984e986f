/*
 * Shows four picked photos in the fragment_collage_4_7 layout, with the first one also in a blur
 * view, and lets the user edit or rearrange them. Each slot ImageView carries its photo's Uri as a
 * tag, and the static images list holds the same Uris in slot order. Taps, edit results and drag
 * swaps all update the view, the tag and the list together. Editing runs through static fields on
 * CollageEditingActivity: onClick writes the slot key and Uri, and onActivityResult reads them
 * back under request code 20.
 */
package com.melnoria.pipcollage.pipphotocollage.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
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

public class Collage_4_7 extends Fragment implements View.OnClickListener,
        View.OnDragListener {

    private View rootView;
    /**
     * onCreateView points this at the same list object as ImagePickerActivity.selectedImages, so
     * set and swap here also change that list. Entries are cast to Uri, and index i belongs to
     * slot image(i+1).
     */
    public static ArrayList images = new ArrayList<>();
    public ImageView image1, image2, image3, image4;
    private ImageView blurImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and wired first; the list is assigned next, and it must be in place
        // before loadImages reads it.
        rootView = inflater.inflate(R.layout.fragment_collage_4_7, container, false);
        initViews();
        // loadImages reads indices 0 to 3, so fewer than four selected entries makes get(3) throw
        // IndexOutOfBoundsException.
        images = ImagePickerActivity.selectedImages;
        loadImages();
        return rootView;
    }

    private void initViews() {

        image1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setOnLongClickListener(new dragTouchListener());

        image2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setOnLongClickListener(new dragTouchListener());

        image3 = (ImageView) rootView.findViewById(R.id.iv_Image3);
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setOnLongClickListener(new dragTouchListener());

        image4 = (ImageView) rootView.findViewById(R.id.iv_Image4);
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setOnLongClickListener(new dragTouchListener());

        blurImage = (ImageView) rootView.findViewById(R.id.iv_blur);
        // The blur background takes the first selected Uri straight from the picker list once, so
        // it does not follow later swaps or edits of slot 1.
        blurImage.setImageURI((Uri) ImagePickerActivity.selectedImages.get(0));
    }


    private void loadImages() {

        // These shared options show no_image while a load is pending and if it fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.no_image);
        requestOptions.error(R.drawable.no_image);

        // Each Uri's string form is wrapped in a File for Glide. Slot order matches list order,
        // from index 0 into image1 through index 3 into image4.
        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(((Uri) images.get(0)).toString())).into(image1);
        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(((Uri) images.get(1)).toString())).into(image2);
        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(((Uri) images.get(2)).toString())).into(image3);
        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(((Uri) images.get(3)).toString())).into(image4);

        // The tags mirror the list, so onClick and onDrag can get a slot's Uri from the view
        // alone.
        image1.setTag(images.get(0));
        image2.setTag(images.get(1));
        image3.setTag(images.get(2));
        image4.setTag(images.get(3));
    }

    @Override
    public void onClick(View view) {

        // Each case records which slot is being edited ("img1" to "img4") and its current Uri in
        // CollageEditingActivity's static fields before starting ImageEditActivity. Request code
        // 20 is what onActivityResult matches.
        switch (view.getId()) {

            case R.id.iv_Image1:

                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.imageUri = (Uri) image1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;

            case R.id.iv_Image2:

                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.imageUri = (Uri) image2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;

            case R.id.iv_Image3:

                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.imageUri = (Uri) image3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;

            case R.id.iv_Image4:

                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.imageUri = (Uri) image4.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves every slot, pendingPath and imageEdited unchanged.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 20:

                    // A slot is replaced only when imageEdited is set, and pendingPath picks which
                    // one. For example, "img3" writes imageUri to index 2, to image3's picture and
                    // to image3's tag, keeping all three in step.
                    if (CollageEditingActivity.imageEdited) {

                        if (CollageEditingActivity.pendingPath.equals("img1")) {

                            images.set(0, CollageEditingActivity.imageUri);
                            // The edited image is set directly by URI, not loaded through Glide.
                            image1.setImageURI(CollageEditingActivity.imageUri);
                            image1.setTag(CollageEditingActivity.imageUri);
                            // Clearing the key stops a later result from being applied to this
                            // slot again.
                            CollageEditingActivity.pendingPath = "";

                        } else if (CollageEditingActivity.pendingPath.equals("img2")) {

                            images.set(1, CollageEditingActivity.imageUri);
                            image2.setImageURI(CollageEditingActivity.imageUri);
                            image2.setTag(CollageEditingActivity.imageUri);
                            CollageEditingActivity.pendingPath = "";

                        } else if (CollageEditingActivity.pendingPath.equals("img3")) {

                            images.set(2, CollageEditingActivity.imageUri);
                            image3.setImageURI(CollageEditingActivity.imageUri);
                            image3.setTag(CollageEditingActivity.imageUri);
                            CollageEditingActivity.pendingPath = "";

                        } else if (CollageEditingActivity.pendingPath.equals("img4")) {

                            images.set(3, CollageEditingActivity.imageUri);
                            image4.setImageURI(CollageEditingActivity.imageUri);
                            image4.setTag(CollageEditingActivity.imageUri);
                            CollageEditingActivity.pendingPath = "";

                        }
                        // Resetting the flag means the next code-20 result without an edit leaves
                        // the slots alone.
                        CollageEditingActivity.imageEdited = false;
                    }
                    break;

            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot receiving
        // this drag so it gets ACTION_DROP. All other actions do nothing.
        switch (event.getAction()) {

            case DragEvent.ACTION_DROP:

                // swap images and their uri tags between drag source and drop target
                ImageView dropTarget = (ImageView) v;
                // The local state is the PassObject built by dragTouchListener, so the source is
                // the long-pressed slot.
                ImageView dragSource = (ImageView) ((PassObject) event.getLocalState()).view;

                // Drawables, tags and list entries are all swapped so they stay aligned. For
                // example, dragging image1 onto image3 swaps their pictures and Uris and exchanges
                // images[0] with images[2].
                Drawable temp = dragSource.getDrawable();
                dragSource.setImageDrawable(dropTarget.getDrawable());
                dropTarget.setImageDrawable(temp);

                Uri t = (Uri) v.getTag();
                v.setTag(dragSource.getTag());
                dragSource.setTag(t);
                // A slot's position in this list equals its images index. Dropping a slot on
                // itself gives equal indices, and the swap changes nothing.
                List<ImageView> slots = Arrays.asList(image1, image2, image3, image4);
                Collections.swap(images, slots.indexOf(v), slots.indexOf(dragSource));

                break;
        }

        return true;
    }

    /**
     * Carries the dragged view through startDrag's local state to onDrag.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * A long press on any of the four slots starts a system drag of that slot.
     */
    private class dragTouchListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {

            // The clip data is empty; onDrag relies only on the local state.
            ClipData imgData = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(view);
            view.startDrag(imgData, dragShadow, new PassObject(view), 0);

            // Returning true marks the long press as consumed.
            return true;
        }
    }
}
