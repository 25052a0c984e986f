/*
 * Lets the user pick a set number of photos from the device's image store and then opens the
 * collage editor. The count comes from the starting intent. Once read permission is there,
 * loadImages fills the grid with file paths, newest first. Each grid tap appends that path as a
 * Uri to the static selectedImages list, until the count is reached, and a second list shows the
 * picks. Done goes on only with exactly that many picks. The editor is started with no extras and
 * reads the static list, which each onCreate replaces.
 */
package com.melnoria.pipcollage.pipphotocollage.multiselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.pipphotocollage.activity.CollageEditingActivity;
import com.melnoria.pipcollage.pipphotocollage.adpter.GridViewAdapter;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

    /**
     * Intent extra key for how many photos to pick; an intent without it gives a limit of 1.
     */
    public static final String EXTRA_COUNT = "count";
    /**
     * Static, so the editor started from Done can read the picks in the order they were tapped;
     * onCreate replaces it on every open.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    private int limit;
    /**
     * Null until loadImages runs, and grid positions index straight into it.
     */
    private String[] imagePaths;
    private GridView imageGrid;
    private Adapter_SelectedPhoto selectedPhotoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        Config config = new Config();
        limit = getIntent().getIntExtra(EXTRA_COUNT, 1);
        // A fresh list per open, so picks from an earlier visit do not count toward this limit; it
        // must exist before setItems hands it to the strip's adapter below.
        selectedImages = new ArrayList<>();

        ((TextView) findViewById(R.id.tvTitle)).setText(config.getToolbarTitle());
        imageGrid = (GridView) findViewById(R.id.gvImages);
        imageGrid.setNumColumns(config.getColumnCount());
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps past the limit are ignored, and the same photo can be added twice. With a
                // limit of 2, the first two taps add (sizes 0 and 1 are below 2) and a third tap
                // at size 2 does nothing.
                if (selectedImages.size() < limit) {
                    selectedImages.add(Uri.parse(imagePaths[position]));
                    selectedPhotoAdapter.notifyDataSetChanged();
                }
            }
        });

        // Built after the grid listener is set but before any tap can arrive, since the listener
        // refreshes this field.
        selectedPhotoAdapter = new Adapter_SelectedPhoto(this, limit);
        selectedPhotoAdapter.setItems(selectedImages);
        ((RecyclerView) findViewById(R.id.rvSelectedPhotos)).setAdapter(selectedPhotoAdapter);

        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs exactly the limit. With a limit of 3 and two picks, this shows "Please
                // select 3 photos" and stays here.
                if (selectedImages.size() == limit) {
                    startActivity(new Intent(ImagePickerActivity.this, CollageEditingActivity.class));
                } else {
                    Toast.makeText(ImagePickerActivity.this, "Please select " + limit + " photos", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Before Marshmallow, read permission comes with the install. Otherwise it is asked for at
        // runtime with request code 1, and the grid stays empty until the answer comes back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked. A cancelled request (empty results) or a denial leaves
        // the grid without images.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        // Only the DATA column (the file path) is read, ordered by DATE_ADDED descending, so the
        // newest image is at position 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        ArrayList<String> paths = new ArrayList<>();
        while (cursor.moveToNext()) {
            paths.add(cursor.getString(0));
        }
        cursor.close();
        // Kept as an array so the click listener can look up a path by grid position.
        imagePaths = paths.toArray(new String[0]);
        imageGrid.setAdapter(new GridViewAdapter(this, imagePaths));
    }

    /**
     * ArrayList.remove(Object) drops only the first entry equal to the Uri, so a photo picked
     * twice keeps its second copy.
     */
    public void removeImage(Uri uri) {
        selectedImages.remove(uri);
        selectedPhotoAdapter.notifyDataSetChanged();
    }
}
