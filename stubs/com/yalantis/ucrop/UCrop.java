/*
 * Stand-in for uCrop's UCrop (com.yalantis.ucrop), the builder of a crop request: source and
 * output Uri, aspect ratio, maximum size and output format go into the Intent that starts
 * UCropActivity, whose result carries the output Uri or the error.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    // the extras that carry the request to UCropActivity and its result back
    static final String INPUT_URI = "inputUri";
    static final String OUTPUT_URI = "outputUri";
    static final String ERROR = "error";
    static final String RATIO_X = "ratioX";
    static final String RATIO_Y = "ratioY";
    static final String MAX_WIDTH = "maxWidth";
    static final String MAX_HEIGHT = "maxHeight";
    static final String FORMAT = "format";

    private final Bundle cropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(INPUT_URI, source);
        cropOptionsBundle.putParcelable(OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Crops to x:y; a ratio of 0 keeps the source image's own ratio. */
    public UCrop withAspectRatio(float x, float y) {
        cropOptionsBundle.putFloat(RATIO_X, x);
        cropOptionsBundle.putFloat(RATIO_Y, y);
        return this;
    }

    public UCrop useSourceImageAspectRatio() {
        return withAspectRatio(0, 0);
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropOptionsBundle.putInt(MAX_WIDTH, width);
        cropOptionsBundle.putInt(MAX_HEIGHT, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        cropOptionsBundle.putAll(options.optionBundle);
        return this;
    }

    /** Starts UCropActivity for a result with REQUEST_CROP. */
    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(cropOptionsBundle),
                REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(OUTPUT_URI);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(ERROR);
    }

    public static class Options {
        private final Bundle optionBundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            optionBundle.putString(FORMAT, format.name());
        }
    }
}
