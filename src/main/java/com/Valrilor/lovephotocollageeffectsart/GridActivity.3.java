package com.Valrilor.lovephotocollageeffectsart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.Valrilor.lovephotocollageeffectsart.polygon.PolygonMaskView;

public class GridActivity extends BaseFragmentPermissionActivity {

    private static Context context;
    private static RelativeLayout container;
    private static PolygonMaskView firstPiece;
    private static PolygonMaskView secondPiece;
    private static PolygonMaskView thirdPiece;
    private static PolygonMaskView fourthPiece;
    private static PolygonMaskView fifthPiece;

    /**
     * Outer edges of a piece are inset by margin, and an edge shared with a neighbour is inset by
     * halfMargin. Two neighbours together leave a gap of 5 + 5 = 10, the same as the outer border.
     */
    private static int margin = 10;
    /**
     * Integer division: with margin = 10 this is 5, but an odd margin would lose the remainder.
     * The layouts also use halfMargin/2, which is 2 here rather than 2.5.
     */
    private static int halfMargin = margin/2;

    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private ImageView fifthImage;
    private ImageView sixthImage;
    private boolean toggleFlag;
    private ImageView seventhImage;
    private Boolean optionEnabled = false;

    /**
     * Builds a five-piece grid of thirds: the top row is split 1/3 + 2/3, the middle row is one
     * full-width band, and the bottom row is split 2/3 + 1/3. Both context and container must be
     * set before this is called. The container must already be laid out, because every size comes
     * from getWidth() and getHeight(). Before layout these return 0, so every piece gets zero size
     * and negative vertices.
     */
    public static void applyLayoutOne() {
        // Pieces are added on top of whatever the container already holds; nothing here removes
        // earlier children.
        container.setBackgroundColor(Color.WHITE);
        // Top-left cell. Top and left are outer edges (margin), while right and bottom are shared
        // edges (halfMargin). For a 900x1200 container the box is 300x400 and the corners run from
        // (10,10) to (295,395). The last vertex repeats the first, so the outline is closed.
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, margin) }, container.getWidth() / 3, container.getHeight() / 3);
        // Clears the will-not-draw flag so the view's own drawing is not skipped.
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(firstPiece);

        // Top-right cell, two thirds wide. Its left edge is shared, so it starts at halfMargin,
        // and its right edge is outer. Vertices are relative to the piece's own box. With 900x1200
        // they span x 5..590 inside a 600-wide box.
        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() * 2 / 3 - margin, margin),
                new PointF(container.getWidth() * 2 / 3 - margin, container.getHeight() / 3 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                new PointF(halfMargin, margin) }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(fourthPiece);
        // Moves the piece right by one third. Because the width is computed as getWidth() * 2 / 3,
        // the multiply runs before the divide: 1000 * 2 / 3 = 666, not 2 * 333 = 666 by chance in
        // every case.
        fourthPiece.setPosition(container.getWidth() / 3, 0);

        // Full-width middle band. Its top and bottom are both shared edges, so both use halfMargin
        // and only the sides use margin.
        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, halfMargin) }, container.getWidth(), container.getHeight() / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        // Bottom-left cell, two thirds wide. Its bottom is an outer edge, so it is inset by the
        // full margin.
        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() * 2 / 3 - halfMargin, halfMargin),
                new PointF(container.getWidth() * 2 / 3 - halfMargin, container.getHeight() / 3 - margin),
                new PointF(margin, container.getHeight() / 3 - margin),
                new PointF(margin, halfMargin) }, container.getWidth() * 2 / 3, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, container.getHeight() * 2 / 3);

        // Bottom-right cell, one third wide. Its left and top edges are shared, and its right and
        // bottom edges are outer.
        fifthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 3 - margin),
                new PointF(halfMargin, container.getHeight() / 3 - margin),
                new PointF(halfMargin, halfMargin) }, container.getWidth() / 3, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth()*2/3, container.getHeight() * 2 / 3);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Five pieces: a one-third column on the left split into a top cell and a two-thirds cell, a
     * full-height middle column, and a right column split into a two-thirds cell and a one-third
     * cell.
     */
    public static void applyLayoutTwo() {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, margin) }, container.getWidth() / 3, container.getHeight() / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(firstPiece);

        // Lower-left cell spanning two thirds of the height. Its top edge is shared with the cell
        // above, and its bottom edge is outer.
        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() * 2 / 3 - margin),
                new PointF(margin, container.getHeight() * 2 / 3 - margin),
                new PointF(margin, halfMargin) }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(fourthPiece);
        // Sits directly under the top-left cell, so its top edge begins at getHeight()/3.
        fourthPiece.setPosition(0, container.getHeight() / 3);

        // Full-height middle column. Both sides are shared edges and use halfMargin. The top and
        // bottom are outer edges and use margin.
        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin) }, container.getWidth() / 3, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        // Upper-right cell spanning two thirds of the height. Its bottom edge is shared with the
        // cell below it.
        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - margin, margin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() * 2 / 3 - halfMargin),
                new PointF(halfMargin, container.getHeight() * 2 / 3 - halfMargin),
                new PointF(halfMargin, margin) }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        // Lower-right cell, the same shape and position as in the first layout.
        fifthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 3 - margin),
                new PointF(halfMargin, container.getHeight() / 3 - margin),
                new PointF(halfMargin, halfMargin) }, container.getWidth() / 3, container.getHeight() / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth()*2/3, container.getHeight() * 2 / 3);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Mirror of the second layout: the left column is split two thirds over one third, and the
     * right column one third over two thirds.
     */
    public static void applyLayoutThree() {
        container.setBackgroundColor(Color.WHITE);
        // Tall top-left cell, two thirds of the height. Its bottom edge is shared, so it stops
        // halfMargin short.
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() * 2 / 3 - halfMargin),
                new PointF(margin, container.getHeight() * 2 / 3 - halfMargin),
                new PointF(margin, margin) }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() / 3 - margin),
                new PointF(margin, container.getHeight() / 3 - margin),
                new PointF(margin, halfMargin) }, container.getWidth() / 3, container.getHeight() / 3);
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(fourthPiece);
        // Placed at two thirds of the height, just below the tall left cell.
        fourthPiece.setPosition(0, container.getHeight() * 2 / 3);

        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(halfMargin, margin) }, container.getWidth() / 3, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        // Short top-right cell, one third of the height.
        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 3 - margin, margin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() / 3 - halfMargin),
                new PointF(halfMargin, container.getHeight() / 3 - halfMargin),
                new PointF(halfMargin, margin) }, container.getWidth() / 3, container.getHeight() / 3);
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() / 3));
        container.addView(thirdPiece);
        thirdPiece.setPosition(container.getWidth() * 2 / 3, 0);

        // Tall lower-right cell, starting at one third of the height. Its bottom and right edges
        // are outer.
        fifthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, halfMargin),
                new PointF(container.getWidth() / 3 - margin, container.getHeight() * 2 / 3 - margin),
                new PointF(halfMargin, container.getHeight() * 2 / 3 - margin),
                new PointF(halfMargin, halfMargin) }, container.getWidth() / 3, container.getHeight() * 2 / 3);
        fifthPiece.setWillNotDraw(false);
        fifthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 3, container.getHeight() * 2 / 3));
        container.addView(fifthPiece);
        fifthPiece.setPosition(container.getWidth() *2/3, container.getHeight() / 3);


        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fifthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Two pieces stacked vertically that overlap in the band between one third and one half of the
     * height, with slanted edges. Only firstPiece and secondPiece are created, but the other
     * static pieces keep whatever earlier layouts assigned.
     */
    public static void applyLayoutFour()
    {
        container.setBackgroundColor(Color.WHITE);
        // Top piece, half the height. Its right corner reaches getHeight()/2 while its left corner
        // reaches getHeight()/3, which slants the bottom edge.
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() - margin, margin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - halfMargin),
                new PointF(margin, container.getHeight() / 3 - halfMargin),
                new PointF(margin, margin) }, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        // Bottom piece, two thirds tall and placed at one third. The right corner's y is
        // getHeight()/2 - getHeight()/3 in local coordinates, so in container terms its top edge
        // sits at one half on the right. For a height of 1200 that is 600 - 400 + 5 = 205 locally,
        // which is 605 in the container.
        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() / 2 - container.getHeight() / 3 + halfMargin),
                new PointF(container.getWidth() - margin, container.getHeight() * 2 / 3 - margin),
                new PointF(margin, container.getHeight() * 2 / 3 - margin),
                new PointF(margin, halfMargin) }, container.getWidth(), container.getHeight() * 2 / 3);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() * 2 / 3));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight() / 3);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    /**
     * Two side-by-side pieces with a slanted shared edge between one third and one half of the
     * width.
     */
    public static void applyLayoutFive()
    {
        container.setBackgroundColor(Color.WHITE);
        // Left piece, half the width. Its top-right corner is at getWidth()/2 and its bottom-right
        // corner at getWidth()/3.
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 3 - halfMargin, container.getHeight() - margin),
                new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin) }, container.getWidth() / 2, container.getHeight());
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(firstPiece);

        // Right piece, two thirds wide and placed at one third. Its top-left x is getWidth()/2 -
        // getWidth()/3 + halfMargin in local coordinates. For a width of 900 that is 450 - 300 + 5
        // = 155, which is 455 in the container.
        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(container.getWidth()/2 - container.getWidth()/3 + halfMargin, margin),
                new PointF(container.getWidth() * 2 / 3 - margin, margin),
                new PointF(container.getWidth() * 2 / 3 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin),
                new PointF(container.getWidth()/2 - container.getWidth()/3 + halfMargin, margin) }, container.getWidth() * 2 / 3, container.getHeight());
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() * 2 / 3, container.getHeight()));
        container.addView(secondPiece);
        secondPiece.setPosition(container.getWidth() / 3, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    /**
     * Four triangles meeting near the centre: top, right, bottom and left. Each vertex near a
     * diagonal is pulled in by margin + halfMargin + halfMargin/2, which is 10 + 5 + 2 = 17 with
     * the default margin.
     */
    public static void applyLayoutSix()
    {
        container.setBackgroundColor(Color.WHITE);
        // Top triangle: the two top corners and an apex just above the centre, using a three-point
        // outline plus the closing point.
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin + halfMargin + halfMargin/2, margin), new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, margin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin - halfMargin/2),
                new PointF(margin + halfMargin + halfMargin/2, margin) }, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        // Right triangle with its apex at the left side of its own half-width box, which is the
        // container's centre line.
        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin + halfMargin/2, container.getHeight()/2),
                new PointF(container.getWidth() / 2 - margin, margin + halfMargin + halfMargin/2),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(halfMargin + halfMargin/2, container.getHeight()/2) }, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2, 0);


        // Bottom triangle, placed at half the height, with its apex at the top middle of its box.
        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(container.getWidth()/2, halfMargin + halfMargin/2),
                new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, container.getHeight()/2 - margin),
                new PointF(margin + halfMargin + halfMargin/2, container.getHeight()/2 - margin),
                new PointF(container.getWidth()/2, halfMargin + halfMargin/2)}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight()/2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight()/2);

        // Left triangle, placed at the origin, with its apex at the right middle of its box.
        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin + halfMargin + halfMargin/2), new PointF(container.getWidth() / 2 - halfMargin - halfMargin/2, container.getHeight() / 2),
                new PointF(margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(margin, margin + halfMargin + halfMargin/2)}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, 0);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Three pieces: a top triangle plus left and right pieces that fill the rest, with their upper
     * edges following the triangle's sides.
     */
    public static void applyLayoutSeven()
    {
        container.setBackgroundColor(Color.WHITE);
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin + halfMargin + halfMargin/2, margin), new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, margin),
                new PointF(container.getWidth()/2, container.getHeight()/2 - halfMargin - halfMargin/2),
                new PointF(margin + halfMargin + halfMargin/2, margin) }, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        // Right piece: a slanted top edge from near the centre to the top inner corner, and
        // straight sides below it.
        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, container.getHeight()/2 + halfMargin/2),
                new PointF(container.getWidth() / 2 - margin, margin + halfMargin + halfMargin/2),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin),
                new PointF(halfMargin, container.getHeight() - margin), new PointF(halfMargin, container.getHeight()/2) }, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2, 0);


        // Left piece: the mirror of the right piece, with a slanted top edge rising from the
        // centre toward the top-left.
        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin + halfMargin + halfMargin/2), new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 + halfMargin/2),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() - margin), new PointF(margin, container.getHeight() - margin),
                new PointF(margin, margin + halfMargin)}, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, 0);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * Three pieces: a top-left shape, a right triangle, and a bottom band whose edges slant to fit
     * between them.
     */
    public static void applyLayoutEight()
    {
        container.setBackgroundColor(Color.WHITE);
        // Top piece: a quadrilateral whose lower-right corner sits just left of the centre.
        firstPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin), new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, margin),
                new PointF(container.getWidth()/2 - halfMargin/2, container.getHeight()/2 - halfMargin),
                new PointF(margin, container.getHeight()/2 - halfMargin),
                new PointF(margin, margin) }, container.getWidth(), container.getHeight()/2);
        firstPiece.setWillNotDraw(false);
        firstPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(firstPiece);

        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin + halfMargin/2, container.getHeight()/2),
                new PointF(container.getWidth() / 2 - margin, margin + halfMargin + halfMargin/2),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(halfMargin + halfMargin/2, container.getHeight()/2) }, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2, 0);


        // Bottom band, placed at half the height. Its top-right corner is at the container's
        // centre, and its right edge slants out to the lower right.
        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, halfMargin),
                new PointF(container.getWidth()/2 - halfMargin/2, halfMargin),
                new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, container.getHeight()/2 - margin),
                new PointF(margin, container.getHeight()/2 - margin),
                new PointF(margin, halfMargin)}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight()/2);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            firstPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

    }

    /**
     * Three pieces: two columns with a triangle rising between them from the bottom centre. Each
     * column's inner bottom corner is cut diagonally.
     */
    public static void applyLayoutNine()
    {
        container.setBackgroundColor(Color.WHITE);
        // Right column. Its inner edge drops to near the bottom, while its outer edge stops near
        // half the height, which slants the lower edge.
        fourthPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(halfMargin, margin),
                new PointF(container.getWidth() / 2 - margin, margin),
                new PointF(container.getWidth() / 2 - margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(halfMargin, container.getHeight() / 2 - halfMargin - halfMargin/2),
                new PointF(halfMargin, margin) }, container.getWidth()/2, container.getHeight());
        fourthPiece.setWillNotDraw(false);
        fourthPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(fourthPiece);
        fourthPiece.setPosition(container.getWidth()/2, 0);


        // Bottom triangle with its apex at the top centre of its box, placed at half the height.
        secondPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(container.getWidth() / 2, halfMargin/2),
                new PointF(container.getWidth() - margin - halfMargin - halfMargin/2, container.getHeight() / 2 - margin),
                new PointF(margin + halfMargin + halfMargin/2, container.getHeight() / 2 - margin),
                new PointF(container.getWidth()/2, halfMargin/2)}, container.getWidth(), container.getHeight()/2);
        secondPiece.setWillNotDraw(false);
        secondPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth(), container.getHeight() / 2));
        container.addView(secondPiece);
        secondPiece.setPosition(0, container.getHeight()/2);


        // Left column, the mirror of the right column: its inner edge stops at half the height and
        // its outer edge runs down.
        thirdPiece = new PolygonMaskView(context, new PointF[] {
                new PointF(margin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, margin),
                new PointF(container.getWidth() / 2 - halfMargin, container.getHeight() / 2 - halfMargin - halfMargin/2),
                new PointF(margin, container.getHeight() - margin - halfMargin - halfMargin/2),
                new PointF(margin, margin) }, container.getWidth()/2, container.getHeight());
        thirdPiece.setWillNotDraw(false);
        thirdPiece.setLayoutParams(new RelativeLayout.LayoutParams(container.getWidth() / 2, container.getHeight()));
        container.addView(thirdPiece);
        thirdPiece.setPosition(0, 0);

        // Use software rendering on API 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            secondPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            thirdPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourthPiece.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

}
