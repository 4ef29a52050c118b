package com.Valrilor.lovephotocollageeffectsart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import com.Valrilor.lovephotocollageeffectsart.polygon.CircleMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;
import com.google.android.gms.ads.InterstitialAd;
import java.util.List;
import java.util.Random;

public class GridActivity extends BaseFragmentPermissionActivity {
    private static Context context;
    /**
     * halfMargin is computed once, when the class initialises, so it is 5 for margin 10. Assigning
     * margin later does not update it. Every layout also uses halfMargin / 2, which is integer
     * division: 5 / 2 = 2, so the common inset halfMargin + halfMargin / 2 is 7, not 7.5.
     */
    private static int margin = 10, halfMargin = margin / 2;
    private static RelativeLayout container;
    private static CircleMaskView clipHelper;
    private static PolygonMaskView firstPiece, secondPiece, thirdPiece, fourthPiece;
    private InterstitialAd interstitialAd;

    private android.support.v7.widget.RecyclerView primaryRecycler, bottomRecycler;

    private RelativeLayout outPutLayout, adViewContainer, crossLayout;

    private List<String> effectFiles;
    private long lastClickTime;
    private Random random = new Random();
    private String[] fontFiles;
    private String outputPath, editedText;
    private String[] assetPaths;



    // Each layout fills the container with polygon-masked pieces; software layers are used so the masks clip correctly.
    public static void buildCollageLayout01() {

        container.setBackgroundColor(Color.WHITE);

        // Left half with a notch cut into its inner edge. The edge runs straight down to h/4 - 2,
        // bends in to the tip at x = w/4 - 7 at mid-height, then returns at 3h/4 + 2. Vertical
        // coordinates use halfMargin / 2 = 2, which keeps the notch edges slightly off the quarter
        // lines.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth()/2 - halfMargin, margin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight()/4 - halfMargin / 2),
                new PointF(container.getWidth()/4 - halfMargin - (halfMargin / 2), container.getHeight()/2),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight()*3/4 + halfMargin / 2),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)}, container.getWidth()/2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(firstPiece);

        // Mirror of firstPiece in its own w/2-wide box. The outer edge is at w/2 - margin and the
        // inner edge at halfMargin, so the 5 px inner gaps of both halves add up to a 10 px gutter
        // in the middle.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin, margin),
                new PointF(container.getWidth()/2 - margin, margin),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight()*3/4 + halfMargin / 2),
                new PointF(container.getWidth()/4 + halfMargin + (halfMargin / 2), container.getHeight()/2),
                new PointF(halfMargin, container.getHeight()/4 - halfMargin / 2),
                new PointF(halfMargin, margin)}, container.getWidth()/2, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(secondPiece);
        // This piece's points are in its own w/2 x h bounds, so it is placed at x = w/2 and
        // mirrors firstPiece. Its notch tip sits at w/4 + 7 locally, which is 3w/4 + 7 in the
        // container. With w = 1000 that is 757, while firstPiece's notch tip is at w/4 - 7 = 243.
        secondPiece.setPosition(container.getWidth()/2,0);

        // Diamond in a w/2 x h/2 view, centred at (w/4, h/4) in local coordinates with a 7 px
        // inset on every side. With w = 1000 and h = 800, the points are (250, 7), (493, 200),
        // (250, 393) and (7, 200).
        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/4, halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - halfMargin - (halfMargin / 2), container.getHeight()/4),
                new PointF(container.getWidth()/4, container.getHeight()/2 - halfMargin - (halfMargin / 2)),
                new PointF(halfMargin + (halfMargin / 2), container.getHeight()/4),
                new PointF(container.getWidth()/4, halfMargin + (halfMargin / 2))}, container.getWidth()/2, container.getHeight()/2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()/2));
        // This is added after the two halves, so it draws on top of them and fills the hole left
        // by their notches.
        container.addView(thirdPiece);
        // The offset of (w/4, h/4) puts the diamond's centre at the container's centre (w/2, h/2).
        // With w = 1000 that places its left tip at 257, 14 px inside firstPiece's notch tip at
        // 243.
        thirdPiece.setPosition(container.getWidth()/4, container.getHeight()/4);

        // setLayerType only exists from API level 11, so the call is guarded to avoid a
        // missing-method error on older devices.
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout02() {

        container.setBackgroundColor(Color.WHITE);

        // Upper-left triangle of a diagonal split. Its far corners stop 17 px (margin + 7) short
        // of the right and bottom edges. With w = 1000 and h = 800, the corners are (983, 10) and
        // (10, 783).
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(margin, container.getHeight() - halfMargin - margin - (halfMargin / 2)),
                new PointF(margin, margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        // Lower-right triangle, the complement of firstPiece. Its corners start 17 px in from the
        // top and left edges, which leaves a band along the diagonal between the two pieces.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, container.getHeight() - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight() - margin),
                new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout03() {

        container.setBackgroundColor(Color.WHITE);

        // Upper-right triangle of the opposite diagonal. It starts at x = 17 on the top edge and
        // ends at y = h - 17 on the right edge.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        // Lower-left complement of firstPiece. It uses the same 17 px offsets at the other ends of
        // the diagonal.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, halfMargin + margin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, halfMargin + margin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout04() {

        container.setBackgroundColor(Color.WHITE);

        // Top triangle in a w x h/2 view. Its apex is at (w/2, h/2 - 7), so it points at the
        // container's centre and stops 7 px short of it. The top corners are inset 17 px from each
        // side.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)}, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(firstPiece);

        // Full-size lower-right triangle. The triangles added before and after it cover the top
        // and left, and its hypotenuse leaves gaps to both of them.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, container.getHeight() - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight() - margin),
                new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        // Left triangle in a w/2 x h view. Its apex is at (w/2 - 7, h/2), just short of the top
        // triangle's apex, so the three pieces meet near the centre.
        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - halfMargin - (halfMargin / 2), container.getHeight()/2),
                new PointF(margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin, margin + halfMargin + (halfMargin / 2))}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(thirdPiece);
        // thirdPiece is added last here, so it draws above secondPiece where their boxes overlap.
        thirdPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout05() {

        container.setBackgroundColor(Color.WHITE);

        // Same top triangle as in layout 04, with its apex 7 px above the centre.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)}, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(firstPiece);

        // Right-pointing triangle in a w/2 x h view. Its tip is at local x = 7, and its base runs
        // down x = w/2 - margin from y = 17 to y = h - 17. Placed at w/2, the tip lands at w/2 + 7
        // and the base at w - 10.
        fourthPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin + (halfMargin / 2), container.getHeight()/2),
                new PointF(container.getWidth()/2 - margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(halfMargin + (halfMargin / 2), container.getHeight()/2)}, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2,0);

        // Lower-left triangle, added after fourthPiece, so it draws over it where the two overlap
        // along the diagonal.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout06() {

        container.setBackgroundColor(Color.WHITE);

        // Upper-right triangle, identical to firstPiece in layout 03.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin + (halfMargin / 2), margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin + halfMargin + (halfMargin / 2), margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        // Upside-down triangle in a w x h/2 view. The apex is at (w/2, 7) locally and the base at
        // h/2 - margin. After the offset to y = h/2, the apex sits 7 px below the centre and the
        // base 10 px above the bottom edge.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/2, halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(container.getWidth()/2, halfMargin + (halfMargin / 2))}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(secondPiece);
        secondPiece.setPosition(0,container.getHeight()/2);

        // Left triangle identical to thirdPiece in layout 04. It is added last, so it draws over
        // the two earlier pieces.
        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - halfMargin - (halfMargin / 2), container.getHeight()/2),
                new PointF(margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin, margin + halfMargin + (halfMargin / 2))}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout07() {

        container.setBackgroundColor(Color.WHITE);

        // Upper-left diagonal triangle, the same as firstPiece in layout 02.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(margin, container.getHeight() - halfMargin - margin - (halfMargin / 2)),
                new PointF(margin, margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        // Same right-half triangle as fourthPiece in layout 05, offset to x = w/2.
        fourthPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin + (halfMargin / 2), container.getHeight()/2),
                new PointF(container.getWidth()/2 - margin, margin + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(halfMargin + (halfMargin / 2), container.getHeight()/2)}, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2,0);

        // Same bottom triangle as secondPiece in layout 06. It is added last, so it draws above
        // fourthPiece where they overlap.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/2, halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(container.getWidth()/2, halfMargin + (halfMargin / 2))}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(secondPiece);
        secondPiece.setPosition(0,container.getHeight()/2);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout08() {

        container.setBackgroundColor(Color.WHITE);

        // Top-left quarter cell with a 10 px outer margin and a 5 px inner half-gutter. With w =
        // 1000 and h = 800, it spans (10, 10) to (495, 395).
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth()/2 - halfMargin, margin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight()/2 - halfMargin),
                new PointF(margin, container.getHeight()/2 - halfMargin),
                new PointF(margin, margin)}, container.getWidth()/2, container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()/2));
        container.addView(firstPiece);

        // Right-half piece in its own w/2 x h box. Its inner-left edge slants from y = 10 down to
        // h/2 - 5, while the outer edge runs to h - 15.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin, margin),
                new PointF(container.getWidth()/2 - margin, margin),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin - halfMargin),
                new PointF(halfMargin, container.getHeight()/2 - halfMargin),
                new PointF(halfMargin, margin)}, container.getWidth()/2, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth()/2,0);

        // Bottom strip in a w x h/2 view offset to y = h/2. Its right corner is at w - 2 * margin,
        // and its top edge starts at halfMargin, 5 px below the centre line.
        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, halfMargin),
                new PointF(container.getWidth()/2, halfMargin),
                new PointF(container.getWidth() - margin - margin, container.getHeight()/2 - margin),
                new PointF(margin, container.getHeight()/2 - margin),
                new PointF(margin, halfMargin)}, container.getWidth(), container.getHeight()/2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,container.getHeight()/2);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout09() {

        container.setBackgroundColor(Color.WHITE);

        // Top strip in a w x h/2 view. The right part reaches down to h/2 - 5, and the left edge
        // slants from x = 15 at the top to x = w/2 at the bottom.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin, margin),
                new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight()/2 - halfMargin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin),
                new PointF(margin + halfMargin, margin)}, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(firstPiece);

        // Quarter cell in a w/2 x h/2 view, offset to (w/2, h/2) so that it fills the lower-right
        // quarter. Its local insets are 5 px toward the centre and 10 px toward the outer edges.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth()/2 - margin, halfMargin),
                new PointF(container.getWidth()/2 - margin, container.getHeight()/2 - margin),
                new PointF(halfMargin, container.getHeight()/2 - margin),
                new PointF(halfMargin, halfMargin)}, container.getWidth()/2, container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()/2));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth()/2,container.getHeight()/2);

        // Left-half piece whose top edge slants from (10, 20) to (w/2 - 5, h/2 + 5). The last
        // point is (10, 15), not the first point (10, 20), so the outline's closing side runs down
        // the left edge.
        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + margin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight()/2 + halfMargin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin)}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2,
                container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,0);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout10() {

        container.setBackgroundColor(Color.WHITE);

        // Top-left triangle in a w x h/2 view. It reaches along the top to w - 17 and down the
        // left edge to h/2 - 5.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin),
                new PointF(container.getWidth() - margin - halfMargin - (halfMargin / 2), margin),
                new PointF(margin, container.getHeight()/2 - halfMargin),
                new PointF(margin, margin)}, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(firstPiece);

        // Full-size band that slants from the lower left up to the right edge. Its corners are
        // inset 7 px from the centre line and 17 px from the outer edges.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, container.getHeight()/2 + halfMargin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, halfMargin + margin + (halfMargin / 2)),
                new PointF(container.getWidth() - margin, container.getHeight()/2 - halfMargin - (halfMargin / 2)),
                new PointF(margin, container.getHeight() - margin - halfMargin - (halfMargin / 2)),
                new PointF(margin, container.getHeight()/2 + halfMargin + (halfMargin / 2))}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        // Triangle in a w x h/2 view offset to y = h/2, with its right angle at the lower-right
        // corner. Locally it spans y = 5 to h/2 - 10, which in container terms is h/2 + 5 to h -
        // 10.
        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight()/2 - margin),
                new PointF(margin + halfMargin + (halfMargin / 2), container.getHeight()/2 - margin),
                new PointF(container.getWidth() - margin, halfMargin)}, container.getWidth(), container.getHeight()/2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0,container.getHeight()/2);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout11() {

        container.setBackgroundColor(Color.WHITE);

        // Left triangle with its right angle at the bottom-left. The hypotenuse goes from (10, 20)
        // to (w/2 - 5, h - 10).
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin, margin + halfMargin + halfMargin),
                new PointF(container.getWidth()/2 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin + halfMargin)}, container.getWidth()/2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(firstPiece);

        // Full-size slanted parallelogram. Its top edge runs from x = 15 to w/2 - 5, and its
        // bottom edge from w/2 + 5 to w - 15.
        secondPiece = new PolygonMaskView(context, new PointF[]{new PointF(margin + halfMargin, margin),
                new PointF(container.getWidth()/2 - halfMargin, margin),
                new PointF(container.getWidth() - margin - halfMargin, container.getHeight() - margin),
                new PointF(container.getWidth()/2 + halfMargin, container.getHeight() - margin),
                new PointF(margin + halfMargin, margin)}, container.getWidth(), container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(0,0);

        // Triangle in a w/2 x h view offset to x = w/2, with its right angle at the top-right
        // corner. Its lower tip stops at h - 20.
        thirdPiece = new PolygonMaskView(context, new PointF[]{new PointF(halfMargin, margin),
                new PointF(container.getWidth()/2 - margin, margin),
                new PointF(container.getWidth()/2 - margin, container.getHeight() - margin - halfMargin - halfMargin),
                new PointF(halfMargin, margin)}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth()/2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth()/2, 0);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout12() {

        container.setBackgroundColor(Color.WHITE);

        // Single diamond whose tips touch the 10 px margin at the midpoint of each side, leaving
        // the four corners of the white background showing.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/2, margin),
                new PointF(container.getWidth() - margin, container.getHeight()/2),
                new PointF(container.getWidth()/2, container.getHeight() - margin),
                new PointF(margin, container.getHeight()/2),
                new PointF(container.getWidth()/2, margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout13() {

        container.setBackgroundColor(Color.WHITE);

        // Five-point outline with tips at the top centre, the bottom 1/5 and 4/5 marks, and both
        // sides at h/3. The outline crosses itself, so the area that gets filled depends on the
        // fill rule of the mask's path.
        firstPiece = new PolygonMaskView(context, new PointF[]{new PointF(container.getWidth()/2, margin),
                new PointF(container.getWidth()*4/5, container.getHeight() - margin),
                new PointF(margin, container.getHeight()/3),
                new PointF(container.getWidth() - margin, container.getHeight()/3),
                new PointF(container.getWidth()/5, container.getHeight() - margin),
                new PointF(container.getWidth()/2, margin)}, container.getWidth(), container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(firstPiece);

        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public static void buildCollageLayout14() {

        container.setBackgroundColor(Color.WHITE);

        // Single circular mask sized to the whole container. No margin is applied here, unlike the
        // polygon layouts.
        clipHelper = new CircleMaskView(context, container.getWidth(), container.getHeight());
        clipHelper.setWillNotDraw(false);
        clipHelper.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()));
        container.addView(clipHelper);

        if (Build.VERSION.SDK_INT >= 11) {
            clipHelper.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }


}
