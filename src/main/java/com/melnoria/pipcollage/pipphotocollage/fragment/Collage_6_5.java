/*
 * Shows six picked photos in a fixed six-slot collage layout and keeps the shared list imageUri in
 * step with what each slot displays. onCreateView wires every slot, points imageUri at the
 * picker's selected list, loads entries 0 to 5 into slots 1 to 6 and stores each entry as its
 * slot's tag. A tap hands the slot's name and Uri to static fields of CollageEditingActivity and
 * opens ImageEditActivity, and the result handler reads those same fields back to replace one
 * slot. A long press starts a drag, and dropping on another slot swaps the two slots' pictures,
 * tags and list entries.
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

public class Collage_6_5 extends Fragment implements View.OnClickListener, View.OnDragListener{
    private View view;
    private ImageView blurView;
    /**
     * Static, so it is shared by every instance of this class; onCreateView replaces it with the
     * picker's own list object, so later set and swap calls change
     * ImagePickerActivity.selectedImages directly rather than a copy.
     */
    public static ArrayList imageUri = new ArrayList();
    public ImageView imageView1, imageView2, imageView3, imageView4, imageView5,imageView6;

    /**
     * An empty public no-argument constructor lets the framework re-create the fragment, for
     * example after a configuration change.
     */
    public Collage_6_5() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collage_6_5, container, false);
        initViews();
        // Must run before loadImages, which reads indices 0 to 5, so a list with fewer than six
        // entries makes get throw IndexOutOfBoundsException; initViews runs first because
        // loadImages writes into the slot fields it fills.
        imageUri= ImagePickerActivity.selectedImages;
        loadImages();
        return view;
    }

    /**
     * Gives each slot the same three behaviours: tap to edit, accept drops, and long press to
     * start dragging.
     */
    private void initViews(){
        imageView1= (ImageView)view.findViewById(R.id.iv_Image1);
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setOnLongClickListener(new dragTouchListener());

        imageView2= (ImageView)view.findViewById(R.id.iv_Image2);
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setOnLongClickListener(new dragTouchListener());

        imageView3= (ImageView)view.findViewById(R.id.iv_Image3);
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setOnLongClickListener(new dragTouchListener());

        imageView4= (ImageView)view.findViewById(R.id.iv_Image4);
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setOnLongClickListener(new dragTouchListener());

        imageView5= (ImageView)view.findViewById(R.id.iv_Image5);
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setOnLongClickListener(new dragTouchListener());

        imageView6= (ImageView)view.findViewById(R.id.iv_Image6);
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setOnLongClickListener(new dragTouchListener());

        blurView= (ImageView)view.findViewById(R.id.iv_blur);

    }

    private void loadImages(){
        // One options object with no_image as both placeholder and error image serves all six
        // loads, so a missing or unreadable file shows no_image instead of an empty slot.
        RequestOptions options= new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        // Each entry's string form is read as a file path, and slot n shows entry n-1.
        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(imageUri.get(0).toString()))
                .into(imageView1);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(imageUri.get(1).toString()))
                .into(imageView2);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(imageUri.get(2).toString()))
                .into(imageView3);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(imageUri.get(3).toString()))
                .into(imageView4);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(imageUri.get(4).toString()))
                .into(imageView5);

        Glide.with(getActivity())
                .applyDefaultRequestOptions(options)
                .load(new File(imageUri.get(5).toString()))
                .into(imageView6);
        // Tags hold the list entries themselves; onClick and onDrag cast them to Uri, so entries
        // must be Uri objects.
        imageView1.setTag(imageUri.get(0));
        imageView2.setTag(imageUri.get(1));
        imageView3.setTag(imageUri.get(2));
        imageView4.setTag(imageUri.get(3));
        imageView5.setTag(imageUri.get(4));
        imageView6.setTag(imageUri.get(5));
    }

    @Override
    public void onClick(View v) {
        // Each case does the same for its slot: pendingPath records which slot (img1 to img6) is
        // being edited and imageUri its current picture, both static on CollageEditingActivity,
        // then the editor opens with request code 20, which onActivityResult checks.
        switch (v.getId()){
            case R.id.iv_Image1 :
                CollageEditingActivity.pendingPath="img1";
                CollageEditingActivity.imageUri= (Uri) imageView1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),20);
                break;
            case R.id.iv_Image2 :
                CollageEditingActivity.pendingPath="img2";
                CollageEditingActivity.imageUri= (Uri) imageView2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),20);
                break;
            case R.id.iv_Image3 :
                CollageEditingActivity.pendingPath="img3";
                CollageEditingActivity.imageUri= (Uri) imageView3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),20);
                break;
            case R.id.iv_Image4 :
                CollageEditingActivity.pendingPath="img4";
                CollageEditingActivity.imageUri= (Uri) imageView4.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),20);
                break;
            case R.id.iv_Image5 :
                CollageEditingActivity.pendingPath="img5";
                CollageEditingActivity.imageUri= (Uri) imageView5.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),20);
                break;
            case R.id.iv_Image6 :
                CollageEditingActivity.pendingPath="img6";
                CollageEditingActivity.imageUri= (Uri) imageView6.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),20);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 20 with CollageEditingActivity.imageEdited set
        // changes anything; a cancelled edit leaves the slot and the flag as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:
                    if(CollageEditingActivity.imageEdited){

                    // pendingPath picks the slot: for "img3" the edited Uri goes to list index 2,
                    // to imageView3 and to its tag, keeping all three in step. Clearing
                    // pendingPath afterwards means a later result without a new tap matches no
                    // slot.
                    if (CollageEditingActivity.pendingPath.equals("img1")) {
                        imageUri.set(0, CollageEditingActivity.imageUri);
                        // The edited image is set directly with setImageURI rather than through
                        // Glide, so the no_image fallback does not apply here.
                        imageView1.setImageURI(CollageEditingActivity.imageUri);
                        imageView1.setTag(CollageEditingActivity.imageUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img2")) {
                        imageUri.set(1, CollageEditingActivity.imageUri);
                        imageView2.setImageURI(CollageEditingActivity.imageUri);
                        imageView2.setTag(CollageEditingActivity.imageUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img3")) {
                        imageUri.set(2, CollageEditingActivity.imageUri);
                        imageView3.setImageURI(CollageEditingActivity.imageUri);
                        imageView3.setTag(CollageEditingActivity.imageUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img4")) {
                        imageUri.set(3, CollageEditingActivity.imageUri);
                        imageView4.setImageURI(CollageEditingActivity.imageUri);
                        imageView4.setTag(CollageEditingActivity.imageUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img5")) {
                        imageUri.set(4, CollageEditingActivity.imageUri);
                        imageView5.setImageURI(CollageEditingActivity.imageUri);
                        imageView5.setTag(CollageEditingActivity.imageUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    else if (CollageEditingActivity.pendingPath.equals("img6")) {
                        imageUri.set(5, CollageEditingActivity.imageUri);
                        imageView6.setImageURI(CollageEditingActivity.imageUri);
                        imageView6.setTag(CollageEditingActivity.imageUri);
                        CollageEditingActivity.pendingPath = "";
                    }
                    // The flag is reset even when pendingPath matched no slot, so one edit is
                    // applied at most once.
                    CollageEditingActivity.imageEdited=false;}
            }
        }

    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        int dragEvent = event.getAction();
        // The listener is attached only to the six slot ImageViews, so this cast holds on every
        // call.
        ImageView target=(ImageView)v;
        ImageView source;
        Drawable drawSource;
        Uri targetTag,srcTag;

        switch (dragEvent) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap image and tag between the dragged view and the drop target
                source = (ImageView) ((PassObject) event.getLocalState()).view;
                // The source's drawable is saved before it is overwritten; without this temporary
                // both slots would end up showing the target's picture.
                drawSource =source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(drawSource);
                // srcTag takes the drop target's tag and targetTag the source's; setting them
                // crosswise completes the tag swap, so a later tap opens the picture now shown.
                srcTag=(Uri)v.getTag();
                targetTag=(Uri)source.getTag();
                v.setTag(targetTag);
                source.setTag(srcTag);
                // List positions follow slot order, so indexOf turns the two views into list
                // indices: dragging slot 2 onto slot 5 swaps entries 1 and 4. Dropping a slot on
                // itself swaps an index with itself and changes nothing.
                List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6);
                Collections.swap(imageUri, slots.indexOf(v), slots.indexOf(source));
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;

            case DragEvent.ACTION_DRAG_STARTED:
                break;
            default:
                break;
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, makes each slot accept
        // the drag and go on to receive ACTION_DROP.
        return true;
    }

    /**
     * Carries the view that began the drag as the drag's local state, which onDrag reads back on
     * ACTION_DROP to find the source slot.
     */
    class PassObject{
        View view;
        PassObject(View v){
            this.view=v;
        }
    }

    /**
     * The ClipData built here is an empty plain-text item that onDrag never reads; the source slot
     * travels in the PassObject. Returning true consumes the long press, so no click, and so no
     * edit screen, follows when the finger lifts.
     */
    private class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData.Item item = new ClipData.Item("");
            ClipData dragData = new ClipData("", new String[] {
                    ClipDescription.MIMETYPE_TEXT_PLAIN }, item);
            // The shadow is built from the pressed view, so the user drags a picture of the slot's
            // current image.
            View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(v);
            v.startDrag(dragData,dragShadow,new PassObject(v),0);
            return true;
        }
    }

}
