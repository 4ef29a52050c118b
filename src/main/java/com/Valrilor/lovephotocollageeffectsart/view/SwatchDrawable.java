/*
 * Fills its whole bounds with one paint colour; alpha and colour filter changes go to that paint
 * and ask for a redraw.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable filled with one colour: a swatch of the text colour list.
 */
public class SwatchDrawable extends Drawable {

    private final Paint paint = new Paint();

    public SwatchDrawable(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the colour's alpha, so the framework never treats the
        // swatch as fully covering what lies behind it.
        return PixelFormat.TRANSLUCENT;
    }
}
