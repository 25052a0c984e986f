/*
 * Displays four chosen photos in the fragment_collage_4_2 layout, where a tap opens one for
 * editing and a drag-and-drop swaps two of them. onCreateView sets up the slots, points the static
 * list at ImagePickerActivity's list and loads its first four entries, tagging each slot with its
 * Uri. onClick and onActivityResult pass a slot key and Uri through CollageEditingActivity's
 * static fields, so the edit result lands in the slot that was tapped. onDrag keeps drawables,
 * tags and list order in step when two slots trade places.
 */
package com.melnoria.pipcollage.pipphotocollage.fragment;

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

/**
 * The same fragment handles clicks and drops for every slot; the source of a drop is identified by
 * object identity, not by id.
 */
public class Collage_4_2 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * One static list shared by all instances; entry i is the photo for slot i+1 and must be a
     * Uri, since every read casts it.
     */
    public static ArrayList selectedImages = new ArrayList<Uri>();

    /**
     * Tag of each slot holds the Uri it shows and is kept in sync with selectedImages.
     */
    public ImageView imageView1;

    public ImageView imageView2;

    public ImageView imageView3;

    public ImageView imageView4;
    private ImageView blurView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_collage_4_2, container, false);
        initViews();
        // Copies the reference, so later set and swap calls reach the picker's list too while both
        // fields point at it; loadImages right after needs four or more entries.
        selectedImages = ImagePickerActivity.selectedImages;
        loadImages();
        return this.rootView;
    }

    /**
     * Registers this fragment as click and drop listener on each slot and gives each slot a new
     * long-click listener that starts the drag.
     */
    private void initViews() {
        this.imageView1 = (ImageView) this.rootView.findViewById(R.id.iv_Image1);
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        this.imageView1.setOnLongClickListener(new dragTouchListener());
        this.imageView2 = (ImageView) this.rootView.findViewById(R.id.iv_Image2);
        this.imageView2.setOnClickListener(this);
        this.imageView2.setOnDragListener(this);
        this.imageView2.setOnLongClickListener(new dragTouchListener());
        this.imageView3 = (ImageView) this.rootView.findViewById(R.id.iv_Image3);
        this.imageView3.setOnClickListener(this);
        this.imageView3.setOnDragListener(this);
        this.imageView3.setOnLongClickListener(new dragTouchListener());
        this.imageView4 = (ImageView) this.rootView.findViewById(R.id.iv_Image4);
        this.imageView4.setOnClickListener(this);
        this.imageView4.setOnDragListener(this);
        this.imageView4.setOnLongClickListener(new dragTouchListener());
        this.blurView = (ImageView) this.rootView.findViewById(R.id.iv_blur);

    }

    /**
     * Starts a Glide load for entries 0 to 3 into slots 1 to 4, with no_image shown while loading
     * and on error, then records each Uri in its slot's tag.
     */
    private void loadImages() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        // The Uri is turned into a String and then a File path before Glide loads it; a list
        // shorter than four makes get throw IndexOutOfBoundsException.
        Glide.with(getActivity()).applyDefaultRequestOptions(options).load(new File(((Uri) selectedImages.get(0)).toString())).into(this.imageView1);
        Glide.with(getActivity()).applyDefaultRequestOptions(options).load(new File(((Uri) selectedImages.get(1)).toString())).into(this.imageView2);
        Glide.with(getActivity()).applyDefaultRequestOptions(options).load(new File(((Uri) selectedImages.get(2)).toString())).into(this.imageView3);
        Glide.with(getActivity()).applyDefaultRequestOptions(options).load(new File(((Uri) selectedImages.get(3)).toString())).into(this.imageView4);
        // These tags are what onClick later reads, so they must be set before the view is returned
        // to the user.
        imageView1.setTag(selectedImages.get(0));
        imageView2.setTag(selectedImages.get(1));
        imageView3.setTag(selectedImages.get(2));
        imageView4.setTag(selectedImages.get(3));

    }

    @Override
    public void onClick(View v) {
        // Each branch leaves a key and the slot's current Uri in static fields that the editor and
        // onActivityResult read, then opens ImageEditActivity.
        switch (v.getId()) {

            case R.id.iv_Image1:
                CollageEditingActivity.pendingPath = "img1";
                CollageEditingActivity.imageUri = (Uri) imageView1.getTag();
                // Request code 20 ties this launch to the branch in onActivityResult; the
                // fragment's own startActivityForResult routes the result back here.
                Collage_4_2.this.startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;

            case R.id.iv_Image2:
                CollageEditingActivity.pendingPath = "img2";
                CollageEditingActivity.imageUri = (Uri) imageView2.getTag();
                Collage_4_2.this.startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;

            case R.id.iv_Image3:
                CollageEditingActivity.pendingPath = "img3";
                CollageEditingActivity.imageUri = (Uri) imageView3.getTag();
                Collage_4_2.this.startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;

            case R.id.iv_Image4:
                CollageEditingActivity.pendingPath = "img4";
                CollageEditingActivity.imageUri = (Uri) imageView4.getTag();
                Collage_4_2.this.startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), 20);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Activity.RESULT_OK (-1) is applied; other result codes leave all slots as they
        // were.
        if (resultCode == -1) {
            switch (requestCode) {
                case 20:
                    // The imageEdited flag gates the update, so a confirmed result with no edit
                    // changes nothing.
                    if (CollageEditingActivity.imageEdited) {
                        // pendingPath must not be null here, because a switch on a null String
                        // throws NullPointerException; an unknown key matches no case and updates
                        // no slot.
                        switch (CollageEditingActivity.pendingPath) {
                            // Each case mirrors the others: img1 writes index 0, displays the new
                            // Uri in imageView1, retags it, and clears the key.
                            case "img1":
                                selectedImages.set(0, CollageEditingActivity.imageUri);
                                imageView1.setImageURI(CollageEditingActivity.imageUri);
                                imageView1.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";
                                break;
                            case "img2":
                                selectedImages.set(1, CollageEditingActivity.imageUri);
                                imageView2.setImageURI(CollageEditingActivity.imageUri);
                                imageView2.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";
                                break;
                            case "img3":
                                selectedImages.set(2, CollageEditingActivity.imageUri);
                                imageView3.setImageURI(CollageEditingActivity.imageUri);
                                imageView3.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";
                                break;
                            case "img4":
                                selectedImages.set(3, CollageEditingActivity.imageUri);
                                imageView4.setImageURI(CollageEditingActivity.imageUri);
                                imageView4.setTag(CollageEditingActivity.imageUri);
                                CollageEditingActivity.pendingPath = "";
                                break;
                        }
                        // Cleared after any key, so a stale flag cannot apply a later result to
                        // the wrong slot.
                        CollageEditingActivity.imageEdited = false;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Per-slot long-click listener; returning true marks the long click as handled.
     */
    private class dragTouchListener implements View.OnLongClickListener {
        private dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {
            // The source view rides along as local state wrapped in PassObject, while the clip
            // data is only empty text.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new PassObject(view), 0);
            return true;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // The switch acts on ACTION_DROP alone; all other events skip to the final return.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView imageViewTo = (ImageView) v;
                // Unwraps the slot that was long-pressed from the drag's local state.
                ImageView imageViewFrom = (ImageView) ((PassObject) event.getLocalState()).view;
                // Reading both drawables first lets the two slots exchange pictures without a
                // temporary slot being overwritten.
                Drawable drawableTo = imageViewTo.getDrawable();
                Drawable drawableFrom = imageViewFrom.getDrawable();
                imageViewFrom.setImageDrawable(drawableTo);
                imageViewTo.setImageDrawable(drawableFrom);
                // Swapping tags keeps each slot's stored Uri tied to the picture it now displays.
                Uri toTag = (Uri) v.getTag();
                Uri fromTag = (Uri) imageViewFrom.getTag();
                imageViewFrom.setTag(toTag);
                imageViewTo.setTag(fromTag);
                // slots maps each view to its list index. Dragging imageView4 onto imageView2
                // swaps indexes 1 and 3; a drop back on the same slot swaps an index with itself
                // and leaves the list unchanged.
                List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4);
                Collections.swap(selectedImages, slots.indexOf(imageViewTo), slots.indexOf(imageViewFrom));
                break;
        }
        // True for every event, including ACTION_DRAG_STARTED, so the slot keeps getting the
        // events that lead to the drop.
        return true;
    }

    /**
     * Wraps the dragged view so onDrag can find the source slot.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }
}
