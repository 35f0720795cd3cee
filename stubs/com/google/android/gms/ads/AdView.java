/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): every load
 * ends in no fill, reported on the main thread through the failure callback.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Dropped here; the SDK keeps the size.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.noFill(error -> {
            if (listener != null) listener.onAdFailedToLoad(error);
        });
    }
}
