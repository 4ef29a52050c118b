/*
 * Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads): an interstitial
 * that never loads, so isLoaded answers false and callers go straight on.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped here, so onAdClosed never fires.
     */
    public void setAdListener(AdListener adListener) {
    }

    /** Takes the request; no ad is ever served. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing is loaded, so nothing is shown. */
    public void show() {
    }
}
