/*
 * Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): initialisation that
 * needs nothing, as no ad is served.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
