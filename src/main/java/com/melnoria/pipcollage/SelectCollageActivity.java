/*
 * Shows a grid of six collage layouts. A tap records the chosen layout in a static field and opens
 * the image picker, asking for as many photos as that layout holds. The grid position decides both
 * values: position n gives a photo count of n + 1 and a type name built from COUNT_NAMES.
 */
package com.melnoria.pipcollage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.pipphotocollage.adpter.HLCollageAdpter;
import com.melnoria.pipcollage.pipphotocollage.multiselect.ImagePickerActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectCollageActivity extends Activity {

    /**
     * Public and static, so any class can read the last choice; it stays null until a grid item is
     * tapped.
     */
    public static String collageType;
    /**
     * Indexed by grid position, so it must keep the same order and length as the six thumbnails
     * below.
     */
    private static final String[] COUNT_NAMES = {"one", "two", "three", "four", "five", "six"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_collage);
        GridView collageGrid = (GridView) findViewById(R.id.gvCollage);
        collageGrid.setAdapter(new HLCollageAdpter(this, new ArrayList<>(Arrays.asList(R.drawable.thum1,
                R.drawable.two_prev1, R.drawable.three_prev0, R.drawable.four_prev0, R.drawable.five_prev0, R.drawable.six_prev0))));
        collageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third thumbnail gives position 2, so collageType becomes
                // "three_1" and the picker is asked for 3 images.
                collageType = COUNT_NAMES[position] + "_1";
                Intent intent = new Intent(SelectCollageActivity.this, ImagePickerActivity.class);
                intent.putExtra(ImagePickerActivity.EXTRA_COUNT, position + 1);
                startActivity(intent);
            }
        });
    }
}
