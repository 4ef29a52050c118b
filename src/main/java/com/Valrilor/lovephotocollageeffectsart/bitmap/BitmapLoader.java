/*
 * Decodes a bitmap from a resource, a file path or an asset at a reduced size, in two decoding
 * passes per source. The first pass, with inJustDecodeBounds, reads only the image dimensions. The
 * second pass decodes pixels with a power-of-two inSampleSize chosen against requiredSize, which
 * holds the target width at index 0 and the target height at index 1. Decoding errors, including
 * OutOfMemoryError, are caught, and the method returns null instead of throwing. The file variant
 * also passes its decoded bitmap and path to BitmapScaler.scale and returns that result.
 */
package com.Valrilor.lovephotocollageeffectsart.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class BitmapLoader {

    /*
     * Resource bitmap loader with sampling
     */
    public static Bitmap loadSampledResource(Context context, int requiredSize[],
            int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Before Honeycomb the inNativeAlloc option is set through reflection when the field
        // exists; any reflection error is swallowed and decoding carries on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Field nativeAllocField;
            try {
                nativeAllocField = options.getClass().getField(
                        "inNativeAlloc");
                nativeAllocField
                        .setBoolean(options, true);
            } catch (Exception e) {
            }
        }
        // Get image size
        options.inJustDecodeBounds = true;
        // Turning off density scaling makes outWidth and outHeight the image's own pixel size, not
        // a size scaled for the screen density.
        options.inScaled = false;
        try {
            BitmapFactory
                    .decodeResource(context.getResources(), resId, options);
        } catch (OutOfMemoryError out) {
        }

        // If the bounds pass failed, these dimensions are not positive, so no sampling is chosen
        // and the full decode is still attempted.
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Find the correct scale value. It should be the power of 2.
        if (height > requiredSize[1] || width > requiredSize[0]) {
            // Each doubling needs both halves to stay above the target. For example, 4000x3000
            // with a 1000x1000 target has halves 2000x1500: sample 1 passes and becomes 2, then
            // 1000x750 fails, so sample 2 decodes to 2000x1500.
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            while ((halfHeight / inSampleSize) > requiredSize[1]
                    && (halfWidth / inSampleSize) > requiredSize[0]) {
                inSampleSize *= 2;
            }
        }

        // compute bitmap from resources
        options.inSampleSize = inSampleSize;
        // The flag must be cleared after the bounds pass, or this second call would return no
        // pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            // An OutOfMemoryError here leaves bitmap null, and null is what the caller receives.
            bitmap = BitmapFactory
                    .decodeResource(context.getResources(), resId, options);
        } catch (OutOfMemoryError out) {
        }
        return bitmap;
    }

    /*
     * File bitmap loader with sampling
     */
    public static Bitmap loadSampledFile(Context context, int requiredSize[],
            String imagePath) {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Unlike the resource and asset loaders, a reflection error here reaches the outer
                // catch, which abandons the whole load and returns null.
                Field nativeAllocField = options.getClass().getField(
                        "inNativeAlloc");
                nativeAllocField.setBoolean(options, true);
            }

            // Get image size
            options.inJustDecodeBounds = true;
            options.inScaled = false;

            // The return value is ignored, because in bounds-only mode only the size fields on
            // options are filled.
            BitmapFactory.decodeFile(imagePath, options);

            int width = options.outWidth;
            int height = options.outHeight;
            int inSampleSize = 1;

            // Find the correct scale value. It should be the power of 2.
            if (height > requiredSize[1] || width > requiredSize[0]) {
                final int halfWidth = width / 2;
                final int halfHeight = height / 2;

                while ((halfHeight / inSampleSize) > requiredSize[1]
                        && (halfWidth / inSampleSize) > requiredSize[0]) {
                    inSampleSize *= 2;
                }
            }

            // compute bitmap from the file
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
                bitmap = BitmapFactory
                        .decodeFile(imagePath, options);
                // The sampled bitmap, together with its path, goes to BitmapScaler.scale, and that
                // result replaces it; an exception there also ends in a null return.
                bitmap = BitmapScaler.scale(bitmap, imagePath);

        } catch (Exception | OutOfMemoryError ignored) {
        }
        return bitmap;
    }

    /*
     * Asset bitmap loader with sampling
     */
    public static Bitmap loadSampledAsset(Context context, int requiredSize[],
            String asset) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            Field nativeAllocField;
            try {
                nativeAllocField = options.getClass().getField(
                        "inNativeAlloc");
                nativeAllocField
                        .setBoolean(options, true);
            } catch (Exception e) {
            }
        }
        // Get image size
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        AssetManager assetManager = context.getAssets();
        try (InputStream fis = assetManager.open(asset)) {
            // If opening the asset fails, the stack trace is printed and the method continues with
            // whatever dimensions options holds.
            BitmapFactory.decodeStream(fis, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError out) {
        }
        // When no bounds were read, neither dimension exceeds a positive target, so the sample
        // stays 1.
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        // Find the correct scale value. It should be the power of 2.
        if (height > requiredSize[1] || width > requiredSize[0]) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            while ((halfHeight / inSampleSize) > requiredSize[1]
                    && (halfWidth / inSampleSize) > requiredSize[0]) {
                inSampleSize *= 2;
            }
        }

        // compute bitmap from the asset
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        // A second stream is opened because the first was consumed by the bounds pass.
        try (InputStream fis = assetManager.open(asset)) {
            bitmap = BitmapFactory.decodeStream(fis, null, options);
        } catch (IOException | OutOfMemoryError out) {
        }
        return bitmap;

    }

}
