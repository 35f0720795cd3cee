/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): every load
 * ends in no fill, reported on the main thread through the failure callback.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** The error code of a request that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Reports no fill to the failure action, on the main thread, as every load here ends. */
    public static void noFill(java.util.function.Consumer<LoadAdError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> onFailed.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
