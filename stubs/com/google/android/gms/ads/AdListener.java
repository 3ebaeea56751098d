/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), AdListener: the interstitial's
 * callbacks; each does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
