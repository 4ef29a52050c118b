package com.Valrilor.lovephotocollageeffectsart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * App-wide settings and the state that the screens hand on to each other.
 */
public class AppConfig {

    public static boolean adsEnabled = true;
    /** Asks the ad service for test ads on this device. */
    public static boolean testMode = false;

    public static String titleFontPath = "fonts/Title.ttf";
    /** The crop's output, in the cache folder. */
    public static String croppedFileName = "cropped.jpg";
    /** Saved collages go in this folder under Pictures. */
    public static String albumDirName = "PhotoCollage";

    /** What waits for the storage permission: 1 gallery, 2 camera, 3 save. */
    public static int pendingAction = 0;
    /** The editor the home screen opens: 1 grid, 2 freestyle, 3 mirror, 4 filter. */
    public static int editMode = 0;

    /** The ad service's id of this device: the MD5 of its Android id, in upper case. */
    public static String getTestDeviceId(Context context) {
        // A null id is hashed as the text "null", via String.valueOf.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest(String.valueOf(androidId).getBytes("UTF-8"))) {
                // Each byte becomes two upper-case hex digits, so the 16-byte digest gives 32
                // characters. Locale.US keeps the digits ASCII.
                hex.append(String.format(Locale.US, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure gives an empty id.
            return "";
        }
    }

    /** The bitmap inside a white border of the given width. */
    public static Bitmap decorateBitmap(Bitmap bitmap, int border) {
        // For example, 100x80 with a border of 10 gives 120x100.
        Bitmap framed = Bitmap.createBitmap(bitmap.getWidth() + 2 * border,
                bitmap.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, border, border, null);
        return framed;
    }

    /** The view's left edge in its window. */
    public static int getViewOffsetX(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[0];
    }

    /** The view's top edge in its window. */
    public static int getViewOffsetY(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
