/*
 * Home screen with two buttons: one opens the collage layout picker, the other the saved creations
 * screen. Back opens a separate exit screen instead of closing the app directly.
 */
package com.melnoria.pipcollage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.pipphotocollage.activity.BackActivity;
import com.melnoria.pipcollage.pipphotocollage.activity.MyCreation;

public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnMyCreation).setOnClickListener(this);
    }

    /**
     * Both buttons share this listener, so it tells them apart by view id; any other id does
     * nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                startActivity(new Intent(this, SelectCollageActivity.class));
                break;
            case R.id.btnMyCreation:
                startActivity(new Intent(this, MyCreation.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing after starting the exit screen means this screen is not left underneath it on
        // the back stack.
        startActivity(new Intent(this, BackActivity.class));
        finish();
    }
}
