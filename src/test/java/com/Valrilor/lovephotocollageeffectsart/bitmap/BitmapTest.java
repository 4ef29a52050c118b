/*
 * Robolectric tests of the static helpers in BitmapScaler and BitmapLoader. The inputs are small
 * in-memory bitmaps and gray JPEGs written into a JUnit temporary folder. quad() puts a different
 * colour in each corner, so a flip can be read off single pixels. jpeg() returns a real file whose
 * EXIF orientation a test can rewrite before passing its path. The tests check flip direction,
 * that results are new bitmaps and leave the input unchanged, output sizes, EXIF-based turning,
 * the input being handed back when there is nothing to turn, and power-of-two sampled decoding.
 */
package com.Valrilor.lovephotocollageeffectsart.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapTest {

    /**
     * TemporaryFolder gives each test fresh, uniquely named files and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** 2x2: red green on top, blue white below. */
    private static Bitmap quad() {
        Bitmap b = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        b.setPixel(0, 0, Color.RED);
        b.setPixel(1, 0, Color.GREEN);
        b.setPixel(0, 1, Color.BLUE);
        b.setPixel(1, 1, Color.WHITE);
        return b;
    }

    private File jpeg(int width, int height) throws Exception {
        File file = folder.newFile();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        // try-with-resources closes the stream before the path is returned, so the file is
        // complete.
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void mirrorFlipsEachSideAndLeavesTheInput() {
        Bitmap source = quad();
        // A horizontal flip moves top-right green to (0,0) and bottom-left blue to (1,1). A
        // vertical flip brings bottom-left blue to (0,0). Flipping both ways brings the opposite
        // corner, white, to (0,0).
        Bitmap h = BitmapScaler.mirrorBitmap(source, true, false);
        assertEquals(Color.GREEN, h.getPixel(0, 0));
        assertEquals(Color.BLUE, h.getPixel(1, 1));
        Bitmap v = BitmapScaler.mirrorBitmap(source, false, true);
        assertEquals(Color.BLUE, v.getPixel(0, 0));
        Bitmap both = BitmapScaler.mirrorBitmap(source, true, true);
        assertEquals(Color.WHITE, both.getPixel(0, 0));
        // The source still reads red, so the mirror drew into a new bitmap.
        assertEquals(Color.RED, source.getPixel(0, 0));
    }

    @Test
    public void scaleCloneAndOverlay() {
        // 2x2 to 6x4 scales by 3 and 2 on the two axes; unequal factors are accepted.
        Bitmap scaled = BitmapScaler.scale(quad(), 6, 4);
        assertEquals(6, scaled.getWidth());
        assertEquals(4, scaled.getHeight());

        Bitmap source = quad();
        Bitmap clone = BitmapScaler.cloneBitmap(source);
        assertNotSame(source, clone);
        // Writing to the clone and then reading the source shows that the two do not share pixels.
        clone.setPixel(0, 0, Color.BLACK);
        assertEquals(Color.RED, source.getPixel(0, 0));

        // a small opaque effect is stretched over the whole photo; the photo stays as it was
        Bitmap effect = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        effect.eraseColor(Color.YELLOW);
        // A yellow pixel at (1,1) means the 1x1 effect was stretched over the whole 2x2 photo.
        // Reading the source afterwards shows the result is a separate bitmap.
        Bitmap overlaid = BitmapScaler.overlayBitmap(RuntimeEnvironment.getApplication(), source, effect);
        assertEquals(Color.YELLOW, overlaid.getPixel(1, 1));
        assertEquals(Color.WHITE, source.getPixel(1, 1));
    }

    @Test
    public void scaleByPathTurnsByExifOrientation() throws Exception {
        File turned = jpeg(40, 20);
        ExifInterface exif = new ExifInterface(turned.getAbsolutePath());
        // ROTATE_90 is written into the file's EXIF. The bitmap passed to scale is a separate
        // 40x20 one, so the turn comes from the path, and width and height swap to 20x40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap upright = BitmapScaler.scale(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), turned.getAbsolutePath());
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());

        Bitmap plain = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // Both with an untouched JPEG and with a path that does not exist, the same bitmap passed
        // in is expected back.
        assertEquals(plain, BitmapScaler.scale(plain, jpeg(40, 20).getAbsolutePath()));
        assertEquals(plain, BitmapScaler.scale(plain, new File(folder.getRoot(), "none.jpg").getAbsolutePath()));
    }

    @Test
    public void loaderDecodesAtPowerOfTwoSampleAndTurnsByExif() throws Exception {
        // 1600x1200 asked for 300x300: halves 800x600 stay above 300 at sample 2, not at 4
        File big = jpeg(1600, 1200);
        // No EXIF orientation is set on this file, so the sampled 800x600 is returned unturned.
        Bitmap loaded = BitmapLoader.loadSampledFile(RuntimeEnvironment.getApplication(),
                new int[]{300, 300}, big.getAbsolutePath());
        assertEquals(800, loaded.getWidth());
        assertEquals(600, loaded.getHeight());

        // A missing file yields null rather than an exception.
        assertNull(BitmapLoader.loadSampledFile(RuntimeEnvironment.getApplication(),
                new int[]{300, 300}, new File(folder.getRoot(), "missing.jpg").getAbsolutePath()));
    }
}
