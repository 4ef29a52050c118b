package com.Valrilor.lovephotocollageeffectsart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.EditableLayerView;
import com.Valrilor.lovephotocollageeffectsart.util.BitmapLoader;
import com.Valrilor.lovephotocollageeffectsart.util.BitmapScaler;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.UCrop;

import me.grantland.widget.AutofitTextView;

public class GridActivity extends BaseFragmentPermissionActivity {
    private static Context context;
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static RelativeLayout container;
    private static RelativeLayout overlayLayout;
    private static int margin = 10;
    /**
     * Computed once when the class loads, so with margin 10 this is 5; changing margin later does
     * not update it. Two neighbouring cells each inset their shared edge by halfMargin, so the gap
     * between them (5 + 5) equals the margin at the outer border.
     */
    private static int halfMargin = margin / 2;
    private boolean adShown;
    private int canvasSize;
    private String textColor;
    private String fontName;
    private String editedText;
    private String outputPath;
    private InterstitialAd interstitialAd;
    private AutofitTextView autofitText;

    private ImageView abcButton;
    private ImageView alignButton;
    private ImageView circleButton;
    private ImageView backgroundButton;
    private ImageView patternButton;
    private ImageView effectButton;
    private ImageView extraButton;
    private ImageView borderImage;
    private ImageView photoSix;

    private RelativeLayout collageLayout;

        /**
         * The tag on alignButton is the state: 1 = centre, 2 = left, 3 = right. Each press moves
         * to the next one: centre, then left, then right, then back to centre. The tag must hold
         * an Integer. Any other value matches no branch, and the press does nothing.
         */
        private void cycleAlignment() {
        if (alignButton.getTag().equals(1)) {
            autofitText.setGravity(Gravity.LEFT);
            alignButton.setImageResource(R.drawable.icalignleft);
            alignButton.setTag(2);
        }
        else if (alignButton.getTag().equals(2)) {
            autofitText.setGravity(Gravity.RIGHT);
            alignButton.setImageResource(R.drawable.icalignright);
            alignButton.setTag(3);
        }
        else if (alignButton.getTag().equals(3)) {
            autofitText.setGravity(Gravity.CENTER);
            alignButton.setImageResource(R.drawable.iccentertextalignment);
            alignButton.setTag(1);
        }
    }

        /**
         * The tag on circleButton is 0 for off and 1 for on. A radius and offsets of 0 remove the
         * shadow, which turns it off.
         */
        private void toggleShadow() {
        if (circleButton.getTag().equals(0)) {
            circleButton.setImageResource(R.drawable.iccirclepressed);
            circleButton.setTag(1);
            autofitText.setShadowLayer(1.6f, 4, 4, Color.WHITE);
        }
        else if (circleButton.getTag().equals(1)) {
            circleButton.setTag(0);
            circleButton.setImageResource(R.drawable.iccircle);
            autofitText.setShadowLayer(0.0f, 0, 0,Color.WHITE);
        }
    }

