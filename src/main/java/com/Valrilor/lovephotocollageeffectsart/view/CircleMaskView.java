/*
 * Draws a dashed circle outline, centred in a fixed width-by-height box, and clips the canvas to
 * that circle. Each draw also rebuilds a Region of the circle so that touch points can be
 * hit-tested against the shape. The radius is width/2 - 20 and does not depend on height.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressLint("DrawAllocation")
public class CircleMaskView extends RelativeLayout implements LayoutItem {
    /**
     * The stroke is 5 px wide, dashed as 10 px on and 10 px off, and anti-aliased.
     */
    public Paint paint = new Paint();
    public Region region;
    public Path path;
    public int width, height;
    public CircleMaskView(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        paint.setColor(Color.parseColor( "#1da4f7" ));
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Converts screen coordinates to view-local ones by subtracting the view's left and top edges,
     * then tests them against the region.
     */
    public Boolean containsPoint(int leftEdge, int topEdge, int touchX, int touchY) {
        // region is null until the first onDraw, so calling this earlier throws.
        return region.contains(touchX - leftEdge, touchY - topEdge);
    }

    public int getXEdge() {
        return (int)getX();
    }

    public int getYEdge() {
        return (int)getY();
    }

    public View getView() {
        return this;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        region = new Region();
        path = new Path();
        // For example, width 300 and height 400 give centre (150, 200) and radius 130; integer
        // division truncates odd sizes.
        path.addCircle(width / 2, height / 2, width / 2 - 20, Path.Direction.CW);

        Region clip = new Region(0, 0, width, height);
        // The clip rectangle bounds the region to the box, so any part of the circle outside it
        // cannot be hit.
        region.setPath(path, clip);

        // The stroke is drawn after clipping, so only the half of the 5-px line inside the circle
        // shows.
        canvas.clipPath(path);
        canvas.drawPath(path, paint);
    }
}
