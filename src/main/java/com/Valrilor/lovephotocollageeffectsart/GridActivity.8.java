package com.Valrilor.lovephotocollageeffectsart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import com.Valrilor.lovephotocollageeffectsart.polygon.CircleMaskView;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;

public class GridActivity extends BaseFragmentPermissionActivity {

    /**
     * Shared with every layout method below. It must be assigned before any of them runs, and
     * those methods read its current size.
     */
    private static RelativeLayout container;
    private static RelativeLayout overlayLayout;
    /**
     * Every PolygonMaskView created here uses this context, so it must be set before any layout
     * method runs.
     */
    private static Context context;

    /**
     * Outer border in pixels. Each polygon keeps this much empty space along any side that touches
     * the container edge.
     */
    private static int margin = 10;
    /**
     * Inset used along inner seams. Two neighbouring pieces each give up halfMargin, so the gap
     * between them equals margin and matches the outer border. With margin 10, each piece gives up
     * 5 and the seam is 10 wide. Integer division rounds down, so an odd margin would make inner
     * seams one pixel narrower than the border.
     */
    private static int halfMargin = margin / 2;
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static CircleMaskView clipHelper;
    private static PolygonMaskView fifthPiece;

    /**
     * Stacks three full-width bands of one third of the container height each, top to bottom. The
     * container must already be laid out. If getWidth() or getHeight() is still 0, every size is 0
     * and the inset points fall outside their own view. The method only adds views, so any
     * children already in the container stay, and later ones draw over them.
     */
    public static void layoutThreeRows() {
        container.setBackgroundColor(Color.WHITE);

        // Top band. Its top and sides sit on the container edge, so they are inset by margin, and
        // its bottom edge is a seam, so it is inset by halfMargin. The last point repeats the
        // first, which closes the outline.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() - margin, margin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth(),
                container.getHeight() / 3);
        // Lets the view's onDraw run even if the view is marked as not drawing itself, which is
        // the default for view groups.
        firstPiece.setWillNotDraw(false);
        // The layout size must match the width and height given to the polygon, because the
        // polygon points are relative to this view's own top-left corner.
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(firstPiece);

        // Middle band. Both its top and bottom edges are seams, so both are inset by halfMargin.
        // For a height of 900, the band is 300 tall. The polygon then covers y 5..295 locally,
        // which is 305..595 in the container, leaving a 10-pixel gap below the first band's bottom
        // edge at 295.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        // This call places the piece; the layout params only set its size. Without this call the
        // piece would sit at 0,0 over the first band.
        secondPiece.setPosition(0, container.getHeight() / 3);

