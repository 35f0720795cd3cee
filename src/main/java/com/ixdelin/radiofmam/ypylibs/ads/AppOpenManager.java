/*
 * Loads one app-open ad and shows it over a splash screen when the app returns to the foreground.
 * The activity callbacks keep currentActivity pointed at the visible activity. Once
 * setObserving(true) is called, a process-level ON_START runs onStart. With a usable ad, onStart
 * checks the stored last-ad time and, if more than two minutes have passed, starts the splash
 * activity. The splash calls back through onReady into showAdIfAvailable, which shows the ad on
 * the splash or, with no usable ad, closes the splash and loads one; a dismissed ad is dropped and
 * the next is preloaded.
 */
package com.ixdelin.radiofmam.ypylibs.ads;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ixdelin.radiofmam.XRadioApplication;
import com.ixdelin.radiofmam.XRadioSplashActivity;
import com.ixdelin.radiofmam.ypylibs.activity.AeriusRestoreSplashActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Loads App Open Ads and shows them when the app comes to the foreground.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Read by each AppOpenAd.load call, so a change through setAdUnitId takes effect from the next
     * load.
     */
    public String adUnitId;
    /**
     * Updated by onActivityStarted and onActivityResumed; checkAndShowAd and the shown-ad callback
     * read preferences through it, and startSplashActivity launches from it.
     */
    public Activity currentActivity;

    /**
     * Static, so one flag is shared by every instance; it blocks a second show while one ad is on
     * screen.
     */
    private static boolean isShowingAd = false;

    private AppOpenAd appOpenAd = null;

    /**
     * Wall-clock milliseconds of the last successful load; isAdFresh measures age from it.
     */
    private long loadTime = 0;

    /**
     * Mirrors whether this object is registered with the process lifecycle; onStart also requires
     * it before showing.
     */
    private boolean observing = false;

    private final XRadioApplication application;

    /**
     * Set once a splash has been started; checkAndShowAd only skips a new splash when this is set
     * and the current activity is XRadioSplashActivity.
     */
    private boolean splashShown = false;

    private ProgressDialog progressDialog = null;

    /**
     * Activity tracking starts here, but foreground events are only received after
     * setObserving(true).
     */
    public AppOpenManager(XRadioApplication application) {
        this.adUnitId = "ca-app-pub-3940256099942544/1033173712";
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Finishes the splash that hosts the ad and clears its static instance, so a later call does
     * nothing for it; any exception is swallowed.
     */
    private void closeSplash() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (AeriusRestoreSplashActivity.instance != null) {
                AeriusRestoreSplashActivity.instance.finish();
                AeriusRestoreSplashActivity.instance = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Adds or removes the observer only on a real change of state, so repeated calls with the same
     * value never register twice.
     */
    public void setObserving(boolean observing) {
        if (observing && !this.observing) {
            this.observing = true;
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        } else if (!observing && this.observing) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        }
        this.observing = observing;
    }

    /**
     * Request an ad.
     */
    public void loadAd(final Callback onLoaded, final Callback onFailed) {
        // An already loaded ad under four hours old is reused and reported as loaded without a new
        // request.
        if (isAdAvailable()) {
            if (onLoaded != null) {
                onLoaded.onComplete();
            }
            return;
        }

        try {

            AdRequest request = createAdRequest();
            AppOpenAd.load(
                    application, adUnitId, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            // Stamped at load time, so the four-hour window counts from loading,
                            // not from showing.
                            loadTime = (new Date()).getTime();
                            if (onLoaded != null) {
                                onLoaded.onComplete();
                            }

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load also ends any waiting splash, so the user is not left
                            // on it.
                            closeSplash();
                            if (onFailed != null) {
                                onFailed.onComplete();
                            }

                        }
                    });
        } catch (Exception e) {

            // A synchronous failure from load is reported through the same failure callback.
            if (onFailed != null) {
                onFailed.onComplete();
            }
        }

    }

    /**
     * A default request with no extra targeting or options.
     */
    private AdRequest createAdRequest() {
        return new AdRequest.Builder()
                .build();
    }

    /**
     * Shows the splash (and through it the ad) only after a two-minute gap. Example: lastAd stored
     * at 100,000 ms and now 250,000 ms gives 150,000 > 120,000, so the splash starts; with no
     * stored value the default 0 makes the gap always large enough.
     */
    public void checkAndShowAd() {
        SharedPreferences prefs = currentActivity.getSharedPreferences("locationPreferences", Context.MODE_PRIVATE);
        Long lastAdTime = prefs.getLong("lastAd", 0);

        boolean shouldShowSplash = ((new Date()).getTime() - lastAdTime > (60_000 * 2));
        if (shouldShowSplash) {
            // Starts a splash unless one has already been started and the user is still on
            // XRadioSplashActivity.
            if (!splashShown || !(currentActivity instanceof XRadioSplashActivity)) {
                splashShown = true;
                startSplashActivity();
            }
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Shows the ad if one isn't already showing, otherwise loads a new one.
     */
    private void showAdIfAvailable() {
        // Either branch ends with an ad loaded or on its way: a usable ad is shown, otherwise the
        // splash is closed and a load begins.
        if (!isShowingAd && isAdAvailable()) {
            isShowingAd = true;

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // A shown ad cannot be shown again, so it is dropped and a replacement
                            // is preloaded.
                            appOpenAd = null;
                            isShowingAd = false;
                            closeSplash();
                            loadAd(null, null);

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The unshown ad is kept, so a later attempt can reuse it while it is
                            // still fresh.
                            closeSplash();
                            isShowingAd = false;
                        }

                        /**
                         * Records when the ad was last shown.
                         */
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // This timestamp is what checkAndShowAd compares against for its
                            // two-minute gap.
                            SharedPreferences prefs = currentActivity.getSharedPreferences("locationPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = prefs.edit();
                            long date = (new Date()).getTime();
                            edit.putLong("lastAd", date);
                            edit.apply();
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown on the splash activity, which must already exist;
            // startSplashActivity only reaches here through the splash's onReady.
            appOpenAd.show(AeriusRestoreSplashActivity.instance);
        } else {
            closeSplash();
            loadAd(null, null);
        }
    }

    /**
     * The callback is set before the splash starts so the splash can call it once it is ready;
     * nothing happens without a current activity.
     */
    private void startSplashActivity() {
        if (currentActivity != null) {

            AeriusRestoreSplashActivity.setCallback(new AeriusRestoreSplashActivity.Callback() {
                @Override
                public void onReady() {
                    showAdIfAvailable();
                }
            });
            Intent intent = new Intent(currentActivity, AeriusRestoreSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            currentActivity.startActivity(intent);


        }
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Only a usable ad can trigger the splash; otherwise an ad older than four hours is
        // replaced, while a missing ad is not loaded here. Any exception is caught and ignored.
        try {
            if (!isShowingAd && isAdAvailable() && observing) {
                checkAndShowAd();
            } else if (appOpenAd != null && !isAdFresh(4)) {
                loadAd(null, null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Example: isAdFresh(4) allows 4 × 3,600,000 = 14,400,000 ms; an ad loaded 14,400,000 ms ago
     * or earlier is stale.
     */
    private boolean isAdFresh(long hours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3_600_000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Both the show path and loadAd's shortcut use this four-hour rule.
        return appOpenAd != null && isAdFresh(4);
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While the splash is current, later activities do not replace it, so the ad keeps the
        // splash as its host; once the splash is finishing, the next activity takes its place.
        if (!(currentActivity instanceof AeriusRestoreSplashActivity) || currentActivity.isFinishing()) {
            currentActivity = activity;
        }
    }

    /**
     * Same rule as onActivityStarted, applied again on resume.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (!(currentActivity instanceof AeriusRestoreSplashActivity) || currentActivity.isFinishing()) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Completion hook for loadAd; success and failure each take their own instance, and null means
     * no notice.
     */
    public interface Callback {
        void onComplete();
    }

}