        /**
         * When the ad closes, there are two outcomes. If adShown is set, a new ad is loaded and
         * the save screen opens with outputPath as its data. Otherwise the activity finishes.
         * outputPath must be set before adShown becomes true, because Uri.parse does not accept
         * null.
         */
        private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(GridActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialads));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                if (adShown) {
                    loadAd();
                    Intent intent = new Intent().setClass(GridActivity.this, SaveActivity.class);
                    intent.setData(Uri.parse(outputPath));
                    startActivity(intent);
                }
                else {
                    finish();
                }
            }
        });
        // The first ad starts loading at setup, so one can be ready before it is needed.
        loadAd();
    }

    /**
     * Sets the crop output format to JPEG. The options passed here take the place of any options
     * set earlier on this UCrop.
     */
    private UCrop withJpegOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    /**
     * Writes the crop error's message to the log under the tag "Photos to Collage".
     */
    private void logCropError(Intent intent) {
        Throwable cropError = UCrop.getError(intent);
        Log.i("Photos to Collage", cropError.getMessage());
    }

            /**
             * The layer spans the full width of collageLayout and is aligned to the top and bottom
             * of the sibling R.id.image, so it covers the same vertical range. The tag "text" sets
             * it apart from asset stickers, which are tagged with their path. The current colour,
             * font, text, alignment and shadow state are copied onto the layer.
             */
            private void addBitmapSticker(Bitmap bitmap) {
        EditableLayerView editableLayerView = new EditableLayerView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        collageLayout.addView(editableLayerView, params);
        editableLayerView.setImage(bitmap, true);
        editableLayerView.setTag("text");
        editableLayerView.setColor(textColor);
        editableLayerView.setFont(fontName);
        editableLayerView.setText(editedText);
        // Both tags are unboxed to int here, so they must already be set to Integer values before
        // a sticker is added.
        editableLayerView.setAlign((int) alignButton.getTag());
        editableLayerView.setCircle((int) circleButton.getTag());
    }

        /**
         * Before replacing the old bitmap background, its bitmap is recycled to free it. After
         * this, that drawable must not be drawn again.
         */
        private void setBackgroundImage(String path) {
        if (overlayLayout.getBackground() != null) {
            Drawable background = overlayLayout.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }
        // A path containing "00000" means "no image" and clears the background. Any other path
        // names a thumbnail: removing "thumb_" gives the full asset, which is requested at
        // 1440x1440.
        if (!path.contains("00000")) {
            Bitmap image = BitmapLoader.loadSampledAsset(this, new int[]{1440, 1440 }, path.replace("thumb_", ""));
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), image);
            // setBackground is available only from API 16 (JELLY_BEAN). Older versions use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                overlayLayout.setBackgroundDrawable(bitmapDrawable);
            }
            else {
                overlayLayout.setBackground(bitmapDrawable);
            }
        }
        else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                overlayLayout.setBackgroundDrawable(null);
            }
            else {
                overlayLayout.setBackground(null);
            }
        }
    }
    /**
     * Turns the listed controls and the collage area on or off together. alignButton, circleButton
     * and extraButton are not affected.
     */
    private void setChildrenClickable(boolean clickable) {
        backgroundButton.setClickable(clickable);
        patternButton.setClickable(clickable);
        effectButton.setClickable(clickable);
        borderImage.setClickable(clickable);
        photoSix.setClickable(clickable);
        abcButton.setClickable(clickable);
        collageLayout.setClickable(clickable);
    }

    /**
     * Replaces the container background with a pattern tiled in both directions. A small 300x300
     * tile is enough because it repeats. The previous bitmap background is recycled first.
     */
    private void setCanvasBackground(String path) {
        if (container.getBackground() != null) {
            Drawable background = container.getBackground();
            if (background instanceof BitmapDrawable) {
                ((BitmapDrawable) background).getBitmap().recycle();
            }
        }
        Bitmap pattern = BitmapLoader.loadSampledAsset(this, new int[]{300, 300}, path);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), pattern);
        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackgroundDrawable(bitmapDrawable);
        }
        else {
            container.setBackground(bitmapDrawable);
        }
    }
    /**
     * Adds an asset sticker. The full asset is requested at 720x720 and then scaled so its longer
     * side is half the canvas, keeping the aspect ratio. For example, with canvasSize 1000 and a
     * 720x480 image, the result is 500 x (480*500/720) = 500x333. Multiplying before dividing
     * keeps precision, and the integer division rounds down. The path is stored as the tag.
     */
    private void addLargeThumbSticker(String path) {
        EditableLayerView editableLayerView;
        editableLayerView = new EditableLayerView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        collageLayout.addView(editableLayerView, params);
        Bitmap imgLarge = BitmapLoader.loadSampledAsset(this, new int[]{720, 720}, path.replace("thumb_", ""));
        Bitmap scaled;
        if (imgLarge.getWidth() >= imgLarge.getHeight()) {
            scaled = BitmapScaler.scale(imgLarge, canvasSize / 2,
                    imgLarge.getHeight() * (canvasSize / 2) / imgLarge.getWidth());
        }
        else {
            scaled = BitmapScaler.scale(imgLarge, imgLarge.getWidth() * (canvasSize / 2) / imgLarge.getHeight(),
                    canvasSize / 2);
        }
        editableLayerView.setImage(scaled, true);
        editableLayerView.setTag(path);
    }



    /**
     * Same as addLargeThumbSticker, but the asset is requested at 512x512 before being scaled to
     * half the canvas on its longer side.
     */
    private void addSmallThumbSticker(String path) {
        EditableLayerView editableLayerView;
        editableLayerView = new EditableLayerView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.image);
        collageLayout.addView(editableLayerView, params);
        Bitmap imgSmall = BitmapLoader.loadSampledAsset(this, new int[]{512, 512}, path.replace("thumb_", ""));
        Bitmap scaled;
        if (imgSmall.getWidth() >= imgSmall.getHeight()) {
            scaled = BitmapScaler.scale(imgSmall, canvasSize / 2,
                    imgSmall.getHeight() * (canvasSize / 2) / imgSmall.getWidth());
        }
        else {
            scaled = BitmapScaler.scale(imgSmall, imgSmall.getWidth() * (canvasSize / 2) / imgSmall.getHeight(),
                    canvasSize / 2);
        }
        editableLayerView.setImage(scaled, true);
        editableLayerView.setTag(path);
    }

        /**
         * "effect_00001" means no effect, so the blend preview receives null. For any other
         * effect, the thumbnail path is mapped to the full asset as a PNG. replace("jpg", "png")
         * changes every "jpg" in the path, not only the extension.
         */
        private void addEffectSticker(String path) {
        if (path.contains("effect_00001")) {
            previewBlend(null);
        }
        else {
            previewBlend(BitmapLoader.loadSampledAsset(this, new int[]{512,512}, path.replace("thumb_", "").replace("jpg", "png")));
        }
    }

    // Each layout splits the container into polygon cells; outer edges are inset by the
    // full margin, edges shared between cells by half of it.
    public static void layoutOneCell() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight());
        // The cell has content to draw, so the no-draw optimisation has to be switched off or
        // onDraw may never run.
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);
        // setLayerType exists only from API 11. It is called after addView and puts every cell on
        // a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Top and bottom halves. With a 1000x1000 container, the first cell's bottom edge sits at 500
     * - 5 = 495. The second cell starts at y = 500 and its top edge is at local y 5, i.e. 505,
     * leaving a 10 px gap, the same as the outer margin. Heights use integer division: with an odd
     * height such as 1001, both cells are 500 tall and the last row is not covered.
     */
    public static void layoutTwoRows() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        // Coordinates above are local to the cell, so it must be moved to its place in the
        // container. The top-left cell needs no move.
        secondPiece.setPosition(0, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Left and right halves. This mirrors layoutTwoRows on the x axis: the left cell ends at w/2 -
     * 5, and the right cell starts at w/2 with its left edge at local x 5.
     */
    public static void layoutTwoColumns() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(firstPiece);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The first cell is the full-height left column. The second is the top-right quarter and the
     * third the bottom-right quarter. The right cells use halfMargin on their left edge and on the
     * edge they share with each other, and margin on their outer edges.
     */
    public static void layoutLeftPlusTwoRight() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));

        container.addView(firstPiece);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Here the first cell is the top-left quarter, the third is the bottom-left quarter and the
     * second is the full-height right column. Piece numbers therefore do not follow the same
     * screen positions in every layout.
     */
    public static void layoutRightPlusTwoLeft() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);

        // The third piece is created and added before the second, so it sits below the second in
        // the child order.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 2);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The first and third cells are the top quarters, left and right. The second cell is the
     * full-width bottom half and is added last.
     */
    public static void layoutTopTwoBottomOne() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, 0);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The first cell is the full-width top half. The second and third cells are the bottom-left
     * and bottom-right quarters.
     */
    public static void layoutTopOneBottomTwo(){
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * A 2x2 grid, added in the order top-left (first), top-right (fourth), bottom-left (second),
     * bottom-right (third). Each quarter uses margin on its container-border sides and halfMargin
     * on its shared sides. For example, with w = 1000 the top-right cell spans local x 5 to 490,
     * which is 505 to 990 in the container.
     */
    public static void layoutFourCells() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, 0);
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - margin),
                new PointF(margin, container.getHeight() / 2 - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, halfMargin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