        // Bottom band. Its bottom edge touches the container edge, so it is inset by the full
        // margin.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(thirdPiece);
        // The multiplication happens before the division. A height of 1001 gives 2002 / 3 = 667,
        // not 2 * 333 = 666, so the top of this band can sit one pixel below the end of the middle
        // band.
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        // setLayerType exists only from API level 11 (HONEYCOMB), so the call is guarded. It
        // switches every piece of this layout to software rendering, after all of them have been
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Three full-height columns, each one third of the container width. The same margin rule
     * applies: outer sides use margin and inner seams use halfMargin. For a width of 900, the
     * columns cover x 10..295, 305..595 and 605..890.
     */
    public static void layoutThreeColumns() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                        new PointF(margin, container.getHeight() - margin),
                        new PointF(margin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(firstPiece);

        // Middle column. Both its left and right edges are seams, so both are inset by halfMargin.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        // Moves the column right by one third of the width. Like every setPosition call in this
        // class, it is applied after addView.
        secondPiece.setPosition(container.getWidth() / 3, 0);

        // Right column. Its right edge touches the container edge, so it uses the full margin.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - margin, margin),
                        new PointF((container.getWidth() / 3) - margin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(thirdPiece);
        // Placed at width * 2 / 3, computed before division, so it starts just after the middle
        // column even when the width is not divisible by 3.
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Left half at full height, with the right half split into three stacked cells of one third of
     * the height each.
     */
    public static void layoutHalfWithTwoQuartersRight() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 2) - halfMargin, margin),
                        new PointF((container.getWidth() / 2) - halfMargin, container.getHeight() - margin),
                        new PointF(margin, container.getHeight() - margin),
                        new PointF(margin, margin)},
                container.getWidth() / 2,
                container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(firstPiece);

        // Top-right cell. Its top and right edges touch the container, and its left and bottom
        // edges are seams.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 2) - margin, margin),
                        new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);

        // Middle-right cell. Only its right edge touches the container; all of its other edges are
        // seams.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 2, container.getHeight() / 3);

        // Bottom-right cell. Its bottom and right edges touch the container.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - margin),
                        new PointF(halfMargin, (container.getHeight() / 3) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, container.getHeight() * 2 / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * The reverse of the previous layout: three stacked cells in the left half and one full-height
     * piece in the right half. The field names do not follow screen order here. firstPiece,
     * thirdPiece and fourthPiece are the left cells, top to bottom, and secondPiece is the right
     * column.
     */
    public static void layoutHalfWithThreeRowsLeft() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 2) - halfMargin, margin),
                        new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(firstPiece);

        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, halfMargin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 3);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - margin),
                        new PointF(margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth() / 2,
                container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, container.getHeight() * 2 / 3);

        // Added last, so it sits on top of the left cells in z-order. The pieces do not overlap,
        // so this does not change what is visible.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 2) - margin, margin),
                        new PointF((container.getWidth() / 2) - margin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 2,
                container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 2, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Top half at full width, with three equal cells across the bottom half.
     */
    public static void layoutFullTopThreeBottom() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() - margin, margin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth(),
                container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        // Bottom-left cell. Its top edge is a seam, so it is inset by halfMargin, and its bottom
        // edge touches the container, so it is inset by margin.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(margin, (container.getHeight() / 2) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);

        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        // The x offset of one third of the width lines this cell up with the second bottom column.
        // Its y offset matches the height of the top piece.
        thirdPiece.setPosition(container.getWidth() / 3, container.getHeight() / 2);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - margin, halfMargin),
                        new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        // The last cell starts at width * 2 / 3, so with integer division it ends at or before the
        // container edge. For a width of 1000, cells start at 0, 333 and 666, and each is 333
        // wide.
        fourthPiece.setPosition(container.getWidth() * 2 / 3, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Three equal cells across the top half and one full-width piece below. secondPiece is the
     * bottom piece, and it is built after the top cells.
     */
    public static void layoutThreeTopFullBottom() {
        container.setBackgroundColor(Color.WHITE);

        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(firstPiece);

        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() / 3, 0);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - margin, margin),
                        new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() * 2 / 3, 0);

        // Bottom piece. Its top edge is the seam under the three top cells, so it is inset by
        // halfMargin. Its other edges touch the container.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 2) - margin),
                        new PointF(margin, (container.getHeight() / 2) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Two full-height outer columns with the middle column split into two halves of the height.
     * secondPiece is the upper middle cell, fourthPiece the lower middle cell, and thirdPiece the
     * right column.
     */
    public static void layoutColumnsWithMiddleStack() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, container.getHeight() - margin),
                        new PointF(margin, container.getHeight() - margin),
                        new PointF(margin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(firstPiece);

        // Upper middle cell. It touches only the top edge of the container, so its top uses margin
        // and its left, right and bottom use halfMargin.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, margin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        // Lower middle cell. It touches only the bottom edge of the container.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 3, container.getHeight() / 2);


        // Right column. Its right edge touches the container, so it is inset by the full margin.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - margin, margin),
                        new PointF((container.getWidth() / 3) - margin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * A full-width top band, a middle band split into left and right halves, and a full-width
     * bottom band, each one third of the height.
     */
    public static void layoutRowsWithMiddleSplit() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() - margin, margin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth(),
                container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(firstPiece);

        // Left half of the middle band. Its polygon ends at half the width, so only the left half
        // of this view is drawn.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);


        // Right half of the middle band. The view is moved right by half the width, and its
        // polygon starts halfMargin from its own left edge. For a width of 1000, that left edge
        // lands at 505, which is 10 pixels past the left half's right edge at 495.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, halfMargin),
                        new PointF((container.getWidth() / 2) - margin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 3) - halfMargin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 2, container.getHeight() / 3);


        // Bottom band. It is built after the split middle band, and its bottom edge uses the full
        // margin.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, (container.getHeight() / 3) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Top row is a two-thirds cell and a one-third cell; bottom row is a one-third cell and a
     * two-thirds cell, so the wide cells sit on opposite sides.
     */
    public static void layoutWideTopLeft() {
        container.setBackgroundColor(Color.WHITE);

        // Wide top-left cell, two thirds of the width. For a width of 900, its polygon spans x
        // 10..595.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF((container.getWidth() * 2 / 3) - halfMargin, margin),
                        new PointF((container.getWidth() * 2 / 3) - halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(margin, margin)},
                container.getWidth() * 2 / 3,
                container.getHeight() / 2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 2));
        container.addView(firstPiece);

        // Narrow top-right cell, moved right by width * 2 / 3. For a width of 900, its polygon
        // spans x 605..890, leaving a 10-pixel seam after the wide cell.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF((container.getWidth() / 3) - margin, margin),
                        new PointF((container.getWidth() / 3) - margin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, (container.getHeight() / 2) - halfMargin),
                        new PointF(halfMargin, margin)},
                container.getWidth() / 3,
                container.getHeight() / 2);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        // Narrow bottom-left cell. Its polygon stops at one third of the width, so only that part
        // of this view is drawn.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, halfMargin),
                        new PointF((container.getWidth() / 3) - halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(margin, (container.getHeight() / 2) - margin),
                        new PointF(margin, halfMargin)},
                container.getWidth(),
                container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 2);


        // Wide bottom-right cell, moved right by one third of the width. For a width of 900, its
        // polygon spans x 305..890, leaving a 10-pixel seam after the narrow cell ending at 295.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF((container.getWidth() * 2 / 3) - margin, halfMargin),
                        new PointF((container.getWidth() * 2 / 3) - margin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, (container.getHeight() / 2) - margin),
                        new PointF(halfMargin, halfMargin)},
                container.getWidth() * 2 / 3,
                container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth() / 3, container.getHeight() / 2);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

}
