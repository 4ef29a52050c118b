/*
 * Stand-in for the GPUImage class (jp.co.cyberagent.android.gpuimage), a GL renderer that no
 * registry serves under this name; FilterEffectView extends it. It holds a photo and an effect
 * image and renders the photo with the effect laid over it (BitmapScaler.overlayBitmap).
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import com.Valrilor.lovephotocollageeffectsart.bitmap.BitmapScaler;

public class c_2 {

    private Bitmap image;
    private Bitmap filter;

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** The effect image laid over the photo; null shows the photo as it is. */
    public void setFilter(Bitmap effect) {
        filter = effect;
    }

    public Bitmap getBitmapWithFilterApplied(Context context) {
        return filter == null ? image : BitmapScaler.overlayBitmap(context, image, filter);
    }
}
