/*
 * Full-screen screen that shows a grid of other apps and a yes/no choice. onCreate fills an
 * in-memory list, hands that same list to AppsAdapter for the grid, and wires the two text buttons
 * to onClick. Tapping a grid cell opens that entry's store link through an ACTION_VIEW intent, and
 * shows a toast when no installed app can handle it. The No button opens MainActivity and closes
 * this screen, while Yes only closes it.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.androappforyou.pipcollages.R;
import com.melnoria.pipcollage.MainActivity;
import com.melnoria.pipcollage.pipphotocollage.model.AppStore;

import java.util.ArrayList;
import java.util.List;

public class BackActivity extends Activity implements View.OnClickListener{
   /**
    * Shared by the adapter and the item click handler; a grid position indexes straight into this
    * list, so the order entries are added in is the order they are displayed in.
    */
   List<AppStore> appStores;
    GridView gridView;
    TextView noButton;
    TextView yesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_back);
        this.gridView = (GridView) findViewById(R.id.gvandroidList);
        this.appStores = new ArrayList<>();
        // The list is filled before the adapter is created, and the adapter is never notified of
        // changes, so entries added after setAdapter would not appear until the grid refreshes.
        loadApps();
        this.yesButton = (TextView) findViewById(R.id.btnYes);
        this.noButton = (TextView) findViewById(R.id.btnNo);
        this.yesButton.setOnClickListener(this);
        this.noButton.setOnClickListener(this);
        this.gridView.setAdapter(new AppsAdapter(this, this.appStores));
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The id argument is always 0 when it comes from AppsAdapter, so only the position
            // selects the entry.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Uri.parse does not validate the link; the exception below is raised only
                    // when no installed app can handle the view intent for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(BackActivity.this.appStores.get(position).getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    // Catching the exception lets a device without a matching app show a message
                    // instead of the activity crashing.
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Each entry pairs a drawable resource, a store link and a display label, in that argument
     * order; the first entry added becomes grid position 0.
     */
    private void loadApps() {
        this.appStores.add(new AppStore(R.drawable.app12,
                "https://play.google.com/store/apps/details?id=com.example.pipcollagepro&hl=en",
                "PIP Photo College Pro"));
        this.appStores.add(new AppStore(R.drawable.app1,
                "https://play.google.com/store/apps/details?id=com.example.bikephotoframe&hl=en",
                "3D Bike Photo Frame"));
        this.appStores.add(new AppStore(R.drawable.app2,
                "https://play.google.com/store/apps/details?id=com.example.naturephotoframe&hl=en",
                "Nature Photo Frame"));
        this.appStores.add(new AppStore(R.drawable.app3,
                "https://play.google.com/store/apps/details?id=com.example.ismmeter&hl=en",
                "Internet speed meter"));
        this.appStores.add(new AppStore(R.drawable.app4,
                "https://play.google.com/store/apps/details?id=com.example.appslockrectangle&hl=en",
                "Rectangle App Lock"));
        this.appStores.add(new AppStore(R.drawable.app5,
                "https://play.google.com/store/apps/details?id=com.example.gusturelockerscreen&hl=en",
                "Gesture Lock Screen"));
        this.appStores.add(new AppStore(R.drawable.app6,
                "https://play.google.com/store/apps/details?id=com.example.newyearphotoframe&hl=en",
                "New Year Photo Frame"));
        this.appStores.add(new AppStore(R.drawable.app7,
                "https://play.google.com/store/apps/details?id=com.example.carphotoframe&hl=en",
                "3D Car Photo Frame"));
        this.appStores.add(new AppStore(R.drawable.app8,
                "https://play.google.com/store/apps/details?id=com.example.xmasphotoframe&hl=en",
                "X-Mas Photo Frames"));
        this.appStores.add(new AppStore(R.drawable.app9,
                "https://play.google.com/store/apps/details?id=com.example.santaclausephotoframe&hl=en",
                "Santa Claus Photo Frame"));
        this.appStores.add(new AppStore(R.drawable.app10,
                "https://play.google.com/store/apps/details?id=com.example.bedroomphotoframe&hl=en",
                "Bad Room Photo Frame"));
        this.appStores.add(new AppStore(R.drawable.app11,
                "https://play.google.com/store/apps/details?id=com.example.bookphotoframe&hl=en",
                "Book Photo Frame"));
    }

    /**
     * Only the two buttons registered in onCreate are handled here; any other view id falls
     * through to default and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNo:
                // No starts MainActivity and then finishes this screen, so pressing back from
                // MainActivity does not return here.
                startActivity(new Intent(this,MainActivity.class));
                finish();
                return;
            case R.id.btnYes:
                // Yes only finishes this screen, which returns to whatever activity is below it in
                // the back stack.
                finish();
                return;
            default:
                return;
        }
    }
}
