package com.Valrilor.lovephotocollageeffectsart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.loader.LoadCallback;
import app.loader.picker.PhotoPicker;
import com.Valrilor.lovephotocollageeffectsart.polygon.AppConfig;
import com.Valrilor.lovephotocollageeffectsart.polygon.EditableLayerView;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;
import com.google.android.gms.ads.InterstitialAd;
import java.io.File;

import me.grantland.widget.AutofitTextView;

public class GridActivity extends BaseFragmentPermissionActivity {

    /**
     * Crop results are matched on this code in onActivityResult. Every other successful result is
     * given to PhotoPicker, so this value must not equal any request code the picker uses.
     */
    private static final int CROP_REQUEST_CODE = 69;
    /**
     * The outer border uses the full margin, and each piece gives up halfMargin on a shared edge.
     * Two neighbours together therefore leave a gap of one margin, so the inner gaps match the
     * outer border (10 px, from two 5 px halves).
     */
    private static int margin = 10;
    private static int halfMargin = margin / 2;

    /**
     * These are static because the static layout methods draw from them. They must be assigned
     * before any layout method runs, and they stay bound to the latest activity instance.
     */
    private static Context context;
    private static RelativeLayout container;
    private static RelativeLayout overlayLayout;
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;

    private Bitmap firstBitmap;
    private ImageView editIcon;
    private RelativeLayout collageLayout;
    private ImageView previewView;
    private Bitmap secondBitmap;
    private ImageView circleButton;
    private RelativeLayout bottomLayout;
    private RecyclerView bottomRecycler;
    private RelativeLayout cameraLayout;
    private long lastClickTime;

    private boolean tapPending = false;
    private String editedText;
    private ImageView alignButton;
    private AutofitTextView autofitText;
    private TextView titleText;
    private EditText textInput;
    private int editMode = 0;

    private boolean adShown;
    private boolean adLoaded;
    private String fontName;
    private String textColor;

    private InterstitialAd interstitialAd;

