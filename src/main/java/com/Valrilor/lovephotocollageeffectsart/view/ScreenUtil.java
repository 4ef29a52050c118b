/*
 * Provides screen-size and dp-to-pixel helpers. The screen width is measured once from an
 * Activity's default display and cached in static fields for later calls.
 */
package com.Valrilor.lovephotocollageeffectsart.view;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil
{
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    public static int getScreenWidth(Context context)
    {
        // A null context returns -1 without touching the cache. An empty cache triggers one
        // measurement, which requires the context to be an Activity or the cast fails.
        if (context == null)
            return -1;
        else if (screenWidth == 0)
            initScreenSize(context);
        return screenWidth;
    }
    public static int dpToPx(Context context, float dp)
    {
        if (context == null)
            return 0;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) ((dp * metrics.density) + 0.5f);
    }
    private static void initScreenSize(Context context)
    {
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
