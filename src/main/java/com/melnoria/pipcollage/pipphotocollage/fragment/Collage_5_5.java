/*
 * Fills the five slots of the fragment_collage_5_5 layout with the photos chosen in the picker and
 * lets the user edit or reorder them. After inflating and wiring the views, onCreateView adopts
 * the picker's list and loads entries 0 to 4 into the slots, storing each Uri as the view's tag.
 * Tapping a slot writes a slot key and Uri into static fields of CollageEditingActivity and
 * launches ImageEditActivity. onActivityResult uses those fields to write the edited image back.
 * Long-press dragging one slot onto another exchanges their drawables, tags and list positions,
 * keeping the list in slot order.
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

public class Collage_5_5 extends Fragment implements View.OnClickListener, View.OnDragListener {

    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;

    /**
     * One list shared by all instances, because it is static. After onCreateView it is the
     * picker's own list, and position i maps to image(i+1).
     */
    public static ArrayList selectedImages = new ArrayList<>();
    private View rootView;
    private ImageView blurView;

    /**
     * initViews runs first because loadImages writes into the image fields. The picker list is
     * adopted before loadImages because that method reads selectedImages.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_5_5, container, false);
        initViews();
        // Only the reference is copied, so later set and swap calls here change the picker's list
        // as well.
        selectedImages = ImagePickerActivity.selectedImages;
        loadImages();

        return rootView;
    }

    /**
     * Each of the five slots is registered for taps and drops with this fragment and gets its own
     * long-press listener that starts a drag.
     */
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

        image5 = (ImageView) rootView.findViewById(R.id.iv_Image5);
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setOnLongClickListener(new dragTouchListener());

        blurView = (ImageView) rootView.findViewById(R.id.iv_blur);
    }


    /**
     * Assumes the list holds at least five Uri objects. A shorter list throws
     * IndexOutOfBoundsException, any other element type throws ClassCastException, and extra
     * entries are never shown.
     */
    private void loadImages() {

        // The no_image drawable is asked for both as the placeholder and as the error image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);

        // The Uri's text is turned into a File, so the image appears only when that text is a
        // readable file path. Glide loads in the background, so the placeholder can show first.
        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(((Uri) selectedImages.get(0)).toString()))
                .into(image1);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(((Uri) selectedImages.get(1)).toString()))
                .into(image2);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(((Uri) selectedImages.get(2)).toString()))
                .into(image3);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(((Uri) selectedImages.get(3)).toString()))
                .into(image4);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(((Uri) selectedImages.get(4)).toString()))
                .into(image5);

        // Each view keeps its Uri as its tag; onClick reads it to pick what to edit, and onDrag
        // moves it with the picture.
        image1.setTag(selectedImages.get(0));
        image2.setTag(selectedImages.get(1));
        image3.setTag(selectedImages.get(2));
        image4.setTag(selectedImages.get(3));
        image5.setTag(selectedImages.get(4));

    }

    /**
     * Every slot launches the editor with request code 20. Which slot was tapped is remembered in
     * the static pendingPath, because the Intent has no extras.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_Image1:
                // onActivityResult compares against these exact strings, so a key changed here
                // must change there too.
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

            case R.id.iv_Image5:
                CollageEditingActivity.pendingPath = "img5";
                CollageEditingActivity.imageUri = (Uri) image5.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
        }
    }

    /**
     * Nothing happens unless the result is RESULT_OK, the request code is 20 and
     * CollageEditingActivity.imageEdited is true.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 20:
                        if (CollageEditingActivity.imageEdited) {
                            // When the key matches, the list entry, the displayed image and the
                            // tag all get the new Uri together. Emptying pendingPath keeps a later
                            // result from reusing the slot.
                            if (CollageEditingActivity.pendingPath.equals("img1")) {
                                selectedImages.set(0, CollageEditingActivity.imageUri);
                                image1.setImageURI(CollageEditingActivity.imageUri);
                                image1.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";

                            } else if (CollageEditingActivity.pendingPath.equals("img2")) {
                                selectedImages.set(1, CollageEditingActivity.imageUri);
                                image2.setImageURI(CollageEditingActivity.imageUri);
                                image2.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";

                            } else if (CollageEditingActivity.pendingPath.equals("img3")) {
                                selectedImages.set(2, CollageEditingActivity.imageUri);
                                image3.setImageURI(CollageEditingActivity.imageUri);
                                image3.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";

                            } else if (CollageEditingActivity.pendingPath.equals("img4")) {
                                selectedImages.set(3, CollageEditingActivity.imageUri);
                                image4.setImageURI(CollageEditingActivity.imageUri);
                                image4.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";

                            } else if (CollageEditingActivity.pendingPath.equals("img5")) {
                                selectedImages.set(4, CollageEditingActivity.imageUri);
                                image5.setImageURI(CollageEditingActivity.imageUri);
                                image5.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";

                            }
                            // Reset whether or not a slot matched, so the flag cannot leak into
                            // the next result.
                            CollageEditingActivity.imageEdited = false;
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    // swaps image and tag between the dragged view and the drop target
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // Only a drop alters the slots; all other drag actions go straight to the return.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // The source view is unwrapped from the PassObject that dragTouchListener
                // supplies, so the cast assumes the drag began on one of these slots.
                ImageView target = (ImageView) view, source = (ImageView) ((PassObject) event.getLocalState()).view;
                // Saving the source drawable before overwriting it is what lets both views end up
                // with the other's picture.
                Drawable dropped = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(dropped);

                // Requires each tag to be a Uri or null.
                Uri tmpUri =   (Uri)view.getTag();
                view.setTag(source.getTag());
                source.setTag(tmpUri);
                // Example: dropping image5 onto image1 gives indexOf(view) 0 and indexOf(source)
                // 4, so list entries 0 and 4 are exchanged. A drop onto the same slot swaps an
                // index with itself and leaves the list unchanged.
                List<ImageView> slots = Arrays.asList(image1, image2, image3, image4, image5);
                Collections.swap(selectedImages, slots.indexOf(view), slots.indexOf(source));

                break;
            default:
                break;
        }
        // Answering true to every event, ACTION_DRAG_STARTED included, keeps the slot subscribed
        // to the drag; answering false there would stop the drop from arriving.
        return true;
    }

    // starts dragging the view on long press
    private class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            // No data goes in the ClipData. The view is passed as local state, which only views in
            // the same activity can read.
            v.startDrag(ClipData.newPlainText("", ""), dragShadowBuilder, new PassObject(v), 0);
            // Consuming the long press stops a click from following it, so starting a drag never
            // opens the editor.
            return true;
        }
    }

    // carries the dragged view to the drop target
    class PassObject {
        /**
         * The long-pressed slot, later treated by onDrag as the drop source.
         */
        View view;

        PassObject(View v) {
            this.view = v;
        }
    }
}
