/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the ad events the app
 * overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
