/*
 * Places five picked photos in a five-slot collage built from fragment_collage_5_2, with
 * long-press drag and drop to reorder them and a tap to open one in an editor. onCreateView wires
 * the views, makes imageUris refer to the picker's selection, and loads entry i into slot i+1,
 * tagging each view with that entry. Tags and list positions move together: an edit result
 * rewrites both for one slot, and a drop swaps both between two slots. Static fields on
 * CollageEditingActivity carry the tapped slot and its image to the editor and back.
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

public class Collage_5_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootView;

    private ImageView blurImageView;

    /**
     * One static list shared by all instances; index 0 maps to imageView1 and index 4 to
     * imageView5.
     */
    public static ArrayList imageUris = new ArrayList<>();

    /**
     * onDrag's slots list uses this same order to turn a view into a list index.
     */
    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_collage_5_2, container, false);
        // The views must exist before loadImages fills them, and imageUris is set before
        // loadImages reads it.
        initViews();
        // Both names now refer to one list object, so later set and swap calls also change
        // ImagePickerActivity.selectedImages.
        imageUris = ImagePickerActivity.selectedImages;
        loadImages();
        return rootView;
    }

    /**
     * Every slot takes taps through onClick, drops through onDrag, and long-presses through a
     * dragTouchListener that starts the drag.
     */
    private void initViews() {
        imageView1 = (ImageView) rootView.findViewById(R.id.iv_Image1);
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setOnLongClickListener(new dragTouchListener());

        imageView2 = (ImageView) rootView.findViewById(R.id.iv_Image2);
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setOnLongClickListener(new dragTouchListener());

        imageView3 = (ImageView) rootView.findViewById(R.id.iv_Image3);
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setOnLongClickListener(new dragTouchListener());

        imageView4 = (ImageView) rootView.findViewById(R.id.iv_Image4);
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setOnLongClickListener(new dragTouchListener());

        imageView5 = (ImageView) rootView.findViewById(R.id.iv_Image5);
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setOnLongClickListener(new dragTouchListener());

        blurImageView = (ImageView) rootView.findViewById(R.id.iv_blur);
    }

    /**
     * Reads indexes 0 to 4, so fewer than five selected entries throws IndexOutOfBoundsException;
     * extra entries are left unused.
     */
    private void loadImages() {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.no_image);
        requestOptions.error(R.drawable.no_image);


        // The File path is each entry's toString(); no_image stands in while loading and when
        // loading fails.
        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(imageUris.get(0).toString())).into(imageView1);
        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(imageUris.get(1).toString())).into(imageView2);

        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(imageUris.get(2).toString())).into(imageView3);
        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(imageUris.get(3).toString())).into(imageView4);

        Glide.with(getActivity()).applyDefaultRequestOptions(requestOptions).load(new File(imageUris.get(4).toString())).into(imageView5);

        // The raw entry becomes the tag, and later code casts tags to Uri, so each entry has to be
        // a Uri or null.
        imageView1.setTag(imageUris.get(0));
        imageView2.setTag(imageUris.get(1));
        imageView3.setTag(imageUris.get(2));
        imageView4.setTag(imageUris.get(3));
        imageView5.setTag(imageUris.get(4));

    }

    /**
     * Writes "img1" to "img5" and the slot's tag into CollageEditingActivity.pendingPath and
     * imageUri, then starts ImageEditActivity for request code 20; the Intent holds no extras.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Image1:

                CollageEditingActivity.pendingPath = "img1";

                CollageEditingActivity.imageUri = (Uri) imageView1.getTag();

                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image2:

                CollageEditingActivity.pendingPath = "img2";

                CollageEditingActivity.imageUri = (Uri) imageView2.getTag();

                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image3:

                CollageEditingActivity.pendingPath = "img3";

                CollageEditingActivity.imageUri = (Uri) imageView3.getTag();

                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image4:

                CollageEditingActivity.pendingPath = "img4";

                CollageEditingActivity.imageUri = (Uri) imageView4.getTag();

                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            case R.id.iv_Image5:

                CollageEditingActivity.pendingPath = "img5";

                CollageEditingActivity.imageUri = (Uri) imageView5.getTag();

                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                break;
            default:
                break;

        }
    }

    /**
     * Applies a result only for RESULT_OK, request code 20 and a true
     * CollageEditingActivity.imageEdited.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 20:
                    if (CollageEditingActivity.imageEdited) {

                        // The slot name chooses the index; "img5", for instance, updates index 4,
                        // imageView5 and its tag at once. An unmatched name leaves every slot as
                        // it was.
                        if (CollageEditingActivity.pendingPath.equals("img1")) {

                            imageUris.set(0, CollageEditingActivity.imageUri);
                            imageView1.setImageURI(CollageEditingActivity.imageUri);

                            imageView1.setTag(CollageEditingActivity.imageUri);

                            // Emptied so a stray later result does not land in this slot again.
                            CollageEditingActivity.pendingPath = "";

                        } else if (CollageEditingActivity.pendingPath.equals("img2")) {

                            imageUris.set(1, CollageEditingActivity.imageUri);
                            imageView2.setImageURI(CollageEditingActivity.imageUri);

                            imageView2.setTag(CollageEditingActivity.imageUri);

                            CollageEditingActivity.pendingPath = "";

                        } else if (CollageEditingActivity.pendingPath.equals("img3")) {

                            imageUris.set(2, CollageEditingActivity.imageUri);
                            imageView3.setImageURI(CollageEditingActivity.imageUri);

                            imageView3.setTag(CollageEditingActivity.imageUri);

                            CollageEditingActivity.pendingPath = "";


                        } else if (CollageEditingActivity.pendingPath.equals("img4")) {

                            imageUris.set(3, CollageEditingActivity.imageUri);
                            imageView4.setImageURI(CollageEditingActivity.imageUri);

                            imageView4.setTag(CollageEditingActivity.imageUri);

                            CollageEditingActivity.pendingPath = "";

                        } else if (CollageEditingActivity.pendingPath.equals("img5")) {

                            imageUris.set(4, CollageEditingActivity.imageUri);
                            imageView5.setImageURI(CollageEditingActivity.imageUri);

                            imageView5.setTag(CollageEditingActivity.imageUri);

                            CollageEditingActivity.pendingPath = "";

                        }

                        // Cleared after each edited result, matched or not.
                        CollageEditingActivity.imageEdited = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returning true to every event, ACTION_DRAG_STARTED included, keeps each slot subscribed to
     * the drag until ACTION_DROP arrives.
     */
    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                //get dragged views
                ImageView dragView = (ImageView) v;
                // object.view is the slot being dragged, set in dragTouchListener; v is the slot
                // under the drop.
                PassObject object = (PassObject) dragEvent.getLocalState();
                ImageView dragImage = (ImageView) object.view;

                // Swap the drawables of source and target image views
                Drawable dragDrawable = dragImage.getDrawable();
                // The source picture is saved in dragDrawable first, or both slots would end up
                // with the target's picture.
                dragImage.setImageDrawable(dragView.getDrawable());
                dragView.setImageDrawable(dragDrawable);

                // Swap the tag values of the dragged and source views
                Uri draggedTag = (Uri) v.getTag();
                // Tags swap the same way, with draggedTag as the temporary.
                v.setTag(dragImage.getTag());
                dragImage.setTag(draggedTag);
                // Turns views into list indexes; dropping imageView5 on imageView1 gives 0 and 4,
                // so those two entries swap to match the tags. Dropping a slot on itself is a
                // no-op.
                List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5);
                Collections.swap(imageUris, slots.indexOf(v), slots.indexOf(dragImage));

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Drag local state naming the view that started the drag.
     */
    class PassObject {

        View view;

        PassObject(View v) {
            view = v;
        }

    }

    /**
     * On a long-press, begins dragging the pressed slot.
     */
    private class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {

            // Start dragging this view, passing it as local state
            ClipData data = ClipData.newPlainText("", "");
            // An empty ClipData is enough because the source slot is passed as local state; the
            // shadow copies the view.
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(view);
            PassObject passObject = new PassObject(view);
            view.startDrag(data, shadow, passObject, 0);

            // True consumes the long-press, so the slot's click handler stays silent.
            return true;
        }
    }

}
