package com.Valrilor.lovephotocollageeffectsart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.FontAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.GalleryAdapter;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapScaler;
import com.Valrilor.lovephotocollageeffectsart.polygon.CircleMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.EditableLayerView;
import com.Valrilor.lovephotocollageeffectsart.polygon.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.polygon.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class GridActivity extends BaseFragmentPermissionActivity {

    private static RelativeLayout overlayLayout;
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static PolygonMaskView fifthPiece;
    private static CircleMaskView clipHelper;
    private String[] assetPaths;
    private String[] fontFiles;
    private TextView titleText;
    private RecyclerView primaryRecycler;
    private RecyclerView bottomRecycler;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Bitmap bitmapA;
    private Bitmap bitmapB;
    private Bitmap bitmapC;
    private Bitmap bitmapD;
    private Boolean bitmapApplied = false;
    private int selectedIndex;
    private int editMode = 0;
    private RelativeLayout collageLayout;
    private RelativeLayout cameraLayout;
    private GalleryAdapter effectItem;
    private EffectListAdapter effectAdapter;
    private ImageView previewImage;
    private ImageView editIcon;
    private List<String> effectPaths;
    private Random random = new Random();

    // A touch inside a collage slot either opens the photo picker (empty slot) or shows the edit icon at its centre
    private void initTouchListener() {
        overlayLayout = (RelativeLayout) findViewById(R.id.rltop);
        overlayLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every slot is tested in turn, so overlapping slots can all react to one touch;
                // the last match ends up in front. Returning false leaves the event to other
                // listeners.
                if (firstPiece != null && firstPiece.containsPoint(firstPiece.getXEdge(),
                        firstPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    hidePanels();
                    // An empty slot stores its number in selectedIndex (1 to 6, in the order
                    // tested here) so the picked photo goes to that slot, and disables child
                    // clicks while the camera panel is open.
                    if (firstPiece.getChildCount() == 0) {
                        selectedIndex = 1;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        // Centres a 40 dp icon on the slot: e.g. a slot at x 100 and 300 px wide
                        // with a 120 px icon gives leftMargin 100 + 150 - 60 = 190.
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params1.leftMargin = firstPiece.getXEdge() + firstPiece.getWidth() / 2 - iconSize / 2;
                        params1.topMargin = firstPiece.getYEdge() + firstPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params1);
                        // The tag carries the slot number so the icon's handler knows which slot
                        // to edit.
                        editIcon.setTag(1);
                        // The icon is added on each touch of a filled slot; it must be detached
                        // before being added again, or addView throws because it already has a
                        // parent.
                        overlayLayout.addView(editIcon);
                    }
                    firstPiece.bringToFront();
                }

                if (secondPiece != null && secondPiece.containsPoint(secondPiece.getXEdge(),
                        secondPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    hidePanels();
                    if (secondPiece.getChildCount() == 0) {
                        selectedIndex = 2;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params2.leftMargin = secondPiece.getXEdge() + secondPiece.getWidth() / 2 - iconSize / 2;
                        params2.topMargin = secondPiece.getYEdge() + secondPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params2);
                        editIcon.setTag(2);
                        overlayLayout.addView(editIcon);
                    }
                    secondPiece.bringToFront();
                }

                if (thirdPiece != null && thirdPiece.containsPoint(thirdPiece.getXEdge(),
                        thirdPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    hidePanels();
                    if (thirdPiece.getChildCount() == 0) {
                        selectedIndex = 3;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params3.leftMargin = thirdPiece.getXEdge() + thirdPiece.getWidth() / 2 - iconSize / 2;
                        params3.topMargin = thirdPiece.getYEdge() + thirdPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params3);
                        editIcon.setTag(3);
                        overlayLayout.addView(editIcon);
                    }
                    thirdPiece.bringToFront();
                }

                if (fourthPiece != null && fourthPiece.containsPoint(fourthPiece.getXEdge(),
                        fourthPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    hidePanels();
                    if (fourthPiece.getChildCount() == 0) {
                        selectedIndex = 4;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params4.leftMargin = fourthPiece.getXEdge() + fourthPiece.getWidth() / 2 - iconSize / 2;
                        params4.topMargin = fourthPiece.getYEdge() + fourthPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params4);
                        editIcon.setTag(4);
                        overlayLayout.addView(editIcon);
                    }
                    fourthPiece.bringToFront();
                }

                if (fifthPiece != null && fifthPiece.containsPoint(fifthPiece.getXEdge(),
                        fifthPiece.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    hidePanels();
                    if (fifthPiece.getChildCount() == 0) {
                        selectedIndex = 5;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params5.leftMargin = fifthPiece.getXEdge() + fifthPiece.getWidth() / 2 - iconSize / 2;
                        params5.topMargin = fifthPiece.getYEdge() + fifthPiece.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params5);
                        editIcon.setTag(5);
                        overlayLayout.addView(editIcon);
                    }
                    fifthPiece.bringToFront();
                }

                if (clipHelper != null && clipHelper.containsPoint(clipHelper.getXEdge(),
                        clipHelper.getYEdge(),
                        (int) motionEvent.getX(),
                        (int) motionEvent.getY())) {
                    hidePanels();
                    if (clipHelper.getChildCount() == 0) {
                        selectedIndex = 6;
                        cameraLayout.setVisibility(View.VISIBLE);
                        editMode = 2;
                        setChildrenClickable(false);
                    } else {
                        int iconSize = ScreenUtil.dpToPx(GridActivity.this, 40.0f);
                        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(iconSize, iconSize);
                        params6.leftMargin = clipHelper.getXEdge() + clipHelper.getWidth() / 2 - iconSize / 2;
                        params6.topMargin = clipHelper.getYEdge() + clipHelper.getHeight() / 2 - iconSize / 2;
                        editIcon.setLayoutParams(params6);
                        editIcon.setTag(6);
                        overlayLayout.addView(editIcon);
                    }
                    clipHelper.bringToFront();
                }
                return false;
            }
        });
    }

    private void setupToolbarTitle() {
        titleText = (TextView) findViewById(R.id.toolbar_title);
        titleText.setTypeface(Typeface.createFromAsset(getAssets(), AppConfig.titleFontPath));
    }

    private void checkStoragePermissionAndSave() {
        try {
            // Records that the pending permission request is for saving, so the permission result
            // can resume the save.
            AppConfig.storageStage = 3;
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Request code 102 must match the one handled when the permission result comes
                // back.
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                        getString(R.string.permission_write_storage_rationale),
                        102);
            } else {
                new GridActivity.SaveImageTask().execute();
            }
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
        }
    }

    private String saveCollageToFile() {
        collageLayout.setDrawingCacheEnabled(true);
        // The constant is DRAWING_CACHE_QUALITY_HIGH.
        collageLayout.setDrawingCacheQuality(1048576);//1024*1024
        Bitmap collageBitmap = collageLayout.getDrawingCache();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // File name is the date followed by the current millis, e.g. "20240101" + "1704067200000"
        // + ".jpg"; the millis keep names unique within a day.
        String timestamp = (new StringBuilder(format.format(new Date()))).append(String.valueOf(System.currentTimeMillis())).append(".jpg").toString();
        File albumDir = new File(getSaveDirectory());
        if (!albumDir.exists()) albumDir.mkdirs();

        String savedFilePath = "";
        try {
            ByteArrayOutputStream bytesOutput = new ByteArrayOutputStream();
            // Quality 100 keeps full JPEG quality; the whole image is held in memory before
            // writing.
            collageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytesOutput);
            File outputFile = new File(albumDir.getAbsolutePath() + File.separator + timestamp);
            outputFile.createNewFile();
            FileOutputStream fileOutput = new FileOutputStream(outputFile);
            fileOutput.write(bytesOutput.toByteArray());
            fileOutput.flush();
            fileOutput.close();
            savedFilePath = albumDir.getAbsolutePath() + File.separator + timestamp;
            // A failure to register with the gallery is only logged; the file is still saved and
            // its path returned.
            try {
                addToGallery(savedFilePath);
            } catch (Exception exc) {
                Log.i("Photos to Collage", exc.getMessage());
            }
            // The drawing cache is only turned off on success or on a non-Exception Throwable;
            // after an ordinary Exception it stays enabled.
            collageLayout.setDrawingCacheEnabled(false);
            return savedFilePath;
        } catch (Exception e) {
            Log.i("Photos to Collage", e.getMessage());
        } catch (Throwable t) {
            collageLayout.setDrawingCacheEnabled(false);
            return savedFilePath;
        }
        return savedFilePath;
    }

    private String getSaveDirectory() {
        String directoryPath = "";
        String storageState = Environment.getExternalStorageState();
        // Uses the public Pictures album when external storage is mounted, otherwise the app's
        // private files directory.
        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
            try {
                directoryPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + AppConfig.albumDirName;
            } catch (Exception e) {
                directoryPath = Environment.getExternalStorageDirectory() + File.separator + AppConfig.albumDirName;
            }
        } else {
            directoryPath = getFilesDir() + File.separator + AppConfig.albumDirName;
        }
        return directoryPath;
    }

    // Recycles previously applied bitmaps, then applies a random effect to every filled slot
    private void refreshSlotImages() {
        // Each slot's bitmap field being non-null implies its piece holds an ImageView as child 0;
        // the cast below relies on that.
        if (firstBitmap != null) {
            // Recycling is skipped on the first pass because bitmapApplied is still false; the
            // slot's current drawable may then be the source bitmap itself, which is reused below.
            if (bitmapApplied == true && firstPiece.getChildCount() != 0) {
                Drawable firstDrawable = ((ImageView) firstPiece.getChildAt(0)).getDrawable();
                if (firstDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) firstDrawable).getBitmap().recycle();
            }
        }
        if (secondBitmap != null) {
            if (bitmapApplied == true && secondPiece.getChildCount() != 0) {
                Drawable secondDrawable = ((ImageView) secondPiece.getChildAt(0)).getDrawable();
                if (secondDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) secondDrawable).getBitmap().recycle();
            }
        }
        if (bitmapA != null) {
            if (bitmapApplied == true && thirdPiece.getChildCount() != 0) {
                Drawable thirdDrawable = ((ImageView) thirdPiece.getChildAt(0)).getDrawable();
                if (thirdDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) thirdDrawable).getBitmap().recycle();
            }
        }
        if (bitmapB != null) {
            if (bitmapApplied == true && fourthPiece.getChildCount() != 0) {
                Drawable fourthDrawable = ((ImageView) fourthPiece.getChildAt(0)).getDrawable();
                if (fourthDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) fourthDrawable).getBitmap().recycle();
            }
        }
        if (bitmapC != null) {
            if (bitmapApplied == true && fifthPiece.getChildCount() != 0) {
                Drawable fifthDrawable = ((ImageView) fifthPiece.getChildAt(0)).getDrawable();
                if (fifthDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) fifthDrawable).getBitmap().recycle();
            }
        }
        if (bitmapD != null) {
            if (bitmapApplied == true && clipHelper.getChildCount() != 0) {
                Drawable clipDrawable = ((ImageView) clipHelper.getChildAt(0)).getDrawable();
                if (clipDrawable instanceof BitmapDrawable)
                    ((BitmapDrawable) clipDrawable).getBitmap().recycle();
            }
        }
        // Set before applying effects so the next call recycles the bitmaps created in this pass.
        bitmapApplied = true;
        // random.nextInt(25) + 1 picks index 1 to 25, so effectPaths must hold at least 26
        // entries; index 0 is never chosen. The thumbnail path is turned into the full asset path,
        // e.g. "effects/thumb_x.jpg" becomes "effects/x.png".
        if (firstBitmap != null) {
            ((ImageView) firstPiece.getChildAt(0)).setImageBitmap(BitmapScaler.applyEffect(
                    this,
                    firstBitmap,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        if (secondBitmap != null) {
            ((ImageView) secondPiece.getChildAt(0)).setImageBitmap(BitmapScaler.applyEffect(
                    this,
                    secondBitmap,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        if (bitmapA != null) {
            ((ImageView) thirdPiece.getChildAt(0)).setImageBitmap(BitmapScaler.applyEffect(
                    this,
                    bitmapA,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        if (bitmapB != null) {
            ((ImageView) fourthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.applyEffect(
                    this,
                    bitmapB,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        if (bitmapC != null) {
            ((ImageView) fifthPiece.getChildAt(0)).setImageBitmap(BitmapScaler.applyEffect(
                    this,
                    bitmapC,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
        if (bitmapD != null) {
            ((ImageView) clipHelper.getChildAt(0)).setImageBitmap(BitmapScaler.applyEffect(
                    this,
                    bitmapD,
                    BitmapLoader.loadSampledAsset(this,
                            new int[]{512, 512},
                            effectPaths.get(random.nextInt(25) + 1).replace("thumb_", "").replace("jpg", "png"))));
        }
    }

    private void disableChildFocus(){
        // Only EditableLayerView children are affected; other views in the collage keep their
        // focus state.
        for (int i = 0; i < collageLayout.getChildCount(); i++) {
            if (collageLayout.getChildAt(i) instanceof EditableLayerView) {
                try {
                    collageLayout.getChildAt(i).setFocusable(false);
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        }
    }

    private void disableChildEdit(){
        for (int i = 0; i < collageLayout.getChildCount(); i++) {
            if (collageLayout.getChildAt(i) instanceof EditableLayerView) {
                try {
                    ((EditableLayerView) collageLayout.getChildAt(i)).setEdit(false);
                } catch (Exception e) {
                    Log.i("Photos to Collage", e.getMessage());
                }
            }
        }
    }

    private void loadFrames(){
        try {
            assetPaths = (getAssets().list("frames"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            List<String> list = new ArrayList<String>();
            // Only thumbnail files are listed; the full-size asset is found from the thumbnail
            // name when chosen.
            for (String str: assetPaths) {
                if (str.contains("thumb_")) list.add("frames/"+str);
            }
            assetPaths = list.toArray(new String[list.size()]);
            effectItem = new GalleryAdapter(assetPaths, this);
            primaryRecycler.setAdapter(effectItem);
            bindThumbClicks();
        }
    }

    private void loadPatterns(){
        try {
            assetPaths = (getAssets().list("pattern"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            // Every file in the folder is shown, with no thumbnail filter, and each name is
            // prefixed with its folder to form an asset path.
            for (int i=0; i < assetPaths.length; i++) {
                assetPaths[i]= ("pattern/"+assetPaths[i]);
            }
            effectItem = new GalleryAdapter(assetPaths, this);
            primaryRecycler.setAdapter(effectItem);
            bindThumbClicks();
        }
    }

    private void loadTexts(){
        try {
            assetPaths = (getAssets().list("texts"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            List<String> list = new ArrayList<String>();
            for (String str: assetPaths) {
                if (str.contains("thumb_")) list.add("texts/"+str);
            }
            assetPaths = list.toArray(new String[list.size()]);
            effectItem = new GalleryAdapter(assetPaths, this);
            primaryRecycler.setAdapter(effectItem);
            bindThumbClicks();
        }
    }

    private void loadStickers(){
        try {
            assetPaths = (getAssets().list("stickers"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(assetPaths!=null){
            for (int i=0; i < assetPaths.length; i++) {
                assetPaths[i]= ("stickers/"+assetPaths[i]);
            }
            effectItem = new GalleryAdapter(assetPaths, this);
            primaryRecycler.setAdapter(effectItem);
            bindThumbClicks();
        }
    }

    private void showEffects(){
        // effectPaths must already be filled by loadEffectNames, or this throws.
        assetPaths = effectPaths.toArray(new String[effectPaths.size()]);
        // The adapter is sized from the recycler's current height, so this must run after layout,
        // when the height is non-zero.
        effectAdapter = new EffectListAdapter(assetPaths, this, primaryRecycler.getHeight());
        primaryRecycler.setAdapter(effectAdapter);
        bindEffectClicks();
    }

    private void loadEffectNames() {
        try {
            assetPaths = (getAssets().list("effects"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If listing the folder fails, effectPaths stays null and later effect calls will fail.
        if(assetPaths!=null){
            effectPaths = new ArrayList<>();
            for (String str: assetPaths) {
                if (str.contains("thumb_")) effectPaths.add("effects/"+str);
            }
        }
    }

    private void loadFonts() {
        try {
            fontFiles = (getAssets().list("fonts"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(fontFiles!=null){
            for (int i=0; i < fontFiles.length; i++) {
                fontFiles[i]= ("fonts/"+fontFiles[i]);
            }
            FontAdapter fontAdapter = new FontAdapter(fontFiles, this);
            bottomRecycler.setAdapter(fontAdapter);
            fontAdapter.setItemClickListener(new FontAdapter.FontItemListener() {
                @Override
                public void onItemClick(View view, String font) {
                    // Only the font is changed; the empty strings leave the other text attributes
                    // as they are.
                    applyTextStyle("",font,"");
                }
            });
        }
    }

    private void hideKeyboard(){
        View view = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            hidePanels();
        }

        protected String computeSavedPath(Void[] voids) {
            return "";
        }

        @Override
        protected String doInBackground(Void... voids) {
            return computeSavedPath(voids);
        }

        @Override
        protected void onPostExecute(String path) {
            outputPath = saveCollageToFile() ;
            // An empty path is the only failure signal from saveCollageToFile, so any exception
            // during capture or write ends here as the error toast.
            if (outputPath.equals("")){
                Toast.makeText(GridActivity.this,
                        "Couldn't save photo, error",
                        Toast.LENGTH_SHORT).show();
            } else {
                // When the interstitial is ready only the ad is shown and SaveActivity is not
                // started here; the preview opens directly only when no ad is loaded.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    loadAd();
                    Intent saveIntent = new Intent();
                    saveIntent = saveIntent.setClass(GridActivity.this, SaveActivity.class);
                    saveIntent.setData(Uri.parse(outputPath));
                    startActivity(saveIntent);
                }
            }
        }
    }

}
