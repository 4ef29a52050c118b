package com.Valrilor.lovephotocollageeffectsart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.Valrilor.lovephotocollageeffectsart.adapter.EffectListAdapter;
import com.Valrilor.lovephotocollageeffectsart.adapter.GalleryAdapter;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;

/**
 * Static builders that fill the shared container with five polygon-masked pieces in a fixed grid.
 * Each builder reads the container's current width and height, so it must run after layout, and
 * each call adds five new children without removing the earlier ones.
 */
public class GridActivity extends BaseFragmentPermissionActivity {

    /**
     * Shared by all builders as the context for every PolygonMaskView. It must be set before any
     * build method runs.
     */
    private static Context context;
    /**
     * The five piece fields are static and are replaced by each build call. After a call they
     * point only to the views that call created.
     */
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static PolygonMaskView fifthPiece;
    private static RelativeLayout container;

    /**
     * Outer gap in pixels between a piece and the container edge. Edges shared by two pieces use
     * halfMargin on each side, so the gap between neighbours also comes to margin.
     */
    private static int margin    = 10;
    /**
     * Integer division: with margin 10 this is 5. An odd margin such as 11 would give 5, so inner
     * gaps (10) would be one pixel narrower than outer ones (11).
     */
    private static int halfMargin = margin / 2;

