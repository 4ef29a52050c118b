package com.Valrilor.lovephotocollageeffectsart;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.view.FilterEffectView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Editor screen for one photo and an effect laid over it. The photo is shown in an ImageView;
 * filterEffectView holds the photo and the chosen effect and renders the two together.
 */
public class FilterActivity extends BasePermissionActivity {

    // Variables for Ad
    private InterstitialAd interstitialAd;
    /**
     * Decides what closing the interstitial does: true opens the save screen for savedPath, false
     * finishes the activity.
     */
    private boolean shouldShowSaveAfterAd;
    /**
     * The path of the last save, read again by onAdClosed; empty after a failed save.
     */
    private String savedPath;

    private TextView titleView;

    // The shown photo and the renderer that lays the effect over it
    private ImageView photoView;
    private FilterEffectView filterEffectView;

    // Variables for select bar content
    private RecyclerView selectRecycler;
    /**
     * This first holds the raw listing of the effects asset folder, then only the thumbnail paths
     * with "effects/" put in front.
     */
    private String[] assetPaths;
    /**
     * This stays null when the asset listing fails, and then no taps are handled.
     */
    private EffectListAdapter effectAdapter;

    private void setupTitleFont() {
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), AppConfig.titleFontPath));
    }

    /**
     * The save runs at once when write permission is held. Otherwise it waits for the permission
     * result.
     */
    private void checkStoragePermissionAndSave() {
        try {
            // The pending action 3 (save) is read by onRequestPermissionsResult for request code
            // 102.
            AppConfig.pendingAction = 3;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
            } else {
                new SaveTask().execute();
            }
        } catch(Exception ex) {
            Log.i("Photos to Collage", ex.getMessage());
        }
    }

    /**
     * The shown picture, the photo with its effect at the photo's size, is saved as a JPEG at
     * quality 100, named as the other editors name theirs. An empty string is returned on any
     * failure.
     */
    private String saveFilteredBitmap() {
        Bitmap filteredBitmap = filterEffectView.getBitmapWithFilterApplied(this);

        // The name is the date as yyyyMMdd followed by the milliseconds since the epoch, so two
        // saves only get different names if they fall in different milliseconds.
        String name = new SimpleDateFormat("yyyyMMdd").format(new Date())+String.valueOf(System.currentTimeMillis())+".jpg";
        File fullPath = new File(getSaveDirectory());
        // A failed mkdirs is not checked here; the write below then throws and the empty path is
        // returned.
        if (!fullPath.exists()) fullPath.mkdirs();

        String path = "";
        try {
            // The whole JPEG is built in memory first and then written to the file in one call.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File f = new File(fullPath.getAbsolutePath() + File.separator + name);
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
                fo.flush();
            }

            // This is set only after the write, so an exception above leaves it empty.
            path = fullPath.getAbsolutePath() + File.separator + name;

            // Save to MediaStore so that it appears in Gallery apps
            try {
                saveToMediaStore(path);
            } catch(Exception ex) {
                Log.i("Photos to Collage", ex.getMessage());
            }

        } catch (Exception ex) {
            Log.i("Photos to Collage", ex.getMessage());
        }
        return path;
    }

    private void saveToMediaStore(String imagePath) {
        ContentValues values = new ContentValues();
        // The row holds the absolute path of the written file.
        values.put(MediaStore.Images.Media.DATA, imagePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private String getSaveDirectory() {
        String folderLocation = "";
        // Without mounted external storage, images are saved under the app's private files
        // directory. Otherwise they go in the album folder under Pictures on external storage.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            folderLocation = getFilesDir() + File.separator+ AppConfig.albumDirName;
        } else {
            try {
                folderLocation = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + AppConfig.albumDirName;
            } catch(Exception ex) {
                folderLocation = Environment.getExternalStorageDirectory() + File.separator + AppConfig.albumDirName;
            }
        }
        return folderLocation;
    }

    /**
     * The background step saves the picture and returns its path; onPostExecute takes it on the
     * UI thread, as in the other editors.
     */
    class SaveTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // This runs on a worker thread, so nothing here may touch views.
            return saveFilteredBitmap();
        }

        @Override
        protected void onPostExecute(String result) {
            savedPath = result;
            // An empty path means the save failed. When an ad is ready, the save screen opens from
            // onAdClosed instead; otherwise a new ad is requested and the save screen opens right
            // away.
            if (savedPath.equals(""))
                Toast.makeText(FilterActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            else {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // A new ad is requested so that the next save or back press can show one.
                    loadInterstitialAd();
                    Intent intent = new Intent().setClass(FilterActivity.this, SaveActivity.class);
                    intent.setData(Uri.parse(savedPath));
                    startActivity(intent);
                }
            }
        }
    }

    private void showEffectList()
    {
        // Get effects from assets
        try {
            // The names are relative to "effects", so the prefix is added below.
            assetPaths = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Display the thumbnails in recycler view
        if (assetPaths != null) {
            List<String> effectPaths = new ArrayList<String>();
            for (String path : assetPaths) {
                // Only thumbnails are listed; their full-size pngs sit in the same folder and load
                // on tap.
                if (path.contains("thumb_")) {
                    effectPaths.add("effects/"+path);
                }
            }
            assetPaths = effectPaths.toArray(new String[effectPaths.size()]);
            // Called from onCreate before layout, where the height is normally 0. The adapter then
            // keeps the item layout's own size.
            effectAdapter = new EffectListAdapter(assetPaths, this, selectRecycler.getHeight());
            selectRecycler.setAdapter(effectAdapter);
            setupEffectClicks();
        }
    }

    private void setupEffectClicks()
    {
        effectAdapter.setItemClickListener(new EffectListAdapter.EffectListener() {
            @Override
            public void onItemClick(View v, String uri) {
                // A thumbnail without "thumb_effect_" in its path is ignored.
                if (uri.contains("thumb_effect_")) {
                    applyEffectThumb(uri);
                }
            }
        });
    }

    private void applyEffectThumb(String uri)
    {
        // The thumbnail containing "effect_00001" stands for "no effect" and restores the photo.
        // Every other thumbnail loads its full png counterpart, sampled to at most about 512x512.
        if (uri.contains("effect_00001")) {
            filterEffectView.setFilter(null);
        } else {
            // For example, "effects/thumb_effect_00002.jpg" loads "effects/effect_00002.png".
            // Every "jpg" in the path is replaced.
            filterEffectView.setFilter(BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, uri.replace("thumb_", "").replace("jpg", "png")));
        }
        // The preview is redrawn from the renderer on every tap.
        photoView.setImageBitmap(filterEffectView.getBitmapWithFilterApplied(this));
    }

    private void setupInterstitialAd()
    {
        // Setup interstitial ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialads));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (shouldShowSaveAfterAd) {

                    // Reload the ad
                    loadInterstitialAd();

                    // Open the saved image
                    Intent intent = new Intent().setClass(FilterActivity.this, SaveActivity.class);
                    intent.setData(Uri.parse(savedPath));
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });
        loadInterstitialAd();
    }

    private void loadInterstitialAd()
    {
        // With ads off no ad ever loads, so isLoaded stays false and callers go straight on.
        if (AppConfig.adsEnabled) {
            if (AppConfig.testMode) {
                AdRequest interstitialRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice(AppConfig.getTestDeviceId(this))
                        .build();
                interstitialAd.loadAd(interstitialRequest);
            } else {
                AdRequest interstitialRequest = new AdRequest.Builder()
                        .build();
                interstitialAd.loadAd(interstitialRequest);
            }
        }
    }

    private void closeEditor()
    {
        // Closing a loaded interstitial finishes the activity, as shouldShowSaveAfterAd is false.
        shouldShowSaveAfterAd = false;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);

        Intent intent = getIntent();
        setupTitleFont();

        shouldShowSaveAfterAd = false;

        // Get image to preview
        Bitmap sourceBitmap = BitmapLoader.loadSampledFile(this, new int[]{1440, 1440},
                (new File(intent.getData().getPath()).getAbsolutePath()));
        filterEffectView = new FilterEffectView();
        filterEffectView.setImage(sourceBitmap);
        photoView = (ImageView) findViewById(R.id.ivphoto);
        photoView.setImageBitmap(filterEffectView.getBitmapWithFilterApplied(this));

        // Setup select bar
        selectRecycler = (RecyclerView) findViewById(R.id.rvselect);
        // The effect thumbnails scroll side by side in one row.
        selectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        showEffectList();

        // Setup banner ad
        AdView mAdView = (AdView)findViewById(R.id.adView);
        if (AppConfig.adsEnabled) {
            if (AppConfig.testMode) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice(AppConfig.getTestDeviceId(this))
                        .build();
                mAdView.loadAd(adRequest);
            } else {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            }
        }

        // Setup back click
        ImageView backButton = (ImageView)findViewById(R.id.ivback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeEditor();
            }
        });

        // Setup done click
        ImageView doneButton = (ImageView)findViewById(R.id.ivdone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the flag set, closing the interstitial opens the save screen instead of
                // finishing the activity.
                shouldShowSaveAfterAd = true;
                checkStoragePermissionAndSave();
            }
        });

        // Setup interstitial ad and request new ad
        setupInterstitialAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through closeEditor, so an ad may show before finishing. Returning
        // true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeEditor();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            // This must match the request code passed in checkStoragePermissionAndSave.
            case 102:
                // A denial, or an empty result array, drops the save.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The save only runs if the app-wide pending action is still 3.
                    if (AppConfig.pendingAction == 3) {
                        new SaveTask().execute();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
