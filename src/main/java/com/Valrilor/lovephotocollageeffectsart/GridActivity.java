package com.Valrilor.lovephotocollageeffectsart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.GalleryAdapter;
import com.Valrilor.lovephotocollageeffectsart.polygon.CircleMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;
import com.google.android.gms.ads.InterstitialAd;
import java.util.List;
import java.util.Random;

import me.grantland.widget.AutofitTextView;

public class GridActivity extends BaseFragmentPermissionActivity {

    private static Context context;

    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static PolygonMaskView fifthPiece;

    private static CircleMaskView clipHelper;

    private static RelativeLayout container;
    private static RelativeLayout collageLayout;

    // gap around each piece; neighbouring pieces each keep half of it
    private static int margin = 10;
    /**
     * Computed once when the class loads, so assigning margin later leaves halfMargin at its old
     * value. Integer division drops the remainder: a margin of 11 would give 5.
     */
    private static int halfMargin = margin / 2;

    private Bitmap thirdBitmap;
    private Bitmap fourthBitmap;
    private Bitmap fifthBitmap;
    private Bitmap sixthBitmap;
    private int canvasSize;
    private boolean adShown;
    private String gridType;
    private EditText textInput;
    private EffectListAdapter EffectAdapter;
    private String outputPath;
    private GalleryAdapter galleryAdapter;
    private String fontText;

    private ImageView photoOne;
    private ImageView photoTwo;
    private ImageView photoThree;
    private ImageView photoFour;
    private ImageView photoFive;
    private ImageView photoSix;
    private ImageView photoSeven;
    private boolean adLoaded;
    private ImageView tileBg;
    private ImageView patternBg;
    private ImageView borderImage;

    private List<String> effect;
    private String[] fonts;
    private String[] filterName;

    private InterstitialAd interstitialAd;

    private RelativeLayout bottomLayout;
    private RelativeLayout mLayoutView;
    private RelativeLayout overlayLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView bottomRecyclerView;

    private String textColor;
    private String myColor;
    private long lastClickTime;

    private TextView titleText;
    private int selectedIndex;

    private AutofitTextView autofitText;

    private Bitmap firstBitmap;
    private Bitmap secondBitmap;

    private boolean bitmapApplied = false;
    private Boolean imagesAreGone = false;
    private int selectedPosition = 0;

    private String[] colorPalette = {"#ffffff", "#000000","#e60012", "#499157", "#f44444", "#d38f23", "#0099cc", "#f9d1fa", "#c3e2cc", "#50e3c2", "#f24c4c", "#ffa0f5", "#3ebde0", "#f8d9f7","#e3ac55",
            "#00cc9e", "#cc5200", "#8b00cc", "#cc008b", "#a3cc00",};

    private Random random = new Random();


