/*
 * Stand-in for uCrop's UCropActivity (com.yalantis.ucrop): crops the source image at once,
 * without a crop frame to drag. It centre-crops to the asked aspect ratio (the source's own when
 * none is asked), turns the picture by its EXIF orientation, scales it down to the maximum size,
 * writes it in the asked format (JPEG by default) to the output Uri and finishes with RESULT_OK
 * and that Uri, or with UCrop.RESULT_ERROR and the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Does the whole crop in onCreate and finishes before the user sees any screen, so unlike uCrop's
 * UCropActivity, which waits for the user and can end with RESULT_CANCELED, it never returns a
 * cancelled result. On success its result Intent holds only the output Uri, while uCrop also adds
 * the crop's aspect ratio, image width and height and offsets as extras.
 */
public class UCropActivity extends Activity {
    private static final int DEFAULT_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri outputUri = intent.getParcelableExtra(UCrop.OUTPUT_URI);
        try {
            crop(intent, outputUri);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.OUTPUT_URI, outputUri));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.ERROR, e));
        }
        finish();
    }

    private void crop(Intent intent, Uri outputUri) throws IOException {
        Uri inputUri = intent.getParcelableExtra(UCrop.INPUT_URI);
        if (inputUri == null || outputUri == null) {
            throw new IllegalArgumentException("Both input and output Uri must be given");
        }
        float ratioX = intent.getFloatExtra(UCrop.RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.RATIO_Y, 0);
        int maxWidth = intent.getIntExtra(UCrop.MAX_WIDTH, 0);
        int maxHeight = intent.getIntExtra(UCrop.MAX_HEIGHT, 0);
        String formatName = intent.getStringExtra(UCrop.FORMAT);
        Bitmap.CompressFormat format = formatName == null
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(inputUri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot decode an image from " + inputUri);
        }
        int degrees = exifDegrees(inputUri);
        boolean turned = degrees == 90 || degrees == 270;
        int[] crop = cropSize(turned ? bounds.outHeight : bounds.outWidth,
                turned ? bounds.outWidth : bounds.outHeight, ratioX, ratioY);
        int[] out = outputSize(crop[0], crop[1], maxWidth, maxHeight);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (crop[0] / (options.inSampleSize * 2) >= out[0] && crop[1] / (options.inSampleSize * 2) >= out[1]) {
            options.inSampleSize *= 2;
        }
        Bitmap source = decode(inputUri, options);
        if (source == null) {
            throw new IOException("Cannot decode an image from " + inputUri);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap turnedSource = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        crop = cropSize(turnedSource.getWidth(), turnedSource.getHeight(), ratioX, ratioY);
        Bitmap cropped = Bitmap.createBitmap(turnedSource, (turnedSource.getWidth() - crop[0]) / 2,
                (turnedSource.getHeight() - crop[1]) / 2, crop[0], crop[1]);
        Bitmap result = Bitmap.createScaledBitmap(cropped, out[0], out[1], true);

        OutputStream stream = getContentResolver().openOutputStream(outputUri);
        if (stream == null) {
            throw new IOException("Cannot write to " + outputUri);
        }
        try {
            result.compress(format, DEFAULT_QUALITY, stream);
        } finally {
            stream.close();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream stream = getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new IOException("Cannot read " + uri);
        }
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    private int exifDegrees(Uri uri) {
        try {
            InputStream stream = getContentResolver().openInputStream(uri);
            try {
                int orientation = new ExifInterface(stream).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                // The mirrored orientations (flip horizontal or vertical, transpose, transverse)
                // all fall to 0 here, so such images are only turned or left as they are and never
                // flipped, whereas uCrop also mirrors them when it loads the image.
                return orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** The largest width and height of the ratio x:y that fit in width by height. */
    static int[] cropSize(int width, int height, float x, float y) {
        if (x <= 0 || y <= 0) {
            return new int[]{width, height};
        }
        int cropHeight = Math.round(width * y / x);
        if (cropHeight <= height) {
            return new int[]{width, Math.max(1, cropHeight)};
        }
        return new int[]{Math.max(1, Math.round(height * x / y)), height};
    }

    /** Width and height scaled down, keeping their ratio, to fit maxWidth by maxHeight. */
    static int[] outputSize(int width, int height, int maxWidth, int maxHeight) {
        float scale = 1;
        if (maxWidth > 0) {
            scale = Math.min(scale, (float) maxWidth / width);
        }
        if (maxHeight > 0) {
            scale = Math.min(scale, (float) maxHeight / height);
        }
        return new int[]{Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))};
    }
}
