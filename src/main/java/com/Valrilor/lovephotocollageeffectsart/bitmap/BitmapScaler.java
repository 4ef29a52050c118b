package com.Valrilor.lovephotocollageeffectsart.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Static helpers that scale, copy, mirror and overlay bitmaps. Each returns a new bitmap and
 * leaves its input as it is.
 */
public class BitmapScaler {

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // The true filter flag smooths the result; both sizes must be above 0.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Turns a bitmap decoded from the file at path upright, by the file's EXIF orientation. A
     * file without one, or that can't be read, leaves the bitmap as it is.
     */
    public static Bitmap scale(Bitmap bitmap, String path) {
        int orientation;
        try {
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // Rotations of 90 or 270 swap the sides, so 4000x3000 becomes 3000x4000. Mirrored
        // orientations fall to default and are left as they are.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The photo with the effect image stretched over it. */
    public static Bitmap overlayBitmap(Context context, Bitmap photo, Bitmap effect) {
        // The mutable ARGB_8888 copy takes the canvas drawing and leaves the photo untouched.
        Bitmap result = cloneBitmap(photo);
        // The effect is stretched to the photo's size, so a 512x512 effect over a 1440x1080 photo
        // is scaled unevenly.
        new Canvas(result).drawBitmap(effect, null,
                new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }

    public static Bitmap cloneBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The bitmap flipped left to right when horizontal, top to bottom when vertical. */
    public static Bitmap mirrorBitmap(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        // Both flags together give a half turn. createBitmap moves the flipped result back to
        // start at 0,0.
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