    /**
     * Top row of two halves (first, fourth), a full-width middle row (second), and a bottom row of
     * two halves (third, fifth). Every cell is one third of the container height. The container
     * must already be measured, because a width or height of 0 makes every polygon and layout size
     * 0 or negative.
     */
    public static void buildTopWideMiddleLayout() {
        container.setBackgroundColor(Color.WHITE);

        // Polygon points are in the piece's own coordinates, not the container's. The left and top
        // sides touch the container edge and use margin; the right side borders fourthPiece and
        // uses halfMargin. For example, with a 1000x900 container the cell is 500x300 and the
        // visible rectangle runs from (10,10) to (495,295). The fifth point repeats the first to
        // close the outline.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() / 2 - halfMargin, margin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin),//start point
                }, (container.getWidth() / 2), (container.getHeight() / 3));
        // Clears the will-not-draw flag so the view's draw pass runs for this piece.
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() / 3)));
        // No position is set, so this piece stays at the container's top-left corner, which is
        // where its margin-based outline assumes it sits.
        container.addView(firstPiece);

        // Mirror of firstPiece: halfMargin on the shared left edge and margin on the outer right
        // edge. At x 500 in a 1000-wide container, local 5..490 becomes 505..990, leaving a 10 px
        // gap after firstPiece's right edge at 495.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 2 - margin, margin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, (container.getWidth() / 2), container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        // Arguments are this cell's top-left corner in container pixels, matching the offsets the
        // outline was built for.
        fourthPiece.setPosition((container.getWidth() / 2), 0);

        // Full width, so both side edges use margin, while the top and bottom edges border other
        // rows and use halfMargin.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        // Bottom-left cell: the bottom edge is the container edge and uses margin, and the top
        // edge borders the middle row and uses halfMargin.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - margin),
                        new PointF(margin, container.getHeight() / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        // Multiplying before dividing keeps the rounding error to one truncation. For a height of
        // 901, 901*2/3 is 600, while 901/3*2 would be 600 as well, but other heights can differ by
        // a pixel.
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        // Bottom-right cell: margin on its right and bottom container edges, halfMargin on the top
        // and left edges it shares with neighbours.
        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 2), container.getHeight() * 2 / 3);
        // setLayerType exists only from API 11, so older devices skip this and keep the default
        // layer. It runs after all five pieces are added and affects only the views from this
        // call.
        if (Build.VERSION.SDK_INT >= 11) {
        firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    /**
     * Two stacked cells in the left column (first, fourth), two in the middle column (second,
     * fifth), and one full-height cell in the right column (third). Each column is one third of
     * the width.
     */
    public static void buildLeftColumnLayout() {
        container.setBackgroundColor(Color.WHITE);
        // Top-left cell: margin on the outer top and left edges, halfMargin toward the middle
        // column and toward fourthPiece below.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() / 3 - halfMargin, margin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - halfMargin),
                        new PointF(margin, container.getHeight() / 2 - halfMargin),
                        new PointF(margin, margin),//start point
                }, (container.getWidth() / 3), (container.getHeight() / 2));
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() / 2)));
        container.addView(firstPiece);

        // Lower-left cell: the top edge borders firstPiece (halfMargin) and the bottom edge is the
        // container edge (margin).
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - margin),
                        new PointF(margin, container.getHeight() / 2 - margin),
                        new PointF(margin, halfMargin),//start point
                }, (container.getWidth() / 3), container.getHeight() / 2);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fourthPiece);
        fourthPiece.setPosition(0, (container.getHeight() / 2));

        // Middle column, top: the left side uses halfMargin because it borders the left column.
        // The right side also uses halfMargin because it borders thirdPiece.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 3 - halfMargin, margin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, container.getWidth() / 3, container.getHeight() / 2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition((container.getWidth() / 3), 0);

        // Middle column, bottom: halfMargin on the top, left and right, and margin only on the
        // container's bottom edge.
        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - margin),
                        new PointF(halfMargin, container.getHeight() / 2 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 3, container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 3), container.getHeight() / 2);

        // Full-height right column: margin on the right, top and bottom container edges,
        // halfMargin on the left toward the middle column. The cell height is the whole container
        // height.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 3 - margin, margin),
                        new PointF(container.getWidth() / 3 - margin, container.getHeight() - margin),
                        new PointF(halfMargin, container.getHeight() - margin),
                        new PointF(halfMargin, margin),//start point
                }, container.getWidth() / 3, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(thirdPiece);
        // For a width of 1000, 1000*2/3 is 666, while the cell width is 1000/3 = 333, so the right
        // edge of this cell lands at 999 rather than 1000.
        thirdPiece.setPosition((container.getWidth() * 2 / 3), 0);
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    /**
     * Full-height left column (first), then two stacked cells in each of the middle (second,
     * fourth) and right (third, fifth) columns. Columns are each one third of the width.
     */
    public static void buildLeftTallRightSplitLayout() {
        container.setBackgroundColor(Color.WHITE);
        // Tall left cell: margin on the top, bottom and left container edges, halfMargin on the
        // right toward the middle column. This point list has no trailing comma, but the fifth
        // point still repeats the first to close the shape.
        firstPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(margin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin)
        }, container.getWidth() / 3, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight())));
        container.addView(firstPiece);
        // Middle column, top cell: halfMargin on both sides and the bottom, margin only on the top
        // container edge.
        secondPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, (container.getWidth() / 3), (container.getHeight() / 2));
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() / 2)));
        container.addView(secondPiece);
        secondPiece.setPosition((container.getWidth() / 3), 0);
        // Middle column, bottom cell: margin only on the bottom container edge.
        fourthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, (container.getWidth() / 3), (container.getHeight() / 2));
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() / 2)));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 3), (container.getHeight() / 2));
        // Right column, top cell: the right side uses margin because it is the container edge.
        thirdPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - margin, margin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin),
                new PointF(halfMargin, margin)
        }, (container.getWidth() / 3), (container.getHeight() / 2));
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() / 2)));
        container.addView(thirdPiece);
        thirdPiece.setPosition((container.getWidth() * 2 / 3), 0);
        // Right column, bottom cell: margin on the right and bottom container edges.
        fifthPiece = new PolygonMaskView(context, new PointF[]{
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, container.getHeight() / 2 - margin),
                new PointF(halfMargin, halfMargin)
        }, (container.getWidth() / 3), container.getHeight() / 2);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 2));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() * 2 / 3), (container.getHeight() / 2));
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    /**
     * Two halves in each of the top (first, fourth) and middle (second, fifth) rows, and a
     * full-width bottom row (third). Every row is one third of the height.
     */
    public static void buildTopHalvesMiddleLayout() {
        container.setBackgroundColor(Color.WHITE);

        // Same top-left outline as in the other two-column layouts: margin on the outer edges,
        // halfMargin where it meets fourthPiece and secondPiece.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() / 2 - halfMargin, margin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin),//start point
                }, (container.getWidth() / 2), (container.getHeight() / 3));
        firstPiece.setWillNotDraw(false);


        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 2), (container.getHeight() / 3)));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 2 - margin, margin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, (container.getWidth() / 2), (container.getHeight() / 3));
        fourthPiece.setWillNotDraw(false);


        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 2), 0);

        // Middle row, left half: the top and bottom both use halfMargin because rows sit above and
        // below it.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);


        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        // Middle row, right half: only the right side touches the container, so it is the only
        // side using margin.
        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);


        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 2), container.getHeight() / 3);

        // Full-width bottom row: margin on the left, right and bottom container edges, halfMargin
        // on the top.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, container.getHeight() / 3 - margin),
                        new PointF(margin, container.getHeight() / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth(), container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);


        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }


    /**
     * Full-width top row (first), then two halves in the middle (second, fourth) and bottom
     * (third, fifth) rows. Every row is one third of the height.
     */
    public static void buildTopWideBottomSplitLayout() {
        container.setBackgroundColor(Color.WHITE);

        // Full-width top cell: margin on three container edges, halfMargin on the bottom toward
        // the middle row.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() - margin, margin),
                        new PointF(container.getWidth() - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin), //start point
                }, container.getWidth(), container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);

        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(firstPiece);

        // Middle row, left half: margin only on the left container edge.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);

        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        // Middle row, right half: margin only on the right container edge.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);

        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 2), container.getHeight() / 3);

        // Bottom row, left half: margin on the left and bottom container edges.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 3 - margin),
                        new PointF(margin, container.getHeight() / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);

        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        // Bottom row, right half: margin on the right and bottom container edges.
        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, halfMargin),
                        new PointF(container.getWidth() / 2 - margin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 2, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);

        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 2), container.getHeight() * 2 / 3);
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    /**
     * Pinwheel of four cells around a small centre cell. The top-left is wide (2/3 x 1/3), the
     * top-right is tall (1/3 x 2/3), the bottom-right is wide, the left is tall, and fifthPiece
     * fills the 1/3 x 1/3 centre.
     */
    public static void buildCenterRowLayout() {
        container.setBackgroundColor(Color.WHITE);

        // Wide top-left cell: margin on the top and left, halfMargin toward the tall right cell
        // and the centre. For a width of 900 the cell is 600 wide and its outline ends at x 595.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() * 2 / 3 - halfMargin, margin),
                        new PointF(container.getWidth() * 2 / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin),//start point
                }, (container.getWidth() * 2 / 3), (container.getHeight() / 3));
        firstPiece.setWillNotDraw(false);

        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() * 2 / 3), (container.getHeight() / 3)));
        container.addView(firstPiece);
        // Tall top-right cell placed at x = 2/3 width: margin on the top and right container
        // edges, halfMargin on the left and on the bottom where it meets fourthPiece.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 3 - margin, margin),
                        new PointF(container.getWidth() / 3 - margin, container.getHeight() * 2 / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() * 2 / 3 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, (container.getWidth() / 3), (container.getHeight() * 2 / 3));
        secondPiece.setWillNotDraw(false);

        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams((container.getWidth() / 3), (container.getHeight() * 2 / 3)));
        container.addView(secondPiece);
        secondPiece.setPosition((container.getWidth() * 2 / 3), 0);
        // Wide bottom-right cell placed at (w/3, 2h/3): margin on the right and bottom container
        // edges, halfMargin where it meets the centre and the tall left cell.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() * 2 / 3 - margin, halfMargin),
                        new PointF(container.getWidth() * 2 / 3 - margin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);

        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() / 3), container.getHeight() * 2 / 3);
        // Tall left cell placed at (0, h/3): margin on the left and bottom container edges,
        // halfMargin on the top and right.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() * 2 / 3 - margin),
                        new PointF(margin, container.getHeight() * 2 / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        thirdPiece.setWillNotDraw(false);

        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() / 3);
        // Centre cell touches no container edge, so every side uses halfMargin.
        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() / 3, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);

        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 3), container.getHeight() / 3);
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Top row split 2/3 + 1/3 (first, fourth), a full-width middle row (second), and a bottom row
     * split 1/3 + 2/3 (third, fifth). Every row is one third of the height.
     */
    public static void buildRightTopMixLayout() {
        container.setBackgroundColor(Color.WHITE);
        // Wide top-left cell: margin on the top and left, halfMargin toward fourthPiece and the
        // middle row.
        firstPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, margin),
                        new PointF(container.getWidth() * 2 / 3 - halfMargin, margin),
                        new PointF(container.getWidth() * 2 / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, margin),//start point
                }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(firstPiece);
        // Narrow top-right cell at x = 2/3 width: margin on the top and right container edges.
        fourthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, margin),
                        new PointF(container.getWidth() / 3 - margin, margin),
                        new PointF(container.getWidth() / 3 - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                        new PointF(halfMargin, margin),//start point
                }, container.getWidth() / 3, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fourthPiece);
        fourthPiece.setPosition((container.getWidth() * 2 / 3), 0);
        // Full-width middle row: margin on both sides, halfMargin above and below.
        secondPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() - margin, halfMargin),
                        new PointF(container.getWidth() - margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, container.getHeight() / 3 - halfMargin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);
        // Narrow bottom-left cell: margin on the left and bottom container edges.
        thirdPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(margin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                        new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - margin),
                        new PointF(margin, container.getHeight() / 3 - margin),
                        new PointF(margin, halfMargin),//start point
                }, container.getWidth() / 3, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);
        // Wide bottom-right cell at x = w/3: margin on the right and bottom container edges,
        // halfMargin toward thirdPiece and the middle row.
        fifthPiece = new PolygonMaskView(context,
                new PointF[]{
                        new PointF(halfMargin, halfMargin),
                        new PointF(container.getWidth() * 2 / 3 - margin, halfMargin),
                        new PointF(container.getWidth() * 2 / 3 - margin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, container.getHeight() / 3 - margin),
                        new PointF(halfMargin, halfMargin),//start point
                }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition((container.getWidth() / 3), container.getHeight() * 2 / 3);
        if (Build.VERSION.SDK_INT >= 11) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


        private boolean flagSet = false;
        private EditText textInput;
        private ImageView abcButton;
        private String gridType;

        private EffectListAdapter effectAdapter;
        private GalleryAdapter effectItem;
        private String fontName;
}
