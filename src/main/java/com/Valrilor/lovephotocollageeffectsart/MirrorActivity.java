package com.Valrilor.lovephotocollageeffectsart;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Valrilor.lovephotocollageeffectsart.adapter.ColorAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.FontAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.GalleryAdapter;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapScaler;
import com.Valrilor.lovephotocollageeffectsart.view.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.view.EditableLayerView;
import com.Valrilor.lovephotocollageeffectsart.view.ItemLayout;
import com.Valrilor.lovephotocollageeffectsart.view.ScreenUtil;
import com.Valrilor.lovephotocollageeffectsart.view.ViewFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import app.loader.ImagePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

public class MirrorActivity extends BasePermissionActivity {

    // Variables for Ad
    private InterstitialAd interstitialAd;
    /**
     * Decides what onAdClosed does. Done sets it to true so that closing the ad opens SaveActivity
     * with the saved file. Back sets it to false so that closing the ad finishes the activity. It
     * must be set before the interstitial is shown.
     */
    private boolean shouldShowSaveAfterAd;
    /**
     * Path of the last saved JPEG. SaveTask.onPostExecute writes it on the UI thread, and the ad
     * listener reads it after the ad closes, so it is always assigned before the ad is shown. An
     * empty string marks a failed save.
     */
    private String savedPath;

    /**
     * Toolbar title. Its text follows editMode (edit photo, add text or edit text), and its
     * typeface is loaded once from AppConfig.titleFontPath.
     */
    private TextView titleView;

    /**
     * Screen width in pixels from ScreenUtil. The canvas is made screenSize by screenSize, a
     * larger source photo is shrunk to fit inside it, and sticker and text images are scaled so
     * their longer side is screenSize/2.
     */
    private int screenSize;

    // Grid slots and their bitmaps
    private FrameLayout slotOne;
    /**
     * Slot frames inside gridContainer. Two-slot layouts create only slotTwo and slotThree.
     * Four-slot layouts also create slotOne, which holds gridBitmapThree at bottom-left (top-right
     * for portrait sources), and slotFour, which holds gridBitmapFour at bottom-right.
     * applyMirrorStyle nulls all four before a builder recreates them.
     */
    private FrameLayout slotFour;
    /**
     * Base bitmap shown in slotTwo. Effects are drawn over these bases each time, so a base must
     * stay unrecycled until applyMirrorStyle replaces the whole layout.
     */
    private Bitmap gridBitmapOne;
    /**
     * Base bitmap for slotThree: a mirrored copy of gridBitmapOne, or a second clone of the source
     * in the plain layouts.
     */
    private Bitmap gridBitmapTwo;
    /**
     * Base bitmap for slotOne. It stays null in two-slot layouts, and that null is what makes the
     * effect and release code skip slotOne.
     */
    private Bitmap gridBitmapThree;
    /**
     * Base bitmap for slotFour. It is null in two-slot layouts, for the same reason as
     * gridBitmapThree.
     */
    private Bitmap gridBitmapFour;
    /**
     * Photo from the launching intent, loaded with a 1440 by 1440 target and then fitted to
     * screenSize in onCreate. Every layout builder starts from cloneBitmap of it, and
     * applyMirrorStyle recycles only the grid fields, never this one.
     */
    private Bitmap sourceBitmap;
    /**
     * Holds the view for gridBitmapOne. In every layout it is placed at the container's origin.
     */
    private FrameLayout slotTwo;
    /**
     * Holds the view for gridBitmapTwo. In layouts 1 to 5 it is the right half and in 6 to 10 the
     * bottom half. In 11 to 14 it is top-right for landscape and square sources and bottom-left
     * for portrait sources.
     */
    private FrameLayout slotThree;
    private static Context appContext;
    private int gridTypeIndex = 0;
    /**
     * True while the slot views show overlay results rather than the base bitmaps themselves. The
     * release steps recycle a slot's background only in this state; when it is false, the views
     * were last given the gridBitmap fields, which later effects still read. It is reset to false
     * by a new layout or by the plain effect.
     */
    private Boolean bitmapsApplied = false;
    /**
     * Set on ACTION_DOWN when the press lands on a layer's content or on a focused layer's handle.
     * On ACTION_UP it tells whether the press missed every layer, in which case all layers lose
     * focus.
     */
    private boolean touchedLayer;

    // Variables for views
    private RelativeLayout gridContainer;
    /**
     * Holds the chosen frame as its background drawable. setBackgroundFrame recycles the previous
     * frame bitmap before it swaps in a new one.
     */
    private RelativeLayout topBackground;
    /**
     * Its tag holds the asset path of the mirror layout now shown. applyMirrorStyle compares a
     * clicked path with this tag and does nothing when they are equal.
     */
    private ImageView mirrorButton;
    private ImageView frameButton;
    private ImageView stickerButton;
    private ImageView abcButton;
    private ImageView textButton;
    private ImageView effectButton;
    private ImageView randomButton;
    /**
     * Panel with the gallery and camera buttons. While it or the text panel is visible, asset
     * clicks and layer touches are ignored.
     */
    private RelativeLayout cameraPanel;
    /**
     * Square canvas holding the grid, the frame and every EditableLayerView layer. Saving captures
     * this view, and touch handling scans its children for layers.
     */
    private RelativeLayout photoCanvas;

    // Retrieve data from previous activity
    private String gridType;

    // Variables for select bar content
    private RecyclerView selectRecycler;
    /**
     * Reused by every list loader. After a loader runs it holds the prefixed asset paths that the
     * bar is showing.
     */
    private String[] assetPaths;
    /**
     * Adapter for frames, texts and stickers. The click listener is set on one adapter instance,
     * so setupAssetClicks must run again after each new adapter.
     */
    private GalleryAdapter assetAdapter;

    // Variables for text
    private RelativeLayout textPanel;
    /**
     * Typed text. The TextWatcher copies it into overlayText on every change.
     */
    private EditText textInput;
    /**
     * Live preview of the text. Done renders its drawing cache into a layer bitmap, and its
     * gravity and shadow follow the align and circle buttons.
     */
    private AutofitTextView overlayText;
    /**
     * Shared by the font list and the color palette, which switch by replacing its adapter and
     * layout manager.
     */
    private RecyclerView textRecycler;
    /**
     * Font asset names prefixed with "fonts/". A FontAdapter click passes one of them to
     * applyTextStyle as the typeface path.
     */
    private String[] fontPaths;
    /**
     * Its Integer tag holds the current alignment: 1 for center, 2 for left and 3 for right. Done
     * copies the tag into the layer through setAlign, and the (Integer) casts require the tag to
     * stay an Integer.
     */
    private ImageView alignButton;
    /**
     * Its Integer tag holds the shadow state: 0 for no shadow and 1 for a white shadow on the
     * preview. Done copies it into the layer through setCircle.
     */
    private ImageView circleButton;
    /**
     * textColor, fontName and textContent keep the last style that applyTextStyle applied. Done
     * stores them in the text layer, so a later double tap can restore them into the editor.
     */
    private String textColor;
    private String fontName;
    private String textContent;

    // Text colors
    private String [] colorPalette = {"#ffffff", "#000000", "#e60012", "#499157", "#f44444", "#d38f23", "#0099cc", "#f9d1fa",
            "#c3e2cc", "#50e3c2", "#f24c4c", "#ffa0f5", "#3ebde0", "#f8d9f7", "#e3ac55", "#00cc9e", "#cc5200",
            "#8b00cc", "#cc008b", "#a3cc00"};

    // Random variable
    private Random random = new Random();

    // Variables for effects
    private EffectListAdapter effectAdapter;
    /**
     * Effect thumbnail paths prefixed with "effects/", built once by loadEffectNames. Both the
     * effect list and randomizeGridBitmaps read them, and they stay null if the effects folder
     * cannot be listed.
     */
    private List<String> effectPaths;

    // Variables for mode
    private int editMode = 0;

    // Variables for double tap
    private boolean doubleTapArmed = false;
    /**
     * Time of the press that armed the double tap. A second press on a layer within 300 ms, while
     * doubleTapArmed is set, counts as a double tap.
     */
    private long lastTapTime;

    private int selectedIndex = 0;