    /**
     * Needs the static context and container set, and container already measured: at 0x0 every
     * corner drops to or below zero. Worked numbers for 600x900 with margin 10: the first piece is
     * a 300x300 view whose polygon runs from (10,10) to (295,295).
     */
    public static void layoutStackedPanels() {
        // White shows through the margin gaps between the masked pieces.
        container.setBackgroundColor(Color.WHITE);

        // Top-left piece, half width by a third of the height. Its left and top edges face the
        // frame, so they get the full margin.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        // View groups skip onDraw by default; clearing the flag lets each mask view paint its
        // polygon.
        firstPiece.setWillNotDraw(false);
        // Layout params match the size passed to the constructor, so the polygon and the view
        // share one coordinate space.
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        // Pieces are added on top of whatever the container already holds; nothing is removed
        // here.
        container.addView(firstPiece);

        // Top-right half. Its left edge meets firstPiece, so it starts at halfMargin; its right
        // edge meets the frame, so it stops at margin.
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        // Offsets the piece inside the container; without it the piece would sit at the origin, on
        // top of firstPiece.
        fourthPiece.setPosition(container.getWidth() / 2, 0);


        // Full-width middle band. Top and bottom both meet other pieces, so both take halfMargin.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);


        // Bottom band. Only its bottom edge meets the frame, so only that edge takes the full
        // margin.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 3) - margin),
                new PointF(margin, (container.getHeight() / 3) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(thirdPiece);
        // Multiplying before dividing keeps the two-thirds offset from rounding twice: for a
        // height of 900 it gives 600.
        thirdPiece.setPosition(0, (container.getHeight() * 2) / 3);

        // Software layers make the path-based drawing of each mask go through the software
        // renderer. The API 11 check is there because setLayerType does not exist below that
        // level.
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    /**
     * Same frame as layoutStackedPanels, but with full-width bands on top and in the middle, and
     * the bottom row split in half.
     */
    public static void layoutLeftSplitPanels() {
        container.setBackgroundColor(Color.WHITE);

        // Top band spans the full width. Three of its sides meet the frame, and its bottom meets
        // secondPiece.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(firstPiece);


        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, halfMargin)
        }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() , container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        // Bottom-left half. Its right edge meets fourthPiece, so it uses halfMargin; its bottom
        // meets the frame, so it uses margin.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - margin),
                new PointF(margin, (container.getHeight() / 3) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, (container.getHeight() * 2) / 3);


        // Bottom-right half. It mirrors thirdPiece: halfMargin on the left and margin on the right
        // and bottom.
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - margin),
                new PointF(halfMargin, (container.getHeight() / 3) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        // With 600x900 this piece lands at (300,600) and is 300x300.
        fourthPiece.setPosition(container.getWidth() / 2, (container.getHeight() * 2) / 3);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Five pieces. The left column holds two half-height cells, and the right column holds three
     * third-height cells.
     */
    public static void layoutQuadPanels() {
        container.setBackgroundColor(Color.WHITE);

        // Top-left cell, half by half. The bottom edge stops at halfMargin because fifthPiece sits
        // directly below.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(firstPiece);


        // Bottom-left cell. Its top meets firstPiece and its bottom meets the frame.
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition(0, container.getHeight() / 2);

        // The right column uses thirds, so its horizontal seams do not line up with the left
        // column's single seam at half height.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);

        // Middle-right cell. Every edge except the right one faces a neighbour, so the right edge
        // alone takes the full margin.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 3);

        // Bottom-right cell, with the full margin on its right and bottom.
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - margin),
                new PointF(halfMargin, (container.getHeight() / 3) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, (container.getHeight() * 2) / 3);


        // This layout also uses fifthPiece, so it is switched to a software layer along with the
        // other four.
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Mirror of layoutQuadPanels: thirds in the left column, and two halves in the right column.
     */
    public static void layoutRightSplitPanels() {
        container.setBackgroundColor(Color.WHITE);

        // Top-left third. The full margin is on its top and left.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(firstPiece);


        // Middle-left third. Both horizontal edges are shared, so both take halfMargin.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, (container.getHeight() / 3) - halfMargin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 3);

        // Bottom-left third. The full margin is on its bottom.
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - margin),
                new PointF(margin, (container.getHeight() / 3) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, (container.getHeight() * 2) / 3);


        // Top-right half, measured against half the height rather than a third.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);

        // Bottom-right half. The full margin is on its right and bottom.
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fifthPiece);
        // With 600x900 this piece is placed at (300,450).
        fifthPiece.setPosition(container.getWidth() / 2, container.getHeight() / 2);


        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Top row is split in halves and the bottom row in thirds.
     */
    public static void layoutThirdsPanels() {
        container.setBackgroundColor(Color.WHITE);

        // The view and size arguments span the full width, while the polygon corners stop at half
        // the width. The polygon, not the view, sets what is drawn.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, margin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth(), container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        // Top-right half.
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 2) - margin, margin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth() / 2, 0);

        // Bottom row starts here. Column widths come from width / 3, so for a width of 601 each
        // column is 200 and one pixel is left at the right.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);


        // Middle-bottom third. Both side edges are shared, so both take halfMargin.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 3, (container.getHeight() / 2));


        // Right-bottom third. The full margin is on its right and bottom.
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
        // For a width of 600 the offset is 400, which matches two columns of 200.
        fourthPiece.setPosition((container.getWidth() * 2) / 3, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Inverse of layoutThirdsPanels: thirds on top and halves on the bottom.
     */
    public static void layoutSideBySidePanels() {
        container.setBackgroundColor(Color.WHITE);

        // Top-left third.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(firstPiece);


        // Top-middle third. Only its top edge meets the frame.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 3, 0);

        // Top-right third. The full margin is on its top and right.
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF((container.getWidth() / 3) - margin, margin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(halfMargin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() * 2) / 3, 0);


        // Bottom-left half. The full margin is on its left and bottom.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 2) - margin),
                new PointF(margin, (container.getHeight() / 2) - margin),
                new PointF(margin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);


        // Bottom-right half.
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, halfMargin),
                new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 2, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth() / 2, (container.getHeight() / 2));


        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Centre column runs the full height, and the two side columns are split in halves.
     */
    public static void layoutThirdsSplitPanels() {
        container.setBackgroundColor(Color.WHITE);

        // Top-left cell.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, margin),
                new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, (container.getHeight() / 2) - halfMargin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(firstPiece);

        // Bottom-left cell.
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
        fourthPiece.setPosition(0, (container.getHeight() / 2));


        // Centre column, a third of the width by the full height. Its top and bottom both meet the
        // frame, so both take the full margin.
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


        // Top-right cell.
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
        thirdPiece.setPosition((container.getWidth() * 2) / 3, 0);


        // Bottom-right cell. The full margin is on its right and bottom.
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, halfMargin),
                new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, (container.getHeight() / 2) - margin),
                new PointF(halfMargin, halfMargin)
        }, container.getWidth() / 3, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fifthPiece);
        // With 600x900 this piece is placed at (400,450).
        fifthPiece.setPosition((container.getWidth() * 2) / 3, container.getHeight() / 2);


        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

}
