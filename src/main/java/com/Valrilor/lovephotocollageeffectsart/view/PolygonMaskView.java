/*
 * Draws a dashed outline through a list of view-local points inside a width-by-height box, and
 * clips the canvas to that shape. Each draw rebuilds a Region from the same path so that touches
 * can be hit-tested against the polygon. The stroke draws no segment from the last point back to
 * the first, while the region and the clip fill the path as a closed shape.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressLint("DrawAllocation")
public class PolygonMaskView extends RelativeLayout implements LayoutItem {
    public Paint paint = new Paint();
    public Region region;
    public Path path;
    public PointF[] points;
    public int width, height;
    public PolygonMaskView(Context context, PointF[] points, int width, int height) {
        super(context);
        this.points = points;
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
     * Subtracts the view's edges to get local coordinates; region is null until the first onDraw,
     * so a call before then throws.
     */
    public Boolean containsPoint(int leftEdge, int topEdge, int touchX, int touchY) {
        return region.contains(touchX - leftEdge, touchY - topEdge);
    }

    /**
     * Sets the absolute position, including any translation applied by a drag.
     */
    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    /**
     * getXE and getYE return the same values as getXEdge and getYEdge.
     */
    public int getXE() {
        return (int)getX();
    }
    public int getXEdge() {
        return (int)getX();
    }

    public int getYE() {
        return (int)getY();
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
        // points needs at least one entry, or points[0] throws; a single point yields an empty
        // path and an empty region.
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; ++i) {
            path.lineTo(points[i].x, points[i].y);
        }

        // Limits the hit region to the box, so vertices outside it do not widen the touch area.
        Region clip = new Region(0, 0, width, height);
        region.setPath(path, clip);

        canvas.clipPath(path);
        canvas.drawPath(path, paint);
    }
}
