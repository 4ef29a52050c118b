/*
 * Robolectric tests in native graphics mode that a triangular PolygonMaskView and a
 * CircleMaskView, each drawn first, answer containsPoint true inside their shape and false
 * outside.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskViewTest {

    /**
     * Draws onto a throwaway square ARGB_8888 bitmap whose side is size.
     */
    private static void draw(android.view.View view, int size) {
        view.draw(new Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pointsInsideTheShapeHitAndOutsideMiss() {
        Context context = RuntimeEnvironment.getApplication();
        // lower-left triangle of a 100x100 piece placed at (50, 50); callers pass edge then touch
        PolygonMaskView triangle = new PolygonMaskView(context, new PointF[]{
                new PointF(0, 0), new PointF(0, 100), new PointF(100, 100)}, 100, 100);
        triangle.setPosition(50, 50);
        draw(triangle, 100);
        // Taken from the placement at (50, 50), (60, 140) is (10, 90), on the lower-left side of
        // the diagonal, and (140, 60) is (90, 10), on the other side.
        assertTrue(triangle.containsPoint(triangle.getXEdge(), triangle.getYEdge(), 60, 140));
        assertFalse(triangle.containsPoint(triangle.getXEdge(), triangle.getYEdge(), 140, 60));
        assertFalse(triangle.containsPoint(triangle.getXEdge(), triangle.getYEdge(), 20, 20));

        // circle of radius 100/2 - 20 = 30 about (50, 50)
        CircleMaskView circle = new CircleMaskView(context, 100, 100);
        draw(circle, 100);
        assertTrue(circle.containsPoint(0, 0, 50, 50));
        // (75, 50) is 25 from the centre, within the radius of 30, while (90, 50) is 40 away and
        // misses.
        assertTrue(circle.containsPoint(0, 0, 75, 50));
        assertFalse(circle.containsPoint(0, 0, 90, 50));
        assertFalse(circle.containsPoint(0, 0, 5, 5));
    }
}
