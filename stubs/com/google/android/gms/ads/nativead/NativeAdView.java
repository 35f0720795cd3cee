/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): every load
 * ends in no fill, reported on the main thread through the failure callback.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    /**
     * Ignored here, unlike the SDK.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
