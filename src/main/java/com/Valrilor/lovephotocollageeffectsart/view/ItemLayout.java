/*
 * Makes a collage cell: a RelativeLayout that shows a bitmap as its background and handles touches
 * through a TouchDragListener. The constructor installs a listener with no direction, which
 * consumes touches without moving anything. enableDrag replaces it with a listener that slides
 * this cell along one axis and shifts up to three linked cells.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class ItemLayout extends RelativeLayout implements LayoutItem{
    protected ItemLayout(Context context) {
        super(context);
        // listener without a drag direction
        setOnTouchListener(new TouchDragListener());
    }

    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    public void enableDrag(Context context, int direction,
                           float range,
                           ItemLayout leftItem,
                           ItemLayout rightItem, ItemLayout centerItem) {
        // Direction, range and the three neighbours pass through unchanged, together with a
        // GestureListener whose onDown returns true.
        setOnTouchListener(new TouchDragListener(new GestureListener(),
                context,
                direction,
                range,
                leftItem,
                rightItem,
                centerItem));
    }

    public View getView() {
        return this;
    }

    @SuppressWarnings("deprecation")
    public void setImage(Bitmap image) {
        Resources res = this.getResources();
        // setBackground exists only from API 16, so older devices use the deprecated setter.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            this.setBackgroundDrawable(new BitmapDrawable(res, image));
        else
            this.setBackground(new BitmapDrawable(res, image));
    }

    /**
     * Returning true from onDown lets the GestureDetector keep tracking the rest of the gesture.
     */
    private class GestureListener extends  GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }
}
