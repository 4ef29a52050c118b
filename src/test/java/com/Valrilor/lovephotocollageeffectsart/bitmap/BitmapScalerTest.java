package com.Valrilor.lovephotocollageeffectsart.bitmap;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapScalerTest {

    /** 2x2: red green on top, blue white below. */
    private static Bitmap quad() {
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.RED);
        b.setPixel(1, 0, Color.GREEN);
        b.setPixel(0, 1, Color.BLUE);
        b.setPixel(1, 1, Color.WHITE);
        return b;
    }

    @Test
    public void mirrorFlipsEachSideAndLeavesTheInput() {
        Bitmap source = quad();
        Bitmap h = BitmapScaler.mirrorBitmap(source, true, false);
        assertEquals(Color.GREEN, h.getPixel(0, 0));
        assertEquals(Color.BLUE, h.getPixel(1, 1));
        Bitmap v = BitmapScaler.mirrorBitmap(source, false, true);
        assertEquals(Color.BLUE, v.getPixel(0, 0));
        Bitmap both = BitmapScaler.mirrorBitmap(source, true, true);
        assertEquals(Color.WHITE, both.getPixel(0, 0));
        assertEquals(Color.RED, source.getPixel(0, 0));
    }
}
