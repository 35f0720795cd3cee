/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): every load
 * ends in no fill, reported on the main thread through the failure callback.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    /**
     * Width and height are dropped, while the SDK's AdSize keeps them for getWidth and getHeight.
     */
    public AdSize(int width, int height) {
    }
}
