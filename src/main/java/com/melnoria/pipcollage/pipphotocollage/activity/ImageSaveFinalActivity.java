/*
 * Shows a finished image, decoding it from the file path passed in the "imageresult" extra.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.androappforyou.pipcollages.R;

public class ImageSaveFinalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save_final);
        ImageView finalImage = (ImageView) findViewById(R.id.iv_final);
        // When the file can't be decoded, decodeFile returns null and the view is left blank.
        finalImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imageresult")));
    }
}
