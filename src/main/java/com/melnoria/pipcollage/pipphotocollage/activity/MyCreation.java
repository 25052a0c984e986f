/*
 * Shows the files saved in the Pip Collage folder on external storage as a grid and opens a
 * full-screen viewer at the tapped item. onCreate lists the folder's plain files into
 * savedFilePaths and gives that array to the grid adapter. The grid click listener passes the same
 * array and the tapped index to FullScreenViewActivity, so grid positions and array indexes always
 * match. When a network is connected or connecting, a banner and an interstitial are requested;
 * otherwise the banner is hidden.
 */
package com.melnoria.pipcollage.pipphotocollage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.androappforyou.pipcollages.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnoria.pipcollage.pipphotocollage.adpter.GridViewAdapter;

import java.io.File;

public class MyCreation extends Activity implements AdapterView.OnItemClickListener {

    GridView creationsGrid;
    private GridViewAdapter gridAdapter;

    File creationsFolder;
    private File savedFiles[];
    /**
     * Starts as an empty array so the adapter still gets a valid list when storage is missing or
     * the listing fails.
     */
    private String[] savedFilePaths = new String[0];
    InterstitialAd interstitialAd;
    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);

        bannerAdView = (AdView) findViewById(R.id.adView);

        // Offline, the banner view is removed from the layout rather than left as an empty space.
        if( isNetworkAvailable() )
        {
            loadBannerAd();
            loadInterstitialAd();
        }else {
            bannerAdView.setVisibility( View.GONE );
        }

        String extStorageState = Environment.getExternalStorageState();
        // The folder is only created when storage is mounted. Otherwise creationsFolder stays null
        // and the grid is empty.
        if (extStorageState.equals(Environment.MEDIA_MOUNTED)) {
            // java.io.File collapses the doubled separator, so the path resolves to the Pip
            // Collage folder at the storage root.
            creationsFolder = new File(Environment.getExternalStorageDirectory()
                    + File.separator + "/Pip Collage");
            creationsFolder.mkdirs();
        } else {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        }
        if (creationsFolder != null && creationsFolder.isDirectory()) {
            // the photo editor keeps its own images in a folder of this one
            savedFiles = creationsFolder.listFiles(File::isFile);
            // listFiles returns null on an I/O error, which is treated as an empty folder.
            savedFilePaths = new String[savedFiles == null ? 0 : savedFiles.length];
            for (int i = 0; i < savedFilePaths.length; i++) {
                savedFilePaths[i] = savedFiles[i].getAbsolutePath();
            }

        }
        creationsGrid = (GridView) findViewById(R.id.gridSavedGallary);

        gridAdapter = new GridViewAdapter(this, savedFilePaths);

        creationsGrid.setAdapter(gridAdapter);
        creationsGrid.setOnItemClickListener(new GridItemClickListener());

        setupBackButton();

    }
    private void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Set a listener to get notified on changes or when the user interact with the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
                // Called when the interstitial is displayed.
            }

            public void onInterstitialDismissed(Ad ad) {
                // Called when the interstitial is dismissed.
            }

            public void onError(Ad ad, AdError adError) {
                Log.i("error", "msg-->" + adError.getErrorMessage());
            }

            // The interstitial is shown as soon as it loads, over the grid.
            public void onAdLoaded(Ad ad) {
                // Called when the ad is loaded.
                interstitialAd.show();
            }

            public void onAdClicked(Ad ad) {
                // Called when the ad is clicked.
            }

            public void onLoggingImpression(Ad ad) {
                // Called when the ad impression is logged.
            }
        });

        interstitialAd.loadAd();

    }
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * The banner is made visible before the request so it can show the ad when it arrives.
     */
    private void loadBannerAd() {
        bannerAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public void setupBackButton() {

        ImageView actionBarBack = (ImageView) findViewById(R.id.ivBack);
        actionBarBack.setOnClickListener(new BackButtonListener());

    }
    class BackButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Closes this screen and returns to the previous one.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * position indexes into savedFilePaths because the adapter was built from the same array. The
     * viewer receives the whole array under "filepath" and the index under "position".
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {

            Intent i = new Intent(getApplicationContext(), FullScreenViewActivity.class);
            i.putExtra("filepath", savedFilePaths);
            i.putExtra("position", position);
            startActivity(i);
        }
    }
}
