/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): every load
 * ends in no fill, reported on the main thread through the failure callback.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