    /**
     * Looks up the toolbar title and gives it the asset typeface. It must run before any code that
     * sets the title text, which is why onCreate calls it right after setContentView.
     */
    private void setupTitleFont() {
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), AppConfig.titleFontPath));
    }

    /**
     * Records pendingAction 3 before the permission check, so that if the dialog has to be shown,
     * onRequestPermissionsResult knows to start SaveTask after a grant. If the permission is
     * already held, SaveTask starts at once. Request code 102 is the code
     * onRequestPermissionsResult handles.
     */
    private void checkStoragePermissionAndSave() {
        try {
            AppConfig.pendingAction = 3;
            // Uses the same write-storage permission and request code as the gallery and camera
            // buttons; pendingAction is what tells the three apart when the result arrives.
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
     * Runs from SaveTask.doInBackground. It captures photoCanvas through its drawing cache,
     * compresses the capture to JPEG at quality 100 into memory, writes the bytes to a new file in
     * getSaveDirectory, then registers the file with MediaStore. It returns the absolute path, or
     * "" when any step before the path is assigned throws.
     */
    private String saveCollageBitmap() {
        // Save high-resolution image
        photoCanvas.setDrawingCacheEnabled(true);
        // High cache quality is asked for because this capture is the saved image.
        photoCanvas.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache is disabled in the finally block, so the bitmap is compressed before that
        // point and never kept.
        Bitmap highResBitmap = photoCanvas.getDrawingCache();

        // The name joins an eight-digit yyyyMMdd date, the current millisecond count and ".jpg".
        // The millisecond part keeps two saves on the same day from sharing a name.
        String name = new SimpleDateFormat("yyyyMMdd").format(new Date())+String.valueOf(System.currentTimeMillis())+".jpg";
        // The folder is created on demand. If mkdirs fails, the file write below throws and the
        // method returns "".
        File fullPath = new File(getSaveDirectory());
        if (!fullPath.exists()) fullPath.mkdirs();

        // Stays "" unless the write completes. SaveTask treats "" as failure.
        String path = "";
        try {
            // The JPEG is built in memory first, so the file is opened only once the bytes exist.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            highResBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File f = new File(fullPath.getAbsolutePath() + File.separator + name);
            // createNewFile returns false when the file already exists. That does not matter here,
            // because FileOutputStream truncates the file anyway.
            f.createNewFile();
            // try-with-resources closes the stream even when the write throws. The exception then
            // reaches the outer catch, which leaves path as "".
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
                fo.flush();
            }

            // Assigned only after the write succeeded, which ties a non-empty result to a file
            // that exists.
            path = fullPath.getAbsolutePath() + File.separator + name;

            // Save to MediaStore so that it appears in Gallery apps
            try {
                // Caught on its own, so that a MediaStore failure is only logged and the written
                // file is still reported as saved.
                saveToMediaStore(path);
            } catch(Exception ex) {
                Log.i("Photos to Collage", ex.getMessage());
            }

        } catch (Exception ex) {
            Log.i("Photos to Collage", ex.getMessage());
        } finally {
            // Runs on every path, including failures, so the drawing cache never stays enabled
            // after a save.
            photoCanvas.setDrawingCacheEnabled(false);
        }
        return path;
    }

    /**
     * Inserts a row with the file path in the DATA column and MIME type image/jpeg into the
     * external images table, so gallery apps list the file. The returned Uri is not used.
     */
    private void saveToMediaStore(String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns the folder path without creating it; saveCollageBitmap calls mkdirs. When external
     * storage is not mounted, it uses the app's private files directory plus
     * AppConfig.albumDirName.
     */
    private String getSaveDirectory() {
        String folderLocation = "";
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            folderLocation = getFilesDir() + File.separator+ AppConfig.albumDirName;
        } else {
            try {
                // When storage is mounted, the album goes under Pictures on external storage. The
                // catch below falls back to the external root if building this path throws.
                folderLocation = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + AppConfig.albumDirName;
            } catch(Exception ex) {
                folderLocation = Environment.getExternalStorageDirectory() + File.separator + AppConfig.albumDirName;
            }
        }
        return folderLocation;
    }

    /**
     * The background step saves the collage and returns its path; onPostExecute takes it on the
     * UI thread.
     */
    class SaveTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Runs the capture and file write off the UI thread and hands the path, or "" on
            // failure, to onPostExecute.
            return saveCollageBitmap();
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            // Stored in the field because the ad listener, which runs later, opens SaveActivity
            // with this path.
            savedPath = result;
            // An empty path means saveCollageBitmap failed, so only a toast is shown and no screen
            // change follows.
            if (savedPath.equals(""))
                Toast.makeText(MirrorActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            else {
                // Done set shouldShowSaveAfterAd to true before saving, so closing this ad opens
                // SaveActivity through onAdClosed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    // With no ad ready, a new one is requested for next time and SaveActivity
                    // opens at once, with the file path passed as the intent data Uri.
                    loadInterstitialAd();
                    Intent intent = new Intent().setClass(MirrorActivity.this, SaveActivity.class);
                    intent.setData(Uri.parse(savedPath));
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Releases any current overlay results the same way applyBitmapToGrid does. Then each slot
     * that has a base gets its own effect, chosen at random from effectPaths and drawn over the
     * base. Slots are chosen separately, so four slots can show four different effects.
     */
    private void randomizeGridBitmaps()
    {
        // Release views
        if (gridBitmapOne != null && bitmapsApplied && slotTwo.getChildCount() != 0)
        {
            // The same slot-to-field pairing holds in every release block: gridBitmapOne with
            // slotTwo, gridBitmapTwo with slotThree, gridBitmapThree with slotOne and
            // gridBitmapFour with slotFour.
            ItemLayout gridImageView = (ItemLayout) slotTwo.getChildAt(0);
            Drawable background = gridImageView.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }

        if (gridBitmapTwo != null && bitmapsApplied && slotThree.getChildCount() != 0)
        {
            ItemLayout gridImageView = (ItemLayout) slotThree.getChildAt(0);
            Drawable background = gridImageView.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }

        if (gridBitmapThree != null && bitmapsApplied && slotOne.getChildCount() != 0)
        {
            ItemLayout gridImageView = (ItemLayout) slotOne.getChildAt(0);
            Drawable background = gridImageView.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }

        if (gridBitmapFour != null && bitmapsApplied && slotFour.getChildCount() != 0)
        {
            ItemLayout gridImageView = (ItemLayout) slotFour.getChildAt(0);
            Drawable background = gridImageView.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }

        // Apply effects to randomize images
        bitmapsApplied = true;
        // Set before the overlays are assigned, so the next release step knows the views now hold
        // overlay results.
        if (gridBitmapOne != null) {
            ItemLayout gridImageView = (ItemLayout) slotTwo.getChildAt(0);
            // nextInt(25)+1 gives an index from 1 to 25, so entry 0 is never picked and
            // effectPaths must hold at least 26 entries. For example, nextInt returning 0 selects
            // the entry at index 1.
            String assetName = effectPaths.get(random.nextInt(25)+1);
            // The thumbnail path is turned into the full asset: "thumb_" is removed and "jpg" is
            // replaced with "png". For example, "effects/thumb_effect_00004.jpg" becomes
            // "effects/effect_00004.png", which is loaded with a 512 by 512 target.
            gridImageView.setImage(BitmapScaler.overlayBitmap(this, gridBitmapOne,
                    BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, assetName.replace("thumb_", "").replace("jpg", "png"))));
        }
        if (gridBitmapTwo != null) {
            ItemLayout gridImageView = (ItemLayout) slotThree.getChildAt(0);
            String assetName = effectPaths.get(random.nextInt(25)+1);
            gridImageView.setImage(BitmapScaler.overlayBitmap(this, gridBitmapTwo,
                    BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, assetName.replace("thumb_", "").replace("jpg", "png"))));
        }
        if (gridBitmapThree != null) {
            ItemLayout gridImageView = (ItemLayout) slotOne.getChildAt(0);
            String assetName = effectPaths.get(random.nextInt(25)+1);
            gridImageView.setImage(BitmapScaler.overlayBitmap(this, gridBitmapThree,
                    BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, assetName.replace("thumb_", "").replace("jpg", "png"))));
        }
        if (gridBitmapFour != null) {
            ItemLayout gridImageView = (ItemLayout) slotFour.getChildAt(0);
            String assetName = effectPaths.get(random.nextInt(25)+1);
            gridImageView.setImage(BitmapScaler.overlayBitmap(this, gridBitmapFour,
                    BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, assetName.replace("thumb_", "").replace("jpg", "png"))));
        }
    }

    /**
     * A layer's focusable flag is its selected state. The handle checks in dispatchTouchEvent pass
     * only for a focusable layer, so clearing the flag on every layer deselects them all.
     */
    private void clearStickerFocus()
    {
        for (int i = 0; i < photoCanvas.getChildCount(); i++) {
            try {
                // The instanceof test skips the grid container and other non-layer children of the
                // canvas.
                if (photoCanvas.getChildAt(i) instanceof EditableLayerView) {
                    photoCanvas.getChildAt(i).setFocusable(false);
                }
            } catch(Exception ex) {
                Log.i("Photos to Collage", ex.getMessage());
            }
        }
    }

    /**
     * Ends editing on every layer. This way a later Done cannot find a stale isEditing layer and
     * overwrite its content; cancel paths and Done with empty text call it.
     */
    private void clearStickerEditMode()
    {
        for (int i = 0; i < photoCanvas.getChildCount(); i++) {
            try {
                if (photoCanvas.getChildAt(i) instanceof EditableLayerView) {
                    ((EditableLayerView) photoCanvas.getChildAt(i)).setEdit(false);
                }
            } catch(Exception ex) {
                Log.i("Photos to Collage", ex.getMessage());
            }
        }
    }

    /**
     * Lists the frames folder and keeps only names containing "thumb_", prefixed with "frames/".
     * setBackgroundFrame later derives the full-size image by removing "thumb_".
     */
    private void showFrameList()
    {
        // Get frames from assets
        try {
            assetPaths = getAssets().list("frames");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Display in recycler view
        if (assetPaths != null) {
            List<String> imagePaths = new ArrayList<String>();
            for (String path : assetPaths) {
                // For example, "thumb_frame_00002.jpg" is kept as "frames/thumb_frame_00002.jpg",
                // and a name without "thumb_" is dropped.
                if (path.contains("thumb_"))
                    imagePaths.add("frames/"+path);
            }
            assetPaths = imagePaths.toArray(new String[imagePaths.size()]);
            assetAdapter = new GalleryAdapter(assetPaths, this);
            selectRecycler.setAdapter(assetAdapter);
            // The listener must be set on the new adapter; the old adapter's listener no longer
            // gets clicks.
            setupAssetClicks();
        }
    }

    /**
     * Shows every file in the mirrors folder, unfiltered and prefixed with "mirrors/". It uses
     * EffectListAdapter, so clicks arrive through setupEffectClicks, which routes "mirror_" paths
     * to applyMirrorStyle.
     */
    private void showMirrorList()
    {
        // Get mirrors from assets
        try {
            assetPaths = getAssets().list("mirrors");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Display in recycler view
        if (assetPaths != null) {
            for (int i=0; i<assetPaths.length; i++)
            {
                assetPaths[i] = "mirrors/" + assetPaths[i];
            }
            // Passes 0 as the third argument, where showEffectList passes the recycler's measured
            // height.
            effectAdapter = new EffectListAdapter(assetPaths, this, 0);
            selectRecycler.setAdapter(effectAdapter);
            setupEffectClicks();
        }
    }

    /**
     * Works like the frame list: only "thumb_" entries from the texts folder are shown, and
     * addTextAsset strips "thumb_" to load the full image.
     */
    private void showTextList()
    {
        // Get text images from assets
        try {
            assetPaths = getAssets().list("texts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Display in recycler view
        if (assetPaths != null) {
            List<String> imagePaths = new ArrayList<String>();
            for (String path : assetPaths) {
                if (path.contains("thumb_"))
                    imagePaths.add("texts/"+path);
            }
            assetPaths = imagePaths.toArray(new String[imagePaths.size()]);
            assetAdapter = new GalleryAdapter(assetPaths, this);
            selectRecycler.setAdapter(assetAdapter);
            setupAssetClicks();
        }
    }

    /**
     * Shows every file in the stickers folder unfiltered. The clicked path is loaded by
     * addStickerAsset as given, so each file serves as both thumbnail and sticker.
     */
    private void showStickerList()
    {
        // Get stickers from assets
        try {
            assetPaths = getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Display in recycler view
        if (assetPaths != null) {
            for (int i=0; i<assetPaths.length; i++)
            {
                assetPaths[i] = "stickers/" + assetPaths[i];
            }
            assetAdapter = new GalleryAdapter(assetPaths, this);
            selectRecycler.setAdapter(assetAdapter);
            setupAssetClicks();
        }
    }

    /**
     * Builds the list from effectPaths instead of listing the assets again, so loadEffectNames
     * must have run first; onCreate ensures this.
     */
    private void showEffectList()
    {
        // Display in recycler view
        assetPaths = effectPaths.toArray(new String[effectPaths.size()]);
        // The recycler's current height is passed to the adapter. This value comes from the last
        // layout pass and is 0 before the first one.
        effectAdapter = new EffectListAdapter(assetPaths, this, selectRecycler.getHeight());
        selectRecycler.setAdapter(effectAdapter);
        setupEffectClicks();
    }

    /**
     * Called once from onCreate. It fills effectPaths with the "thumb_" entries of the effects
     * folder, prefixed with "effects/".
     */
    private void loadEffectNames()
    {
        // Get effects from assets
        try {
            assetPaths = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save in array
        if (assetPaths != null) {
            // A new list is built only after a successful listing. If listing throws, effectPaths
            // stays null and the effect list and random button have no data.
            effectPaths = new ArrayList<String>();
            for (String path : assetPaths) {
                if (path.contains("thumb_")) {
                    effectPaths.add("effects/"+path);
                }
            }
        }
    }

    /**
     * Rebuilds the FontAdapter each time the font button is pressed and prefixes each name with
     * "fonts/", the form Typeface.createFromAsset expects.
     */
    private void showFontList()
    {
        // Get fonts from assets
        try {
            fontPaths = getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Display in recycler view
        if (fontPaths != null) {
            for (int i=0; i<fontPaths.length; i++)
            {
                fontPaths[i] = "fonts/" + fontPaths[i];
            }
            FontAdapter textAdapter = new FontAdapter(fontPaths, this);
            textRecycler.setAdapter(textAdapter);
            textAdapter.setItemClickListener(new FontAdapter.FontItemListener() {
                @Override
                public void onItemClick(View view, String uri) {
                    // The empty strings leave the color and text unchanged, so only the typeface
                    // of the preview changes.
                    applyTextStyle("", uri, "");
                }
            });
        }
    }

    /**
     * Hides the soft keyboard from whichever view holds focus. When no view has focus there is no
     * window token to pass, and nothing happens.
     */
    private void hideKeyboard()
    {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Releases the current overlay results first, then either puts the bare bases back (when
     * assetBitmap is null) or draws the same asset over every present base with
     * BitmapScaler.overlayBitmap. Slots whose base is null are skipped, so a two-slot layout only
     * touches slotTwo and slotThree.
     */
    private void applyBitmapToGrid(Bitmap assetBitmap)
    {
        // Release bitmaps
        if (gridBitmapOne != null && bitmapsApplied && slotTwo.getChildCount() != 0)
        {
            // Each release is gated on three things: the base exists, bitmapsApplied is true, and
            // the slot has a child. A slot rebuilt by a layout builder therefore never has its
            // bare base recycled here.
            ItemLayout gridImageView = (ItemLayout) slotTwo.getChildAt(0);
            Drawable background = gridImageView.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }

        if (gridBitmapTwo != null && bitmapsApplied && slotThree.getChildCount() != 0)
        {
            ItemLayout gridImageView = (ItemLayout) slotThree.getChildAt(0);
            Drawable background = gridImageView.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }

        if (gridBitmapThree != null && bitmapsApplied && slotOne.getChildCount() != 0)
        {
            ItemLayout gridImageView = (ItemLayout) slotOne.getChildAt(0);
            Drawable background = gridImageView.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }

        if (gridBitmapFour != null && bitmapsApplied && slotFour.getChildCount() != 0)
        {
            ItemLayout gridImageView = (ItemLayout) slotFour.getChildAt(0);
            Drawable background = gridImageView.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }

        // The null path is how the plain effect undoes earlier overlays. The flag goes back to
        // false because the views again hold the bases themselves.
        if (assetBitmap == null)
        {
            bitmapsApplied = false;
            if (gridBitmapOne != null) {
                ItemLayout gridImageView = (ItemLayout) slotTwo.getChildAt(0);
                gridImageView.setImage(gridBitmapOne);
            }
            if (gridBitmapTwo != null) {
                ItemLayout gridImageView = (ItemLayout) slotThree.getChildAt(0);
                gridImageView.setImage(gridBitmapTwo);
            }
            if (gridBitmapThree != null) {
                ItemLayout gridImageView = (ItemLayout) slotOne.getChildAt(0);
                gridImageView.setImage(gridBitmapThree);
            }
            if (gridBitmapFour != null) {
                ItemLayout gridImageView = (ItemLayout) slotFour.getChildAt(0);
                gridImageView.setImage(gridBitmapFour);
            }
        }
        else
        {
            // Apply effects to images
            bitmapsApplied = true;
            // Set before the overlays are assigned, so the next effect call releases these new
            // results.
            if (gridBitmapOne != null) {
                ItemLayout gridImageView = (ItemLayout) slotTwo.getChildAt(0);
                // One asset bitmap is shared by all slots; overlayBitmap builds a separate result
                // for each base.
                gridImageView.setImage(BitmapScaler.overlayBitmap(this, gridBitmapOne, assetBitmap));
            }
            if (gridBitmapTwo != null) {
                ItemLayout gridImageView = (ItemLayout) slotThree.getChildAt(0);
                gridImageView.setImage(BitmapScaler.overlayBitmap(this, gridBitmapTwo, assetBitmap));
            }
            if (gridBitmapThree != null) {
                ItemLayout gridImageView = (ItemLayout) slotOne.getChildAt(0);
                gridImageView.setImage(BitmapScaler.overlayBitmap(this, gridBitmapThree, assetBitmap));
            }
            if (gridBitmapFour != null) {
                ItemLayout gridImageView = (ItemLayout) slotFour.getChildAt(0);
                gridImageView.setImage(BitmapScaler.overlayBitmap(this, gridBitmapFour, assetBitmap));
            }
        }
    }

    /**
     * Applies only the non-empty arguments, so callers pass "" for the parts they want to keep.
     * For example, the color palette passes ("#e60012", "", ""), which changes only the color. The
     * results are stored in the fields that Done copies into the layer.
     */
    private void applyTextStyle(String color, String font, String text)
    {
        if (!text.equals("")) {
            // Setting textInput as well fires the TextWatcher, which writes the same text into
            // overlayText again, so the preview and the input stay equal.
            overlayText.setText(text);
            textInput.setText(text);
            textContent = text;
        }
        if (!color.equals("")) {
            // Color.parseColor accepts forms such as "#e60012" and throws IllegalArgumentException
            // for strings it cannot parse.
            overlayText.setTextColor(Color.parseColor(color));
            textColor = color;
        }
        if (!font.equals("")) {
            // The font argument is an asset path such as "fonts/Barrio_Regular.otf", loaded
            // through createFromAsset on every call.
            overlayText.setTypeface(Typeface.createFromAsset(getAssets(), font));
            fontName = font;
        }
    }

    /**
     * Adds a new layer from the rendered text. The layer covers the canvas, is aligned to the
     * R.id.image view, is tagged "text", and stores the color, font, text, alignment and shadow
     * state. These stored values are what a double tap on the layer reads back into the editor.
     */
    private void addTextBitmap(Bitmap layerBitmap)
    {
        // Add the rendered text as a new layer
        EditableLayerView editableLayer = new EditableLayerView(this);
        // MATCH_PARENT sizing lets the layer take touches and draw anywhere on the canvas; the
        // bitmap is placed inside it by EditableLayerView.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoCanvas.addView(editableLayer, layoutParams);
        editableLayer.setBitmap(layerBitmap, true);
        editableLayer.setTag("text");
        editableLayer.setColor(textColor);
        editableLayer.setFont(fontName);
        editableLayer.setText(textContent);
        // The casts need Integer tags. textButton and the double-tap path both set Integer tags
        // before the panel can reach Done.
        editableLayer.setAlign((Integer)alignButton.getTag());
        editableLayer.setCircle((Integer)circleButton.getTag());
    }

    /**
     * Recycles the previous frame bitmap before replacing it. A path containing "00000" clears the
     * background. Any other path has "thumb_" removed and is loaded with a 1440 by 1440 target to
     * become the new background.
     */
    private void setBackgroundFrame(String imagePath)
    {
        // The instanceof check skips backgrounds that are not bitmaps, such as a cleared or color
        // background.
        if (topBackground.getBackground() != null) {
            Drawable background = topBackground.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }
        if (imagePath.contains("00000"))
        {
            // setBackground exists only from API 16 (Jelly Bean), so older devices use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                topBackground.setBackgroundDrawable(null);
            } else {
                topBackground.setBackground(null);
            }
        }
        else {
            // For example, "frames/thumb_frame_00002.jpg" loads "frames/frame_00002.jpg".
            Bitmap frameBitmap = BitmapLoader.loadSampledAsset(this, new int[]{1440, 1440},
                    imagePath.replace("thumb_", ""));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                topBackground.setBackgroundDrawable(new BitmapDrawable(getResources(), frameBitmap));
            } else {
                topBackground.setBackground(new BitmapDrawable(getResources(), frameBitmap));
            }
        }
    }

    /**
     * Turns every tool button and the canvas on or off together. Opening the text editor turns
     * them off, and leaving it by back, Done or the panel buttons turns them on again.
     */
    private void setToolButtonsClickable(boolean clickable)
    {
        mirrorButton.setClickable(clickable);
        frameButton.setClickable(clickable);
        effectButton.setClickable(clickable);
        stickerButton.setClickable(clickable);
        textButton.setClickable(clickable);
        abcButton.setClickable(clickable);
        photoCanvas.setClickable(clickable);
    }

    /**
     * Adds an image-based text asset as a movable layer. The full image ("thumb_" removed) is
     * loaded with a 720 by 720 target and scaled so its longer side is screenSize/2, keeping its
     * aspect ratio. The layer is tagged with the asset path and not with "text".
     */
    private void addTextAsset(String uri)
    {
        EditableLayerView editableLayer = new EditableLayerView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoCanvas.addView(editableLayer, layoutParams);

        Bitmap layerBitmap = BitmapLoader.loadSampledAsset(this, new int[]{720, 720},
                uri.replace("thumb_", ""));
        // Multiplying before dividing keeps the integer ratio accurate. With screenSize 1080 and a
        // 720 by 360 image, the result is 540 by 540*360/720 = 270.
        if (layerBitmap.getWidth() >= layerBitmap.getHeight()){
            layerBitmap = BitmapScaler.scale(layerBitmap,
                    screenSize/2,
                    screenSize/2 * layerBitmap.getHeight() / layerBitmap.getWidth());
        } else {
            layerBitmap = BitmapScaler.scale(layerBitmap,
                    screenSize/2 * layerBitmap.getWidth() / layerBitmap.getHeight(),
                    screenSize/2);
        }
        editableLayer.setBitmap(layerBitmap, true);
        editableLayer.setTag(uri);
    }

    /**
     * Adds a sticker layer from the clicked path as it is, loaded with a 512 by 512 target and
     * then scaled like text assets so the longer side is screenSize/2.
     */
    private void addStickerAsset(String uri)
    {
        EditableLayerView editableLayer = new EditableLayerView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        photoCanvas.addView(editableLayer, layoutParams);

        Bitmap layerBitmap = BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, uri);
        // A square image takes this branch too, so a 512 by 512 sticker on a 1080 screen becomes
        // 540 by 540.
        if (layerBitmap.getWidth() >= layerBitmap.getHeight()){
            layerBitmap = BitmapScaler.scale(layerBitmap,
                    screenSize/2,
                    screenSize/2 * layerBitmap.getHeight() / layerBitmap.getWidth());
        } else {
            // For a portrait image, for example 300 by 600 on a 1080 screen, the width is
            // 540*300/600 = 270 and the height is 540.
            layerBitmap = BitmapScaler.scale(layerBitmap,
                    screenSize/2 * layerBitmap.getWidth() / layerBitmap.getHeight(),
                    screenSize/2);
        }
        editableLayer.setBitmap(layerBitmap, true);
        editableLayer.setTag(uri);
    }

    /**
     * Maps an effect thumbnail click to applyBitmapToGrid. A path containing "effect_00001" passes
     * null, which restores the bare bases without loading any asset.
     */
    private void applyEffectThumb(String uri)
    {
        if (uri.contains("effect_00001"))
        {
            applyBitmapToGrid(null);
        }
        else
        {
            // For example, "effects/thumb_effect_00003.jpg" loads "effects/effect_00003.png".
            // replace changes every "jpg" in the path, not only the extension.
            Bitmap assetBitmap = BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, uri.replace("thumb_", "").replace("jpg", "png"));
            applyBitmapToGrid(assetBitmap);
        }
    }

    /**
     * Rebuilds the grid for a new mirror layout. It releases overlay backgrounds, removes the slot
     * views, recycles all four bases, then runs the builder whose number appears in the path and
     * records the path in mirrorButton's tag. A click on the layout already shown does nothing.
     */
    private void applyMirrorStyle(String uri)
    {
        if (!mirrorButton.getTag().toString().equals(uri))
        {
            // Release views
            if (gridBitmapOne != null && slotTwo.getChildCount() != 0)
            {
                // Unlike the effect release, this step does not check bitmapsApplied, because
                // every base and view is discarded right after.
                ItemLayout gridImageView = (ItemLayout) slotTwo.getChildAt(0);
                Drawable background = gridImageView.getBackground();
                if (background instanceof BitmapDrawable) {
                    ((BitmapDrawable) background).getBitmap().recycle();
                }
            }

            if (gridBitmapTwo != null && slotThree.getChildCount() != 0)
            {
                ItemLayout gridImageView = (ItemLayout) slotThree.getChildAt(0);
                Drawable background = gridImageView.getBackground();
                if (background instanceof BitmapDrawable) {
                    ((BitmapDrawable) background).getBitmap().recycle();
                }
            }

            if (gridBitmapThree != null && slotOne.getChildCount() != 0)
            {
                ItemLayout gridImageView = (ItemLayout) slotOne.getChildAt(0);
                Drawable background = gridImageView.getBackground();
                if (background instanceof BitmapDrawable) {
                    ((BitmapDrawable) background).getBitmap().recycle();
                }
            }

            if (gridBitmapFour != null && slotFour.getChildCount() != 0)
            {
                ItemLayout gridImageView = (ItemLayout) slotFour.getChildAt(0);
                Drawable background = gridImageView.getBackground();
                if (background instanceof BitmapDrawable) {
                    ((BitmapDrawable) background).getBitmap().recycle();
                }
            }

            // Removes the old slots from the container. The fields are nulled so that no detached
            // slot stays reachable if no builder matches below.
            gridContainer.removeAllViews();
            slotTwo = null;
            slotThree = null;
            slotOne = null;
            slotFour = null;

            // The bases are recycled here because every builder assigns fresh ones, and the old
            // bitmaps would otherwise stay in memory.
            if (gridBitmapOne != null) {
                gridBitmapOne.recycle();
                gridBitmapOne = null;
            }

            if (gridBitmapTwo != null) {
                gridBitmapTwo.recycle();
                gridBitmapTwo = null;
            }

            if (gridBitmapThree != null) {
                gridBitmapThree.recycle();
                gridBitmapThree = null;
            }

            if (gridBitmapFour != null) {
                gridBitmapFour.recycle();
                gridBitmapFour = null;
            }

            // First match wins. For example, "mirrors/mirror_00011.jpg" does not contain "00001",
            // since only three zeros come before its first 1, so the chain reaches the "00011"
            // test. If no number matches, the container stays empty and all grid fields stay null.
            if (uri.contains("00001"))
                applyGridLayout1();
            else if (uri.contains("00002"))
                applyGridLayout2();
            else if (uri.contains("00003"))
                applyGridLayout3();
            else if (uri.contains("00004"))
                applyGridLayout4();
            else if (uri.contains("00005"))
                applyGridLayout5();
            else if (uri.contains("00006"))
                applyGridLayout6();
            else if (uri.contains("00007"))
                applyGridLayout7();
            else if (uri.contains("00008"))
                applyGridLayout8();
            else if (uri.contains("00009"))
                applyGridLayout9();
            else if (uri.contains("00010"))
                applyGridLayout10();
            else if (uri.contains("00011"))
                applyGridLayout11();
            else if (uri.contains("00012"))
                applyGridLayout12();
            else if (uri.contains("00013"))
                applyGridLayout13();
            else if (uri.contains("00014"))
                applyGridLayout14();

            // A new layout shows bare bases, so the next effect's release step must not recycle
            // them.
            bitmapsApplied = false;
            // Recording the path is what makes a repeated click on the current layout a no-op.
            mirrorButton.setTag(uri);
        }
    }

    /**
     * Moves the alignment through center, left, right and back to center. The tag always names the
     * state now shown. For example, with tag 1 (center) a click sets LEFT and tag 2.
     */
    private void cycleTextAlign()
    {
        if (alignButton.getTag().equals(1))
        {
            overlayText.setGravity(Gravity.LEFT);
            alignButton.setImageResource(R.drawable.icalignleft);
            alignButton.setTag(2);
        }
        else if (alignButton.getTag().equals(2))
        {
            overlayText.setGravity(Gravity.RIGHT);
            alignButton.setImageResource(R.drawable.icalignright);
            alignButton.setTag(3);
        }
        else if (alignButton.getTag().equals(3))
        {
            overlayText.setGravity(Gravity.CENTER);
            alignButton.setImageResource(R.drawable.iccentertextalignment);
            alignButton.setTag(1);
        }
    }

    private void toggleTextCircle()
    {
        // Tag 0 means the shadow is off, so this click turns it on; the image resource shows the
        // pressed state.
        if (circleButton.getTag().equals(0))
        {
            circleButton.setImageResource(R.drawable.iccirclepressed);
            circleButton.setTag(1);

            // Shadow radius 1.6 with a 4 by 4 offset in white. The off branch uses radius 0, which
            // removes the shadow layer.
            overlayText.setShadowLayer(1.6f, 4, 4, Color.WHITE);
        }
        else if (circleButton.getTag().equals(1))
        {
            circleButton.setTag(0);
            circleButton.setImageResource(R.drawable.iccircle);

            overlayText.setShadowLayer(0, 0, 0, Color.WHITE);
        }
    }

    /**
     * Creates the interstitial and its listener once, at the end of onCreate, and asks for the
     * first ad. Every path that shows the ad relies on this field being set, and every path that
     * closes it goes through onAdClosed.
     */
    private void setupInterstitialAd()
    {
        // Setup interstitial ad
        interstitialAd = new InterstitialAd(this);
        // The ad unit id is read from the R.string.interstitialads resource.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialads));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // shouldShowSaveAfterAd is true when the ad was shown after a save. A new ad is
                // then requested and SaveActivity opens with savedPath.
                if (shouldShowSaveAfterAd) {

                    // Reload the ad
                    loadInterstitialAd();

                    // Open the saved image
                    Intent intent = new Intent().setClass(MirrorActivity.this, SaveActivity.class);
                    intent.setData(Uri.parse(savedPath));
                    startActivity(intent);
                } else {
                    // After a back-triggered ad, closing it leaves the activity.
                    finish();
                }
            }
        });
        loadInterstitialAd();
    }

    /**
     * Asks for an ad only when AppConfig.adsEnabled is set. In test mode the request registers
     * test devices, including the id AppConfig computes for this device. It is called at setup,
     * after each close, and when a save finds no ad ready.
     */
    private void loadInterstitialAd()
    {
        if (AppConfig.adsEnabled) {
            if (AppConfig.testMode) {
                AdRequest interstitialRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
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

    private void setupAssetClicks()
    {
        // The listener is attached to the adapter instance in assetAdapter, so it applies to
        // whichever list was built last.
        assetAdapter.setItemClickListener(new GalleryAdapter.GalleryItemListener() {
            @Override
            public void onItemClick(View view, String uri) {
                // Clicks are ignored while the text or camera panel is visible, so a tap in the
                // bar cannot change the collage during text editing.
                if (textPanel.getVisibility() == View.GONE && cameraPanel.getVisibility() == View.GONE) {
                    // The tests run in order and the first match wins. Frames are tested by
                    // "thumb_frame_" because their list holds only thumbnails; "snap_" paths are
                    // added like stickers.
                    if (uri.contains("thumb_frame_")) {
                        setBackgroundFrame(uri);
                    } else if (uri.contains("sticker_")) {
                        addStickerAsset(uri);
                    } else if (uri.contains("text_")) {
                        addTextAsset(uri);
                    } else if (uri.contains("snap_")) {
                        addStickerAsset(uri);
                    } else if (uri.contains("mirror_")) {
                        applyMirrorStyle(uri);
                    }
                }
            }
        });
    }

    /**
     * Handles clicks from both the effect list and the mirror list, which share EffectListAdapter.
     * Effect thumbnails go to applyEffectThumb and "mirror_" paths to applyMirrorStyle, with the
     * same panel gate as asset clicks.
     */
    private void setupEffectClicks()
    {
        effectAdapter.setItemClickListener(new EffectListAdapter.EffectListener() {
            @Override
            public void onItemClick(View v, String uri) {
                if (textPanel.getVisibility() == View.GONE && cameraPanel.getVisibility() == View.GONE) {
                    if (uri.contains("thumb_effect_")) {
                        applyEffectThumb(uri);
                    } else if (uri.contains("mirror_")) {
                        applyMirrorStyle(uri);
                    }
                }
            }
        });
    }

    /**
     * Sees every touch before any child view does. It hit-tests the layers itself to select them
     * and detect double taps, then always passes the event on through super, so layers and buttons
     * still get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // With the text or camera panel open, layer selection is skipped and the event passes
        // straight through.
        if (textPanel.getVisibility() == View.GONE && cameraPanel.getVisibility() == View.GONE) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {

                // Reset on every press, so each ACTION_UP judges only the press just made.
                touchedLayer = false;
                // Screen coordinates become canvas coordinates by subtracting the canvas offsets
                // that AppConfig computes, which is the space in which the layers report their
                // rectangles and handles.
                int x = (int) ev.getX() - AppConfig.getViewOffsetX(photoCanvas);
                int y = (int) ev.getY() - AppConfig.getViewOffsetY(photoCanvas);
                // Runs from the last child to the first, so the front-most layer is tested first;
                // bringToFront moves a view to the end of its parent's child list.
                for (int i = photoCanvas.getChildCount() - 1; i >= 0; i--) {
                    try {
                        if (photoCanvas.getChildAt(i) instanceof EditableLayerView) {
                            EditableLayerView layerView = (EditableLayerView) photoCanvas.getChildAt(i);

                            // The delete and rotate handles count only on the layer that already
                            // has focus. A press on either handle stops the search so the layer
                            // underneath keeps its state.
                            if (layerView.isOnRightControl(x, y) && layerView.isFocusable()) {
                                touchedLayer = true;
                                break;
                            } else if (layerView.isOnLeftControl(x, y) && layerView.isFocusable()) {
                                touchedLayer = true;
                                break;
                            }
                            // A hit on the content rectangle claims the press for this layer, and
                            // the break at the end keeps layers below it from being tested.
                            if (layerView.getContentRect().contains(x, y)) {

                                touchedLayer = true;
                                // The first press on an unselected layer deselects all layers,
                                // selects this one and raises it. A press on a layer that is
                                // already selected changes nothing here.
                                if (!layerView.isFocusable()) {
                                    clearStickerFocus();
                                    layerView.setFocusable(true);
                                    layerView.bringToFront();
                                }

                                // Check for double tap
                                if (doubleTapArmed && System.currentTimeMillis() - lastTapTime <= 300) {
                                    // The armed flag is cleared after a double tap, so a third
                                    // quick press starts a new window instead of counting again.
                                    doubleTapArmed = false;

                                    // Only layers with stored text open the editor. Image layers
                                    // added by the sticker and text-asset paths fall through with
                                    // nothing more done.
                                    if (!layerView.getText().equals("")) {

                                        // Render text for editing
                                        titleView.setText(getResources().getString(R.string.edittext));
                                        // setEdit(true) marks this layer, so Done updates it
                                        // instead of adding a new one, and cancelling clears the
                                        // mark through clearStickerEditMode.
                                        editMode = 1;
                                        layerView.setEdit(true);
                                        textPanel.setVisibility(View.VISIBLE);
                                        textRecycler.setVisibility(View.GONE);
                                        textInput.setVisibility(View.VISIBLE);
                                        // The layer's stored alignment goes into the button tag,
                                        // and the preview gravity and icon are updated from it
                                        // using the same 1, 2, 3 mapping as cycleTextAlign.
                                        alignButton.setTag(layerView.getAlign());
                                        textInput.requestFocus();

                                        if (alignButton.getTag().equals(1)) {
                                            overlayText.setGravity(Gravity.CENTER);
                                            alignButton.setImageResource(R.drawable.iccentertextalignment);
                                        } else if (alignButton.getTag().equals(2)) {
                                            overlayText.setGravity(Gravity.LEFT);
                                            alignButton.setImageResource(R.drawable.icalignleft);
                                        } else if (alignButton.getTag().equals(3)) {
                                            overlayText.setGravity(Gravity.RIGHT);
                                            alignButton.setImageResource(R.drawable.icalignright);
                                        }

                                        // The stored shadow state goes back into the circle button
                                        // and the preview the same way.
                                        circleButton.setTag(layerView.getCircle());
                                        if (circleButton.getTag().equals(0)) {
                                            circleButton.setImageResource(R.drawable.iccircle);
                                            overlayText.setShadowLayer(0, 0, 0, Color.WHITE);
                                        } else if (circleButton.getTag().equals(1)) {
                                            circleButton.setImageResource(R.drawable.iccirclepressed);
                                            overlayText.setShadowLayer(1.6f, 4, 4, Color.WHITE);
                                        }

                                        // Fills the preview, the input and the style fields from
                                        // the layer. The input text fires the TextWatcher, so the
                                        // preview shows the layer's text.
                                        applyTextStyle(layerView.getColor(), layerView.getFont(), layerView.getText());
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                                    }

                                } else {
                                    // A press outside the double-tap window arms it and records
                                    // its time.
                                    doubleTapArmed = true;
                                    lastTapTime = System.currentTimeMillis();
                                }
                                // Only the top layer under the finger handles the press.
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        Log.i("Photos to Collage", ex.getMessage());
                    }
                }
            }
            // When the press touched neither a layer nor a focused layer's handle, every layer is
            // deselected on release.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (!touchedLayer)
                    clearStickerFocus();
            }
        }

        // Returned in every case, so normal dispatch to the views always follows.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Wires the toolbar back and done buttons. Both act on editMode: 0 is the plain editor, 1 is
     * the open text panel and 2 is the open camera panel. Each panel branch hides its panel,
     * returns editMode to 0, restores the title and turns the tool buttons back on.
     */
    public void setupClickListeners()
    {
        // Setup done click
        ImageView doneButton = (ImageView)findViewById(R.id.ivdone);

        // Setup back click
        ImageView backButton = (ImageView)findViewById(R.id.ivback);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // In the plain editor, back shows a loaded interstitial, whose close finishes the
                // activity because shouldShowSaveAfterAd is false; without an ad it finishes at
                // once.
                if (editMode == 0) {
                    shouldShowSaveAfterAd = false;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        finish();
                    }
                } else if (editMode == 1) {
                    // Cancelling the text panel ends editing on every layer, so a layer that was
                    // being edited keeps its old text and bitmap.
                    clearStickerEditMode();
                    textPanel.setVisibility(View.GONE);
                    editMode = 0;
                    titleView.setText(getResources().getString(R.string.editphoto));
                    setToolButtonsClickable(true);
                    hideKeyboard();
                } else if (editMode == 2) {
                    // The camera panel is closed without any other change.
                    cameraPanel.setVisibility(View.GONE);
                    editMode = 0;
                    titleView.setText(getResources().getString(R.string.editphoto));
                    setToolButtonsClickable(true);
                }
            }
        });

        // Setup done click
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the plain editor, Done saves the collage. The flag is set first so that
                // closing the ad afterward opens SaveActivity.
                if (editMode == 0) {
                    shouldShowSaveAfterAd = true;
                    checkStoragePermissionAndSave();
                } else if (editMode == 1) {

                    // The text is taken from the preview view, which mirrors the input through the
                    // TextWatcher. Empty text adds or changes nothing and only ends the edit, and
                    // the panel still closes.
                    textContent = overlayText.getText().toString();

                    if (!textContent.equals("")) {

                        // The preview's drawing cache is the text image that becomes the layer.
                        overlayText.setDrawingCacheEnabled(true);
                        overlayText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        // createBitmap copies the cache before it is disabled on the next line;
                        // disabling the drawing cache destroys the cached bitmap.
                        Bitmap textOverlayBitmap = Bitmap.createBitmap(overlayText.getDrawingCache());
                        overlayText.setDrawingCacheEnabled(false);
                        // Stays true unless a layer marked for editing is found, and then the
                        // rendered text becomes a new layer.
                        boolean addNewText = true;

                        // Check if an existing layerView is being edited
                        for (int i = 0; i < photoCanvas.getChildCount(); i++) {
                            // Only the first layer found with isEditing is updated; its mark is
                            // cleared, and it gets the current style and the new bitmap.
                            try {
                                if (photoCanvas.getChildAt(i) instanceof EditableLayerView) {
                                    if (((EditableLayerView) photoCanvas.getChildAt(i)).isEditing()) {
                                        addNewText = false;
                                        ((EditableLayerView) photoCanvas.getChildAt(i)).setEdit(false);
                                        ((EditableLayerView) photoCanvas.getChildAt(i)).setText(textContent);
                                        ((EditableLayerView) photoCanvas.getChildAt(i)).setColor(textColor);
                                        ((EditableLayerView) photoCanvas.getChildAt(i)).setFont(fontName);
                                        ((EditableLayerView) photoCanvas.getChildAt(i)).setAlign((Integer) alignButton.getTag());
                                        ((EditableLayerView) photoCanvas.getChildAt(i)).setCircle((Integer) circleButton.getTag());
                                        ((EditableLayerView) photoCanvas.getChildAt(i)).setBitmap(textOverlayBitmap, false);
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                Log.i("Photos to Collage", ex.getMessage());
                            }
                        }

                        // No layer was being edited, so this text came from the add-text button
                        // and becomes a new layer.
                        if (addNewText) {
                            addTextBitmap(textOverlayBitmap);
                        }
                    } else {
                        clearStickerEditMode();
                    }

                    // Reset the application views
                    textPanel.setVisibility(View.GONE);
                    // Leaving the panel restores the plain editor state for both outcomes above.
                    editMode = 0;
                    titleView.setText(getResources().getString(R.string.editphoto));
                    setToolButtonsClickable(true);
                    hideKeyboard();
                } else if (editMode == 2) {
                    // Done in the camera panel behaves like back and only closes it.
                    cameraPanel.setVisibility(View.GONE);
                    editMode = 0;
                    titleView.setText(getResources().getString(R.string.editphoto));
                    setToolButtonsClickable(true);
                }
            }
        });
    }

    /**
     * Two side-by-side halves: the base in slotTwo and a mirrored copy made with flags (true,
     * false) in slotThree. Each image view is as tall as the container, with its width kept in
     * proportion, and is shifted left so its middle shows in its half. It needs gridContainer
     * already measured, which is why the first call runs from the global layout listener.
     */
    public void applyGridLayout1()
    {
        // A white container background shows wherever an image does not cover its slot.
        gridContainer.setBackgroundColor(Color.WHITE);

        // slotTwo sits at the container's origin because its layout params have no margins.
        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()));
        gridContainer.addView(slotTwo);
        // slotThree is pushed into the right half by a left margin of half the container width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight());
        params.leftMargin = gridContainer.getWidth()/2;
        params.topMargin= 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        // ViewFactory.create is called with 0 for both views. Each view is linked to the other
        // through enableDrag below.
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        // The view's width keeps the bitmap's aspect at full container height. For example, a 1080
        // container and a 1080 by 720 bitmap give a width of 1080*1080/720 = 1620.
        int width = gridContainer.getHeight() * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
        // padding is half of the width that overflows the half slot. With the numbers above it is
        // (1620 - 540) / 2 = 540, so the view starts 540 px to the left and shows the middle 540
        // px.
        int padding = (width - gridContainer.getWidth()/2) / 2;
        // Passes 1 as the second argument (the value every height-fitted view in a horizontal
        // split gets), the overflow padding, and the other view as the first peer.
        gridImageView1.enableDrag(this, 1, padding, gridImageView2, null, null);
        gridImageView1.setImage(gridBitmapOne);
        // The view's own size is the full scaled image; the slot frame shows only the part that
        // falls inside it.
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        // removeAllViews keeps exactly one child in the slot, which the release code reads back
        // with getChildAt(0).
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        // A negative x offset centers the overflow, using the padding found above.
        gridImageView1.setPosition(-padding, 0);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
        // The slotThree copy is mirrorBitmap(gridBitmapOne, true, false), and its view gets the
        // same size, padding and second argument as the first view, with the first view as its
        // peer.
        gridImageView2.enableDrag(this, 1, padding, gridImageView1, null, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(-padding, 0);
        gridImageView2.setTag("2");
    }

    /**
     * Same split as layout 1, except the base itself is first mirrored with flags (true, false),
     * and slotThree then gets the same mirroring applied to that already mirrored base.
     */
    public void applyGridLayout2()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight());
        params.leftMargin = gridContainer.getWidth()/2;
        params.topMargin= 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        // Mirroring is applied before the size is computed, which is safe because the result is
        // used for the width and height ratio.
        gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
        int width = gridContainer.getHeight() * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
        int padding = (width - gridContainer.getWidth()/2) / 2;
        gridImageView1.enableDrag(this, 1, padding, gridImageView2, null, null);
        gridImageView1.setImage(gridBitmapOne);
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        gridImageView1.setPosition(-padding, 0);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
        // The slotThree base is mirrorBitmap of the already mirrored gridBitmapOne with (true,
        // false), and the view is set up exactly as in layout 1.
        gridImageView2.enableDrag(this, 1, padding, gridImageView1, null, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(-padding, 0);
        gridImageView2.setTag("2");
    }

    /**
     * Same side-by-side split as layout 1 with an unmirrored base; only slotThree's copy differs,
     * using flags (true, true).
     */
    public void applyGridLayout3()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight());
        params.leftMargin = gridContainer.getWidth()/2;
        params.topMargin= 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        int width = gridContainer.getHeight() * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
        int padding = (width - gridContainer.getWidth()/2) / 2;
        gridImageView1.enableDrag(this, 1, padding, gridImageView2, null, null);
        gridImageView1.setImage(gridBitmapOne);
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        gridImageView1.setPosition(-padding, 0);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
        // The (true, true) copy of the plain base fills slotThree, with the view set up as in
        // layout 1.
        gridImageView2.enableDrag(this, 1, padding, gridImageView1, null, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(-padding, 0);
        gridImageView2.setTag("2");
    }

    /**
     * Side-by-side split with a base mirrored by (true, false) and a slotThree copy made from it
     * with (true, true).
     */
    public void applyGridLayout4()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight());
        params.leftMargin = gridContainer.getWidth()/2;
        params.topMargin= 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        // The base is replaced by its (true, false) mirror before the sizes are computed.
        gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
        int width = gridContainer.getHeight() * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
        int padding = (width - gridContainer.getWidth()/2) / 2;
        gridImageView1.enableDrag(this, 1, padding, gridImageView2, null, null);
        gridImageView1.setImage(gridBitmapOne);
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        gridImageView1.setPosition(-padding, 0);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
        // slotThree shows the (true, true) copy of the mirrored base.
        gridImageView2.enableDrag(this, 1, padding, gridImageView1, null, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(-padding, 0);
        gridImageView2.setTag("2");
    }

    /**
     * Side-by-side split with no mirroring: both slots show separate clones of the source. Each
     * view names the other as its second peer instead of its first, and the views are tagged "1"
     * and "4".
     */
    public void applyGridLayout5()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight());
        params.leftMargin = gridContainer.getWidth()/2;
        params.topMargin= 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        int width = gridContainer.getHeight() * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
        int padding = (width - gridContainer.getWidth()/2) / 2;
        // The peer goes in the fourth argument position, with null in the third, unlike layouts 1
        // to 4.
        gridImageView1.enableDrag(this, 1, padding, null, gridImageView2, null);
        gridImageView1.setImage(gridBitmapOne);
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        gridImageView1.setPosition(-padding, 0);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.cloneBitmap(sourceBitmap);
        // A second clone of the source, not a mirror, fills slotThree.
        gridImageView2.enableDrag(this, 1, padding, null, gridImageView1, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(-padding, 0);
        // Tagged "4", whereas the mirrored two-slot layouts tag their second view "2".
        gridImageView2.setTag("4");
    }

    /**
     * Two stacked halves: the base on top and a (false, true) mirror copy below. Each view is as
     * wide as the container, with its height kept in proportion, and is shifted up so its middle
     * shows in its half.
     */
    public void applyGridLayout6()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        // The top slot is the full container width and half its height.
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2);
        // The bottom slot is pushed down by a top margin of half the container height.
        params.topMargin = gridContainer.getHeight()/2;
        params.leftMargin = 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        // The view's height keeps the bitmap's aspect at full container width. For example, a 1080
        // container and a 720 by 1080 bitmap give a height of 1080*1080/720 = 1620.
        int height = gridContainer.getWidth() * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
        // Half of the vertical overflow: (1620 - 540) / 2 = 540 with the numbers above.
        int padding = (height - gridContainer.getHeight()/2) / 2;
        // Passes 2 as the second argument, the value every width-fitted view in a vertical split
        // gets.
        gridImageView1.enableDrag(this, 2, padding, gridImageView2, null, null);
        gridImageView1.setImage(gridBitmapOne);
        // The view is the full container width and the scaled height, and the slot frame shows
        // only its middle.
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        // A negative y offset centers the vertical overflow.
        gridImageView1.setPosition(0, -padding);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
        // The bottom view uses the (false, true) copy of the base, with the same sizes and the
        // first view as its peer.
        gridImageView2.enableDrag(this, 2, padding, gridImageView1, null, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(0, -padding);
        gridImageView2.setTag("2");
    }

    /**
     * Stacked split like layout 6, except the base is first mirrored with (false, true), and the
     * bottom slot gets the same mirroring applied to that result.
     */
    public void applyGridLayout7()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2);
        params.topMargin = gridContainer.getHeight()/2;
        params.leftMargin = 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        // The base becomes its (false, true) mirror before its height is computed.
        gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
        int height = gridContainer.getWidth() * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
        int padding = (height - gridContainer.getHeight()/2) / 2;
        gridImageView1.enableDrag(this, 2, padding, gridImageView2, null, null);
        gridImageView1.setImage(gridBitmapOne);
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        gridImageView1.setPosition(0, -padding);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
        // The bottom slot shows mirrorBitmap of the already mirrored base with (false, true).
        gridImageView2.enableDrag(this, 2, padding, gridImageView1, null, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(0, -padding);
        gridImageView2.setTag("2");
    }

    /**
     * Stacked split with an unmirrored base on top and a (true, true) copy below.
     */
    public void applyGridLayout8()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2);
        params.topMargin = gridContainer.getHeight()/2;
        params.leftMargin = 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        int height = gridContainer.getWidth() * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
        int padding = (height - gridContainer.getHeight()/2) / 2;
        gridImageView1.enableDrag(this, 2, padding, gridImageView2, null, null);
        gridImageView1.setImage(gridBitmapOne);
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        gridImageView1.setPosition(0, -padding);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
        // The bottom slot's copy uses flags (true, true), and its view is set up as in layout 6.
        gridImageView2.enableDrag(this, 2, padding, gridImageView1, null, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(0, -padding);
        gridImageView2.setTag("2");
    }

    /**
     * Stacked split with a base mirrored by (false, true) and a bottom copy made from it with
     * (true, true).
     */
    public void applyGridLayout9()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2);
        params.topMargin = gridContainer.getHeight()/2;
        params.leftMargin = 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        // The base becomes its (false, true) mirror before the sizes are computed.
        gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
        int height = gridContainer.getWidth() * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
        int padding = (height - gridContainer.getHeight()/2) / 2;
        gridImageView1.enableDrag(this, 2, padding, gridImageView2, null, null);
        gridImageView1.setImage(gridBitmapOne);
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        gridImageView1.setPosition(0, -padding);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
        // The bottom slot shows the (true, true) copy of the mirrored base.
        gridImageView2.enableDrag(this, 2, padding, gridImageView1, null, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(0, -padding);
        gridImageView2.setTag("2");
    }

    /**
     * Stacked split with no mirroring: two clones of the source. As in layout 5, each view names
     * the other as its second peer, and the views are tagged "1" and "4".
     */
    public void applyGridLayout10()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        slotTwo = new FrameLayout(this);
        slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2));
        gridContainer.addView(slotTwo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth(), gridContainer.getHeight()/2);
        params.topMargin = gridContainer.getHeight()/2;
        params.leftMargin = 0;
        slotThree = new FrameLayout(this);
        slotThree.setLayoutParams(params);
        gridContainer.addView(slotThree);

        // Add image views
        final ItemLayout gridImageView1 = ViewFactory.create(0, this);
        final ItemLayout gridImageView2 = ViewFactory.create(0, this);

        // Set image view 1
        gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
        int height = gridContainer.getWidth() * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
        int padding = (height - gridContainer.getHeight()/2) / 2;
        // The peer goes in the fourth argument position, matching layout 5's horizontal version.
        gridImageView1.enableDrag(this, 2, padding, null, gridImageView2, null);
        gridImageView1.setImage(gridBitmapOne);
        gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotTwo.removeAllViews();
        slotTwo.addView(gridImageView1);
        gridImageView1.setPosition(0, -padding);
        gridImageView1.setTag("1");

        // Set image view 2
        gridBitmapTwo = BitmapScaler.cloneBitmap(sourceBitmap);
        // A second plain clone fills the bottom slot.
        gridImageView2.enableDrag(this, 2, padding, null, gridImageView1, null);
        gridImageView2.setImage(gridBitmapTwo);
        gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth(), height));
        slotThree.removeAllViews();
        slotThree.addView(gridImageView2);
        gridImageView2.setPosition(0, -padding);
        // Tagged "4", the same as the second view in layout 5.
        gridImageView2.setTag("4");
    }

    /**
     * Four quadrants holding the base and three mirror copies. The branch depends on the source's
     * shape: landscape sources are fitted by height, portrait sources by width, and square sources
     * fill each quadrant exactly. The portrait branch moves slotThree and slotOne and swaps the
     * flags of gridBitmapTwo and gridBitmapThree, so the (true, false) copy always ends up to the
     * right of the base, the (false, true) copy below it and the (true, true) copy diagonally
     * opposite.
     */
    public void applyGridLayout11()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        // Checks the source's width against its height, so a source whose sides are equal takes
        // the last branch.
        if (sourceBitmap.getWidth() > sourceBitmap.getHeight())
        {
            // Landscape: slotTwo is top-left, slotThree top-right, slotOne bottom-left and
            // slotFour bottom-right.
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = gridContainer.getWidth()/2;
            params.topMargin = 0;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            // The variable named paramsFour positions slotOne, and paramsThree below positions
            // slotFour.
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = 0;
            paramsFour.topMargin= gridContainer.getHeight()/2;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin= gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // Each view is fitted to the quadrant height. For example, a 1080 container and a 1080
            // by 720 bitmap give a width of 540*1080/720 = 810.
            int width = gridContainer.getHeight()/2 * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
            // The overflow beyond the 540 quadrant width is split on both sides: (810 - 540) / 2 =
            // 135.
            int padding = (width - gridContainer.getWidth()/2) / 2;
            // Each of the four views passes 1 as the second argument and the other three views as
            // peers.
            gridImageView1.enableDrag(this, 1, padding, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(-padding, 0);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            // The (true, false) copy goes to slotThree, at top-right in this branch.
            gridImageView2.enableDrag(this, 1, padding, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(-padding, 0);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            // The (false, true) copy goes to slotOne, at bottom-left in this branch.
            gridImageView3.enableDrag(this, 1, padding, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(-padding, 0);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            // The (true, true) copy goes to slotFour, at bottom-right.
            gridImageView4.enableDrag(this, 1, padding, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(-padding, 0);
            gridImageView4.setTag("4");
        }
        else if (sourceBitmap.getWidth() < sourceBitmap.getHeight())
        {
            // Portrait: slotTwo stays top-left, but slotThree moves to bottom-left and slotOne to
            // top-right.
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            // slotThree is pushed down half the container height and stays at the left edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = 0;
            params.topMargin = gridContainer.getHeight()/2;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            // slotOne is pushed right half the container width and stays at the top.
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = gridContainer.getWidth()/2;
            paramsFour.topMargin= 0;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin= gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // Each view is fitted to the quadrant width. For example, a 720 by 1080 bitmap in a
            // 1080 container gives a height of 540*1080/720 = 810.
            int height = gridContainer.getWidth()/2 * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
            // The overflow beyond the 540 quadrant height is (810 - 540) / 2 = 135 at top and
            // bottom.
            int padding = (height - gridContainer.getHeight()/2) / 2;
            // Portrait views pass 2 as the second argument, with the three other views as peers.
            gridImageView1.enableDrag(this, 2, padding, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(0, -padding);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            // The (false, true) copy goes to slotThree, which is now bottom-left, directly below
            // the base.
            gridImageView2.enableDrag(this, 2, padding, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(0, -padding);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            // The (true, false) copy goes to slotOne, which is now top-right, beside the base.
            gridImageView3.enableDrag(this, 2, padding, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(0, -padding);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            gridImageView4.enableDrag(this, 2, padding, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(0, -padding);
            gridImageView4.setTag("4");
        }
        else
        {
            // Square: the slots are placed as in the landscape branch, and each view fills its
            // quadrant without overflow.
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = gridContainer.getWidth()/2;
            params.topMargin = 0;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = 0;
            paramsFour.topMargin = gridContainer.getHeight()/2;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin = gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // Square views pass 3 as the second argument and 0 as the padding, since nothing
            // overflows.
            gridImageView1.enableDrag(this, 3, 0, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            // Both sides use half the container height; the canvas is screenSize square, so this
            // also equals half its width.
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(0, 0);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            gridImageView2.enableDrag(this, 3, 0, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(0, 0);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            gridImageView3.enableDrag(this, 3, 0, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(0, 0);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            gridImageView4.enableDrag(this, 3, 0, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(0, 0);
            gridImageView4.setTag("4");
        }
    }

    /**
     * Four quadrants like layout 11, but the base is first mirrored with (true, false) in every
     * branch, and the slotThree copy in the landscape and square branches applies (true, false)
     * again to that result.
     */
    public void applyGridLayout12()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        // The same shape test and slot placement as layout 11 apply in all three branches.
        if (sourceBitmap.getWidth() > sourceBitmap.getHeight())
        {
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = gridContainer.getWidth()/2;
            params.topMargin = 0;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = 0;
            paramsFour.topMargin= gridContainer.getHeight()/2;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin= gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // The base becomes its (true, false) mirror before its width is computed.
            gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            int width = gridContainer.getHeight()/2 * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
            int padding = (width - gridContainer.getWidth()/2) / 2;
            gridImageView1.enableDrag(this, 1, padding, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(-padding, 0);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            // slotThree, at top-right, gets the (true, false) mirror of the already mirrored base.
            gridImageView2.enableDrag(this, 1, padding, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(-padding, 0);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            gridImageView3.enableDrag(this, 1, padding, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(-padding, 0);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            gridImageView4.enableDrag(this, 1, padding, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(-padding, 0);
            gridImageView4.setTag("4");
        }
        else if (sourceBitmap.getWidth() < sourceBitmap.getHeight())
        {
            // The portrait placement matches layout 11: slotThree is bottom-left and slotOne is
            // top-right.
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = 0;
            params.topMargin = gridContainer.getHeight()/2;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = gridContainer.getWidth()/2;
            paramsFour.topMargin = 0;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin = gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // The portrait base is also mirrored with (true, false) first.
            gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            int height = gridContainer.getWidth()/2 * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
            int padding = (height - gridContainer.getHeight()/2) / 2;
            gridImageView1.enableDrag(this, 2, padding, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(0, -padding);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            // Below the base, slotThree gets the (false, true) copy of the mirrored base.
            gridImageView2.enableDrag(this, 2, padding, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(0, -padding);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            gridImageView3.enableDrag(this, 2, padding, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(0, -padding);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            gridImageView4.enableDrag(this, 2, padding, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(0, -padding);
            gridImageView4.setTag("4");
        }
        else
        {
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = gridContainer.getWidth()/2;
            params.topMargin = 0;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = 0;
            paramsFour.topMargin = gridContainer.getHeight()/2;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin = gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // The square base is mirrored with (true, false) as well, and its views fill each
            // quadrant exactly, as in layout 11.
            gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            gridImageView1.enableDrag(this, 3, 0, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(0, 0);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            gridImageView2.enableDrag(this, 3, 0, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(0, 0);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            gridImageView3.enableDrag(this, 3, 0, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(0, 0);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            gridImageView4.enableDrag(this, 3, 0, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(0, 0);
            gridImageView4.setTag("4");
        }
    }

    /**
     * Four quadrants holding four separate clones of the source and no mirroring, with the same
     * shape branches and placements as layout 11. Every view is tagged "5".
     */
    public void applyGridLayout13()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        if (sourceBitmap.getWidth() > sourceBitmap.getHeight())
        {
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = gridContainer.getWidth()/2;
            params.topMargin = 0;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = 0;
            paramsFour.topMargin= gridContainer.getHeight()/2;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin= gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // Landscape sizing works as in layout 11: fitted to the quadrant height with the
            // horizontal overflow centered.
            int width = gridContainer.getHeight()/2 * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
            int padding = (width - gridContainer.getWidth()/2) / 2;
            gridImageView1.enableDrag(this, 1, padding, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(-padding, 0);
            // All four views in this layout carry the tag "5", while the mirrored layouts number
            // them from "1" to "4".
            gridImageView1.setTag("5");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.cloneBitmap(sourceBitmap);
            // Each slot gets its own clone, so each has its own base for effects and recycling.
            gridImageView2.enableDrag(this, 1, padding, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(-padding, 0);
            gridImageView2.setTag("5");

            // Set image view 3
            gridBitmapThree = BitmapScaler.cloneBitmap(sourceBitmap);
            gridImageView3.enableDrag(this, 1, padding, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(-padding, 0);
            gridImageView3.setTag("5");

            // Set image view 4
            gridBitmapFour = BitmapScaler.cloneBitmap(sourceBitmap);
            gridImageView4.enableDrag(this, 1, padding, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(-padding, 0);
            gridImageView4.setTag("5");
        }
        else if (sourceBitmap.getWidth() < sourceBitmap.getHeight())
        {
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = 0;
            params.topMargin = gridContainer.getHeight()/2;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = gridContainer.getWidth()/2;
            paramsFour.topMargin = 0;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin = gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // Portrait sizing works as in layout 11: fitted to the quadrant width with the
            // vertical overflow centered.
            int height = gridContainer.getWidth()/2 * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
            int padding = (height - gridContainer.getHeight()/2) / 2;
            gridImageView1.enableDrag(this, 2, padding, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(0, -padding);
            gridImageView1.setTag("5");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.cloneBitmap(sourceBitmap);
            gridImageView2.enableDrag(this, 2, padding, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(0, -padding);
            gridImageView2.setTag("5");

            // Set image view 3
            gridBitmapThree = BitmapScaler.cloneBitmap(sourceBitmap);
            gridImageView3.enableDrag(this, 2, padding, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(0, -padding);
            gridImageView3.setTag("5");

            // Set image view 4
            gridBitmapFour = BitmapScaler.cloneBitmap(sourceBitmap);
            gridImageView4.enableDrag(this, 2, padding, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(0, -padding);
            gridImageView4.setTag("5");
        }
        else
        {
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = gridContainer.getWidth()/2;
            params.topMargin = 0;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = 0;
            paramsFour.topMargin = gridContainer.getHeight()/2;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin = gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // Square clones fill each quadrant exactly, with 3 as the second argument and 0
            // padding.
            gridImageView1.enableDrag(this, 3, 0, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(0, 0);
            gridImageView1.setTag("5");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.cloneBitmap(sourceBitmap);
            gridImageView2.enableDrag(this, 3, 0, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(0, 0);
            gridImageView2.setTag("5");

            // Set image view 3
            gridBitmapThree = BitmapScaler.cloneBitmap(sourceBitmap);
            gridImageView3.enableDrag(this, 3, 0, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(0, 0);
            gridImageView3.setTag("5");

            // Set image view 4
            gridBitmapFour = BitmapScaler.cloneBitmap(sourceBitmap);
            gridImageView4.enableDrag(this, 3, 0, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(0, 0);
            gridImageView4.setTag("5");
        }
    }

    /**
     * Four quadrants with a base mirrored by (true, false). Its copies are made with (true, false)
     * for slotThree, (true, true) for slotOne and (false, true) for slotFour, and in the portrait
     * branch slotThree and slotOne swap both their places and their flags.
     */
    public void applyGridLayout14()
    {
        gridContainer.setBackgroundColor(Color.WHITE);

        if (sourceBitmap.getWidth() > sourceBitmap.getHeight())
        {
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = gridContainer.getWidth()/2;
            params.topMargin = 0;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = 0;
            paramsFour.topMargin= gridContainer.getHeight()/2;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin= gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // Every branch mirrors the base with (true, false) before sizing, as in layout 12.
            gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            int width = gridContainer.getHeight()/2 * gridBitmapOne.getWidth() / gridBitmapOne.getHeight();
            int padding = (width - gridContainer.getWidth()/2) / 2;
            gridImageView1.enableDrag(this, 1, padding, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(-padding, 0);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            // slotThree, at top-right here, gets the (true, false) copy of the mirrored base.
            gridImageView2.enableDrag(this, 1, padding, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(-padding, 0);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            // slotOne, at bottom-left here, gets the (true, true) copy.
            gridImageView3.enableDrag(this, 1, padding, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(-padding, 0);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            // slotFour, at bottom-right, gets the (false, true) copy.
            gridImageView4.enableDrag(this, 1, padding, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(width, gridContainer.getHeight()/2));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(-padding, 0);
            gridImageView4.setTag("4");
        }
        else if (sourceBitmap.getWidth() < sourceBitmap.getHeight())
        {
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = 0;
            params.topMargin = gridContainer.getHeight()/2;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = gridContainer.getWidth()/2;
            paramsFour.topMargin = 0;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin = gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // The portrait base is mirrored the same way before its height is computed.
            gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            int height = gridContainer.getWidth()/2 * gridBitmapOne.getHeight() / gridBitmapOne.getWidth();
            int padding = (height - gridContainer.getHeight()/2) / 2;
            gridImageView1.enableDrag(this, 2, padding, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(0, -padding);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            // In the portrait branch slotThree sits at bottom-left and gets the (true, true) copy.
            gridImageView2.enableDrag(this, 2, padding, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(0, -padding);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            // slotOne sits at top-right and gets the (true, false) copy.
            gridImageView3.enableDrag(this, 2, padding, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(0, -padding);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            // slotFour keeps the (false, true) copy at bottom-right in both orientations.
            gridImageView4.enableDrag(this, 2, padding, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, height));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(0, -padding);
            gridImageView4.setTag("4");
        }
        else
        {
            slotTwo = new FrameLayout(this);
            slotTwo.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2));
            gridContainer.addView(slotTwo);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            params.leftMargin = gridContainer.getWidth()/2;
            params.topMargin = 0;
            slotThree = new FrameLayout(this);
            slotThree.setLayoutParams(params);
            gridContainer.addView(slotThree);
            RelativeLayout.LayoutParams paramsFour = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsFour.leftMargin = 0;
            paramsFour.topMargin = gridContainer.getHeight()/2;
            slotOne = new FrameLayout(this);
            slotOne.setLayoutParams(paramsFour);
            gridContainer.addView(slotOne);
            RelativeLayout.LayoutParams paramsThree = new RelativeLayout.LayoutParams(gridContainer.getWidth()/2, gridContainer.getHeight()/2);
            paramsThree.leftMargin = gridContainer.getWidth()/2;
            paramsThree.topMargin = gridContainer.getHeight()/2;
            slotFour = new FrameLayout(this);
            slotFour.setLayoutParams(paramsThree);
            gridContainer.addView(slotFour);

            // Add image views
            final ItemLayout gridImageView1 = ViewFactory.create(0, this);
            final ItemLayout gridImageView2 = ViewFactory.create(0, this);
            final ItemLayout gridImageView3 = ViewFactory.create(0, this);
            final ItemLayout gridImageView4 = ViewFactory.create(0, this);

            // Set image view 1
            gridBitmapOne = BitmapScaler.cloneBitmap(sourceBitmap);
            // The square branch follows the landscape placement and flags, with views that fill
            // each quadrant exactly.
            gridBitmapOne = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            gridImageView1.enableDrag(this, 3, 0, gridImageView2, gridImageView3, gridImageView4);
            gridImageView1.setImage(gridBitmapOne);
            gridImageView1.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotTwo.removeAllViews();
            slotTwo.addView(gridImageView1);
            gridImageView1.setPosition(0, 0);
            gridImageView1.setTag("1");

            // Set image view 2
            gridBitmapTwo = BitmapScaler.mirrorBitmap(gridBitmapOne, true, false);
            gridImageView2.enableDrag(this, 3, 0, gridImageView1, gridImageView3, gridImageView4);
            gridImageView2.setImage(gridBitmapTwo);
            gridImageView2.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotThree.removeAllViews();
            slotThree.addView(gridImageView2);
            gridImageView2.setPosition(0, 0);
            gridImageView2.setTag("2");

            // Set image view 3
            gridBitmapThree = BitmapScaler.mirrorBitmap(gridBitmapOne, true, true);
            gridImageView3.enableDrag(this, 3, 0, gridImageView1, gridImageView2, gridImageView4);
            gridImageView3.setImage(gridBitmapThree);
            gridImageView3.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotOne.removeAllViews();
            slotOne.addView(gridImageView3);
            gridImageView3.setPosition(0, 0);
            gridImageView3.setTag("3");

            // Set image view 4
            gridBitmapFour = BitmapScaler.mirrorBitmap(gridBitmapOne, false, true);
            gridImageView4.enableDrag(this, 3, 0, gridImageView1, gridImageView2, gridImageView3);
            gridImageView4.setImage(gridBitmapFour);
            gridImageView4.setLayoutParams(new RelativeLayout.LayoutParams(gridContainer.getHeight()/2, gridContainer.getHeight()/2));
            slotFour.removeAllViews();
            slotFour.addView(gridImageView4);
            gridImageView4.setPosition(0, 0);
            gridImageView4.setTag("4");
        }
    }

    /**
     * Sets up the whole editor. The order matters: the intent photo is loaded and fitted before
     * any layout is built, effect names are loaded before any list needs them, the first grid is
     * built only after the container's first layout, and the interstitial is created last but
     * before any listener can show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_mirror);

        // The intent must carry a data Uri with a file path. intent.getData() is dereferenced
        // without a null check.
        Intent intent = getIntent();
        setupTitleFont();

        // Starts false so that a back-triggered ad finishes the activity unless Done changes the
        // flag.
        shouldShowSaveAfterAd = false;

        // Get screen size
        screenSize = ScreenUtil.getScreenWidth(this);
        // The static field keeps a reference to this activity instance.
        appContext = this;

        // Get image to preview
        sourceBitmap = BitmapLoader.loadSampledFile(this, new int[]{1440, 1440},
                (new File(intent.getData().getPath()).getAbsolutePath()));
        // The grid fields start null. The release code skips null bases until a layout builder
        // fills them.
        gridBitmapOne = null;
        gridBitmapTwo = null;
        gridBitmapThree = null;
        gridBitmapFour = null;

        // Scale the source image down to fit the screen
        if (sourceBitmap.getWidth() > screenSize || sourceBitmap.getHeight() > screenSize) {
            // Only a source larger than the screen is scaled; the longer side becomes screenSize
            // and the aspect is kept. For example, a 1440 by 1080 photo on a 1080 screen becomes
            // 1080 by 1080*1080/1440 = 810.
            if (sourceBitmap.getWidth() > sourceBitmap.getHeight())
                sourceBitmap = BitmapScaler.scale(sourceBitmap, screenSize, screenSize * sourceBitmap.getHeight() / sourceBitmap.getWidth());
            else
                sourceBitmap = BitmapScaler.scale(sourceBitmap, screenSize * sourceBitmap.getWidth() / sourceBitmap.getHeight(), screenSize);
        }

        // Reset grid slots
        slotTwo = null;
        // No slot exists until the first layout runs, and bitmapsApplied starts false because no
        // overlay has been made.
        slotThree = null;
        slotOne = null;
        slotFour = null;
        bitmapsApplied = false;

        // Render photo canvas with screen size
        photoCanvas = (RelativeLayout) findViewById(R.id.rlphoto);
        // The canvas is a screenSize by screenSize square below the toolbar and centered
        // horizontally, so the grid builders split a square.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenSize, screenSize);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar);
        photoCanvas.setLayoutParams(params);

        // Setup grid and background container
        gridContainer = (RelativeLayout) findViewById(R.id.rlgrid);
        topBackground = (RelativeLayout) findViewById(R.id.rltop);

        // Get grid type from previous activity
        gridType = getIntent().getStringExtra("GridType");

        // Setup select bar
        selectRecycler = (RecyclerView) findViewById(R.id.rvselect);
        // The select bar scrolls horizontally, and each list loader swaps in its own adapter.
        selectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Setup click listeners
        setupClickListeners();

        // Load effects
        loadEffectNames();

        // Setup banner ad
        AdView mAdView = (AdView)findViewById(R.id.adView);
        // The banner loads only when ads are enabled, using the same test-device rule as the
        // interstitial.
        if (AppConfig.adsEnabled) {
            if (AppConfig.testMode) {
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .addTestDevice(AppConfig.getTestDeviceId(this))
                        .build();
                mAdView.loadAd(adRequest);
            } else {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            }
        }

        // Setup mirror button
        mirrorButton = (ImageView)findViewById(R.id.icmirror);
        // Each tool button only swaps the select bar's list; the actual change happens when a
        // thumbnail in that list is clicked.
        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMirrorList();
            }
        });
        // Starts as the path of the first mirror, matching the layout built on first layout, so
        // picking that mirror again does not rebuild.
        mirrorButton.setTag("mirrors/mirror_00001.jpg");

        // Setup frame button
        frameButton = (ImageView)findViewById(R.id.icframe);
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrameList();
            }
        });

        // Setup random button
        randomButton = (ImageView)findViewById(R.id.icrandom);
        // The random button applies a random effect to each slot through randomizeGridBitmaps
        // without opening a list.
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomizeGridBitmaps();
            }
        });

        // Setup effect button
        effectButton = (ImageView)findViewById(R.id.iceffect);
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEffectList();
            }
        });

        // Setup sticker button
        stickerButton = (ImageView)findViewById(R.id.icsticker);
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStickerList();
            }
        });

        // Setup text button
        abcButton = (ImageView)findViewById(R.id.icabc);
        abcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextList();
            }
        });

        // Setup add text button
        textButton = (ImageView)findViewById(R.id.ictext);
        // Opens an empty text editor: editMode becomes 1, the input is shown instead of the style
        // list, alignment resets to center (tag 1), the shadow turns off (tag 0) and the tool
        // buttons are disabled until the panel closes.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done and back read editMode to tell that the text panel is open.
                editMode = 1;
                titleView.setText(getResources().getString(R.string.addtext));
                textPanel.setVisibility(View.VISIBLE);
                textRecycler.setVisibility(View.GONE);
                textInput.setVisibility(View.VISIBLE);

                // Set and focus input
                textInput.requestFocus();
                // Clearing both views ensures a new text starts empty. No layer is marked for
                // editing here, so Done will add a new layer.
                overlayText.setText("");
                textInput.setText("");

                // Reset align and circle buttons
                alignButton.setTag(1);
                alignButton.setImageResource(R.drawable.iccentertextalignment);
                // Resets the shadow tag and clears the preview shadow, so a previous layer's
                // setting does not carry over.
                circleButton.setTag(0);
                circleButton.setImageResource(R.drawable.iccircle);
                overlayText.setShadowLayer(0, 0, 0, Color.WHITE);

                // Disable other toolbar items
                setToolButtonsClickable(false);

                // Set default text style
                applyTextStyle("#ffffff", "fonts/Barrio_Regular.otf", "");
                // The default style is white in Barrio_Regular and leaves the text as it is;
                // showSoftInput then asks for the keyboard on the focused input.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Setup camera panel
        cameraPanel = (RelativeLayout)findViewById(R.id.rlcamera);

        // Setup gallery photo button
        ImageView galleryButton = (ImageView)findViewById(R.id.ivgallery);
        // Closes the camera panel, records pendingAction 1 and opens the gallery picker once the
        // storage permission is held. If the permission is asked for instead,
        // onRequestPermissionsResult opens the gallery after a grant.
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraPanel.setVisibility(View.GONE);
                editMode = 0;
                titleView.setText(getResources().getString(R.string.editphoto));
                setToolButtonsClickable(true);
                try {
                    // The same permission and request code are used as for saving; only
                    // pendingAction tells the result handler which action to resume.
                    AppConfig.pendingAction = 1;
                    if (ContextCompat.checkSelfPermission(MirrorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                    } else {
                        // ImagePicker.openGallery is called with this activity and 0; the result
                        // handling for the picked image is outside this class's shown code paths.
                        ImagePicker.openGallery(MirrorActivity.this, 0);
                    }
                } catch(Exception ex) {
                    Log.i("Photos to Collage", ex.getMessage());
                }
            }
        });

        // Setup camera photo button
        ImageView cameraButton = (ImageView)findViewById(R.id.ivcamera);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraPanel.setVisibility(View.GONE);
                editMode = 0;
                titleView.setText(getResources().getString(R.string.editphoto));
                setToolButtonsClickable(true);
                try {
                    // pendingAction 2 makes a later grant open the camera instead of the gallery.
                    AppConfig.pendingAction = 2;
                    if (ContextCompat.checkSelfPermission(MirrorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage_rationale), 102);
                    } else {
                        ImagePicker.openCamera(MirrorActivity.this, 0);
                    }
                } catch(Exception ex) {
                    Log.i("Photos to Collage", ex.getMessage());
                }
            }
        });

        // Setup text panel
        textPanel = (RelativeLayout)findViewById(R.id.rltext);
        // The text views are looked up here, after setupClickListeners has already run; this is
        // fine because those listeners read them only when clicked.
        textRecycler = (RecyclerView)findViewById(R.id.rvtext);
        overlayText = (AutofitTextView)findViewById(R.id.afltext);
        textInput = (EditText)findViewById(R.id.edtext);

        // Setup change text button (to replace text)
        ImageView changeTextButton = (ImageView)findViewById(R.id.ivchangetext);
        // Switches the panel back from a style list to the input and shows the keyboard.
        changeTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textRecycler.setVisibility(View.GONE);
                textInput.setVisibility(View.VISIBLE);
                textInput.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Setup input for text
        textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf"));
        // The watcher keeps the preview equal to the input on every keystroke; Done reads the
        // preview, not the input.
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // onTextChanged gets the whole current text, so setting it replaces the preview
                // rather than appending.
                overlayText.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Setup change text font button
        ImageView changeFontButton = (ImageView)findViewById(R.id.ivchangefont);
        // Shows the font list in place of the input and hides the keyboard, so the list is not
        // covered.
        changeFontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textRecycler.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                hideKeyboard();
                // The layout manager is set again on each press, because the color palette uses
                // the same recycler.
                textRecycler.setLayoutManager(new LinearLayoutManager(MirrorActivity.this, LinearLayoutManager.HORIZONTAL, false));
                showFontList();
            }
        });

        // Setup change text color button
        ImageView changeColorButton = (ImageView)findViewById(R.id.ivchangecolor);
        changeColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textRecycler.setVisibility(View.VISIBLE);
                textInput.setVisibility(View.GONE);
                hideKeyboard();

                // Add colors to palette
                textRecycler.setLayoutManager(new LinearLayoutManager(MirrorActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // The palette holds twenty "#rrggbb" strings, all in a form Color.parseColor
                // accepts.
                ColorAdapter colorAdapter = new ColorAdapter(colorPalette, MirrorActivity.this);
                textRecycler.setAdapter(colorAdapter);
                colorAdapter.setItemClickListener(new ColorAdapter.ColorItemListener() {
                    @Override
                    public void onItemClick(View view, String color) {
                        // Only the color changes; the empty font and text leave the current ones
                        // in place.
                        applyTextStyle(color, "", "");
                    }
                });
            }
        });

        // Setup text align button
        alignButton = (ImageView)findViewById(R.id.ivalign);
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cycleTextAlign();
            }
        });

        // Setup text circle button
        circleButton = (ImageView)findViewById(R.id.ivcircle);
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleTextCircle();
            }
        });

        // Create grid after top layout has loaded
        ViewTreeObserver vto = gridContainer.getViewTreeObserver();
        // The first grid is built once the container has been measured, because every builder
        // divides gridContainer's width and height, which are 0 before the first layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before building, so later layout passes, including
                // the one caused by the new slots, do not build again. The renamed remove method
                // exists only from API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    gridContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                else
                    gridContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Layout 1 matches the initial mirrorButton tag.
                applyGridLayout1();
            }
        });

        // Update select list
        showMirrorList();

        // Setup interstitial ad and request new ad
        setupInterstitialAd();
    }

    /**
     * Mirrors the toolbar back button for the hardware back key, keyed on editMode. In the plain
     * editor it shows a loaded interstitial and consumes the key, or else finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // shouldShowSaveAfterAd is cleared so that closing the ad finishes the activity.
            if (editMode == 0) {
                shouldShowSaveAfterAd = false;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    // Returning true consumes the key; onAdClosed will finish the activity later.
                    return true;
                }
                // Without an ad the activity finishes, and the key then also goes to the default
                // handler below.
                finish();
            } else if (editMode == 1) {
                // Back in the text panel cancels: edit marks are cleared on all layers, so no
                // layer changes, and the panel closes.
                clearStickerEditMode();
                editMode = 0;
                textPanel.setVisibility(View.GONE);
                titleView.setText(getResources().getString(R.string.editphoto));
                setToolButtonsClickable(true);
                // The panel is closed and false is returned without calling the default handler.
                return false;
            } else if (editMode == 2) {
                // Back in the camera panel only closes it and turns the tool buttons back on.
                editMode = 0;
                cameraPanel.setVisibility(View.GONE);
                setToolButtonsClickable(true);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resumes the action that asked for storage permission. Only request code 102 is handled here,
     * and the action comes from AppConfig.pendingAction: 1 opens the gallery, 2 opens the camera
     * and 3 starts a save.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 102:
                // A denied or cancelled request, which gives an empty grantResults array, leaves
                // everything as it was.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (AppConfig.pendingAction == 1) {
                        ImagePicker.openGallery(this, 0);
                    } else if (AppConfig.pendingAction == 2) {
                        ImagePicker.openCamera(this, 0);
                    } else if (AppConfig.pendingAction == 3) {
                        // Runs the same background save as a Done press that already had the
                        // permission.
                        new SaveTask().execute();
                    }
                }
                break;
            default:
                // Request codes other than 102 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