    /**
     * The collage is written in onPostExecute, on the UI thread, because it reads views;
     * doInBackground does no work.
     */
    class SaveImageTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... unused) {
            // the collage is saved on the UI thread in onPostExecute
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            outputPath = saveCollageToFile();
            // saveCollageToFile returns an empty string to signal failure. In that case no ad is
            // shown and no screen is opened.
            if (outputPath.equals("")) {
                Toast.makeText(GridActivity.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else if (interstitialAd.isLoaded()) {
                // When an ad is ready, it is shown instead of opening SaveActivity here.
                interstitialAd.show();
            } else {
                loadAd();
                // The saved file path goes to SaveActivity as the intent data Uri. A new ad load
                // is requested first, so that one can be ready next time.
                Intent intent = new Intent().setClass(GridActivity.this, SaveActivity.class);
                intent.setData(Uri.parse(outputPath));
                startActivity(intent);
            }
        }

        @Override
        protected void onPreExecute() {
            // The edit icon is taken off the overlay before the collage is written.
            hidePanels();
        }
    }


    /**
     * Builds a 2x2 grid with unequal rows: the left column is split two-thirds over one-third, the
     * right column one-third over two-thirds. It reads the static container and context, so both
     * must be set and the container already measured; with a width or height of 0 every polygon
     * collapses to the margins.
     */
    public static void layoutFourPieces() {

        //white background behind the pieces
        container.setBackgroundColor(Color.WHITE);

        //top left uses two -thirds of the area
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() * 2) / 3 - halfMargin),
                new PointF(margin, (container.getHeight() * 2) / 3 - halfMargin),
                new PointF(margin, margin)
        }, (container.getWidth() / 2), (container.getHeight() * 2) / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), container.getHeight()));
        container.addView(firstPiece);

        //bottom left uses one-third of the area
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - margin),
                new PointF(margin, (container.getHeight() / 3) - margin),
                new PointF(margin, halfMargin)
        }, (container.getWidth() / 2), (container.getHeight() / 3));
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() / 3)));
        container.addView(thirdPiece);
        // The position is set only after the view is added to the container, and it is given in
        // container pixels. Here the piece starts at y = 1000 for a height of 1500.
        thirdPiece.setPosition(0, (container.getHeight() * 2) / 3);

        //top right uses one-third of the area
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, margin)
        }, (container.getWidth() / 2), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), container.getHeight() / 3));
        container.addView(secondPiece);
        // The right column starts at width / 2, so with an odd width the integer division makes
        // both columns the same width and can drop one pixel at the right edge.
        secondPiece.setPosition((container.getWidth() / 2), 0);

        //bottom right uses two-thirds of the area
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, ((container.getHeight() * 2) / 3) - margin),
                new PointF(halfMargin, ((container.getHeight() * 2) / 3) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, (container.getHeight() * 2) / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() * 2) / 3));
        container.addView(fourthPiece);
        // The top of the bottom-right piece sits at height / 3, which is exactly where the
        // one-third piece above it ends, so the two pieces neither overlap nor leave a gap beyond
        // the margins.
        fourthPiece.setPosition((container.getWidth() / 2), container.getHeight() / 3);

        // setLayerType exists only from API 11, so the version check keeps older devices from
        // calling it. On those devices the pieces are drawn with the default layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Three equal columns: a full-height piece on the left, a full-height piece in the middle, and
     * a right column split into two halves. For a width of 900, each column is 300 px wide and the
     * left polygon spans x 10..295.
     */
    public static void layoutLeftTallRightSplit() {

        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight());

        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(firstPiece);

        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight());

        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - margin, margin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);

        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        // (width * 2) / 3 is computed before dividing so the value stays exact for widths that are
        // not multiples of 3. For example, a width of 1000 gives 666 rather than 2 * 333 = 666;
        // the two forms differ for other widths, such as 1001, which gives 667 against 666.
        thirdPiece.setPosition((container.getWidth() * 2) / 3, 0);

        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);

        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() * 2) / 3, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * This is the mirror of the previous layout: the left column is split into top and bottom
     * halves, and the middle and right columns are full height. Here fourthPiece is the
     * bottom-left cell, not a right-hand one.
     */
    public static void layoutLeftSplitRightTall() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);

        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);

        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, container.getHeight() / 2);

        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight());

        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - margin, margin),
                new PointF((container.getWidth() / 3) - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight());

        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition((container.getWidth() * 2) / 3, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * A failed remove is ignored, so calling this when the icon is already gone has no effect.
     */
    public void hidePanels() {
        try {
            overlayLayout.removeView(editIcon);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Layer touches are handled only while neither the text panel nor the camera panel is
        // open. While a panel is open, touches simply pass through.
        if (bottomLayout.getVisibility() == View.GONE && cameraLayout.getVisibility() == View.GONE) {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // adLoaded is reset on every down and set when the touch lands on a layer. The
                // ACTION_UP branch below reads it to choose between hiding the panels and clearing
                // focus from every layer.
                adLoaded = false;
                // The touch is moved from screen coordinates into collageLayout coordinates,
                // because the hit tests below expect them.
                int x = (int) ev.getX() - AppConfig.getLeftOffset(collageLayout);
                int y = (int) ev.getY() - AppConfig.getTopOffset(collageLayout);

                // Children are walked from last to first so that the topmost layer wins. The loop
                // breaks after a handle hit, but a content hit does not stop it.
                for (int i = (collageLayout.getChildCount()) - 1; i >= 0; i--) {
                    try {
                        if (collageLayout.getChildAt(i) instanceof EditableLayerView) {
                            EditableLayerView layer = (EditableLayerView) collageLayout.getChildAt(i);
                            // A hit on the rotate or delete handle counts only on the focused
                            // layer, so the handles of other layers cannot be grabbed through it.
                            if (layer.hitsRotateHandle(x, y) && layer.isFocusable()) {
                                adLoaded = true;
                                break;
                            }
                            if (layer.hitsDeleteHandle(x, y) && layer.isFocusable()) {
                                adLoaded = true;
                                break;
                            }
                            if (layer.getContentRect().contains(x, y)) {
                                adLoaded = true;
                                if (!layer.isFocusable()) {
                                    disableChildFocus();
                                    layer.setFocusable(true);
                                    layer.bringToFront();
                                }
                                // Two downs on a layer within 300 ms form a double tap. The first
                                // down only arms tapPending and records the time.
                                if (tapPending && (System.currentTimeMillis() - lastClickTime) <= 300) {
                                    tapPending = false;
                                    // Only layers that carry text open the text editor. Layers
                                    // with an empty text just receive focus.
                                    if (!layer.getText().equals("")) {
                                        titleText.setText(getResources().getString(R.string.edittext));
                                        editMode = 1;
                                        layer.setEdit(true);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        bottomRecycler.setVisibility(View.GONE);
                                        textInput.setVisibility(View.VISIBLE);
                                        // The align tag must be 1 (centre), 2 (left) or 3 (right),
                                        // and the circle tag 0 (off) or 1 (on); any other value
                                        // leaves the previous icon and gravity in place.
                                        alignButton.setTag(layer.getAlign());
                                        textInput.requestFocus();
                                        if (alignButton.getTag().equals(1)) {
                                            autofitText.setGravity(Gravity.CENTER);
                                            alignButton.setImageResource(R.drawable.iccentertextalignment);
                                        } else if (alignButton.getTag().equals(2)) {
                                            autofitText.setGravity(Gravity.LEFT);
                                            alignButton.setImageResource(R.drawable.icalignleft);
                                        } else if (alignButton.getTag().equals(3)) {
                                            autofitText.setGravity(Gravity.RIGHT);
                                            alignButton.setImageResource(R.drawable.icalignright);
                                        }
                                        circleButton.setTag(layer.getCircle());
                                        if (circleButton.getTag().equals(0)) {
                                            circleButton.setImageResource(R.drawable.iccircle);
                                            autofitText.setShadowLayer(0, 0, 0, Color.WHITE);
                                        } else if (circleButton.getTag().equals(1)) {
                                            circleButton.setImageResource(R.drawable.iccirclepressed);
                                            autofitText.setShadowLayer(1.6f, 4, 4, Color.WHITE);
                                        }
                                        // The layer's colour, font and text are loaded into the
                                        // preview, so saving with Done keeps the style the layer
                                        // already had.
                                        applyTextStyle(layer.getColor(), layer.getFont(), layer.getText());
                                        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
                                    }
                                } else {
                                    tapPending = true;
                                    lastClickTime = System.currentTimeMillis();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.i("Photos to Collage", e.getMessage());
                    }
                }
            }

            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (adLoaded) {
                    hidePanels();
                } else {
                    disableChildFocus();
                }

            }
        }

        // The event is always passed on to the normal dispatch, so the layers still receive their
        // own touch handling.
        return super.dispatchTouchEvent(ev);
    }

    public void setupButtons() {
        ImageView doneButton = (ImageView) findViewById(R.id.ivdone);
        final ImageView backButton = (ImageView) findViewById(R.id.ivback);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode 0 means normal editing, 1 means the text panel is open, and 2 means the
                // camera panel is open. Back closes the open panel, and only in mode 0 does it
                // leave the screen.
                if (editMode == 0) {
                    adShown = false;
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        finish();
                    }
                } else if (editMode == 1) {
                    disableChildEdit();
                    bottomLayout.setVisibility(View.GONE);
                    editMode = 0;
                    titleText.setText(getResources().getString(R.string.editphoto));
                    setChildrenClickable(true);
                    hideKeyboard();
                } else if (editMode == 2) {
                    cameraLayout.setVisibility(View.GONE);
                    editMode = 0;
                    titleText.setText(getResources().getString(R.string.editphoto));
                    setChildrenClickable(true);
                }

            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode == 0) {
                    // adShown is set before saving, while Back clears it. The flag records which
                    // button led to the ad.
                    adShown = true;
                    checkStoragePermissionAndSave();
                } else if (editMode == 1) {
                    editedText = autofitText.getText().toString();
                    // Empty text adds or changes nothing, but the panel is still closed below.
                    if (!editedText.equals("")) {
                        autofitText.setDrawingCacheEnabled(true);
                        autofitText.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                        // The copy is taken before the drawing cache is turned off, so the bitmap
                        // does not depend on the cache, which is released once it is disabled.
                        Bitmap bitmap = Bitmap.createBitmap(autofitText.getDrawingCache());
                        autofitText.setDrawingCacheEnabled(false);
                        boolean editExists = false;

                        for (int i = 0; i < collageLayout.getChildCount(); i++) {
                            try {
                                // Only the first layer still in edit state is updated in place. If
                                // no layer is in edit state, the text becomes a new sticker.
                                if (collageLayout.getChildAt(i) instanceof EditableLayerView && ((EditableLayerView) collageLayout.getChildAt(i)).isEditActive()) {
                                    editExists = true;
                                    ((EditableLayerView) collageLayout.getChildAt(i)).setEdit(false);
                                    ((EditableLayerView) collageLayout.getChildAt(i)).setText(editedText);
                                    ((EditableLayerView) collageLayout.getChildAt(i)).setColor(textColor);
                                    ((EditableLayerView) collageLayout.getChildAt(i)).setFont(fontName);
                                    ((EditableLayerView) collageLayout.getChildAt(i)).setAlign((int) alignButton.getTag());
                                    ((EditableLayerView) collageLayout.getChildAt(i)).setCircle((int) circleButton.getTag());
                                    ((EditableLayerView) collageLayout.getChildAt(i)).replaceWithBitmap(bitmap, false);

                                    editExists = true;
                                    break;
                                }
                            } catch (Exception e) {
                                Log.i("Photos to Collage", e.getMessage());
                            }
                        }

                        if (!editExists) {
                            addBitmapSticker(bitmap);
                        }
                    }
                    bottomLayout.setVisibility(View.GONE);
                    editMode = 0;
                    titleText.setText(getResources().getString(R.string.editphoto));
                    setChildrenClickable(true);
                    hideKeyboard();
                } else if (editMode == 2) {
                    cameraLayout.setVisibility(View.GONE);
                    editMode = 0;
                    titleText.setText(getResources().getString(R.string.editphoto));
                    setChildrenClickable(true);
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {

        super.onActivityResult(requestCode, resultCode, resultIntent);


        // Only RESULT_OK results are handled. A crop result goes straight to onCropResult; a
        // picker result is cropped before use.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == CROP_REQUEST_CODE) onCropResult(resultIntent);
            else {
                PhotoPicker.handleResult(requestCode, resultCode, resultIntent, this, new LoadCallback() {
                    @Override
                    public void onFilePicked(File file, PhotoPicker.PickSource source, int requestCode) {
                        startCrop(file);
                    }
                    @Override
                    public void onLoadFailed(Exception e, PhotoPicker.PickSource source, int requestCode) {
                    }
                    @Override
                    public void onLoaded(PhotoPicker.PickSource source, int requestCode) {
                        if(source== PhotoPicker.PickSource.CAMERA) {
                            File photoFile = PhotoPicker.getCameraFile(GridActivity.this);
                            // After a camera shot loads, its temporary file is deleted. This runs
                            // only for the camera source, not for gallery picks.
                            if(photoFile!=null) photoFile.delete();
                        }
                    }
                });
            }

        }
        // cropping failed
        if(resultCode == 96) {
            // The crop error check is separate from the RESULT_OK branch, so a result code of 96
            // is logged whatever the request code is.
            logCropError(resultIntent);
        }
    }



}
