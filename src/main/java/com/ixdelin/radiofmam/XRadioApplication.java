/*
 * Holds the app-wide objects: the RadioManager whose session supplies the ad unit ids, an
 * AdManager for interstitial and banner ads, and the app-open ad manager. onCreate sets the static
 * instance, which every static helper here relies on. loadSettings gives each new manager its
 * settings once. initSdks hands the splash unit id to the app-open manager, and initAds loads the
 * app-open ad only after the ads SDK has initialized. Activities report resume and pause through
 * static calls; canShowInterstitial combines that visibility with whether an interstitial is
 * loaded.
 */
package com.ixdelin.radiofmam;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.reflect.TypeToken;
import com.ixdelin.radiofmam.ypylibs.ads.AppOpenManager;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.ApiResponse;
import unnamed.RadioApi;
import unnamed.RadioManager;

/**
 * The application: holds the data manager and the ads, and tells the app-open ads when the app
 * is in the foreground.
 */
public class XRadioApplication extends Application {
    /**
     * Set in onCreate. The static methods all read it.
     */
    private static XRadioApplication instance;
    /**
     * Written by activityResumed and activityPaused, and read only by canShowInterstitial.
     */
    private static boolean activityVisible;

    public RadioManager dataManager;
    public AdManager adManager;
    public boolean interstitialShown;
    private AppOpenManager appOpenManager;

    public static XRadioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adManager = new AdManager();
        appOpenManager = new AppOpenManager(this);
        loadSettings(this);
    }

    /**
     * A data manager that has not had its settings yet (at the start, or made after an exit
     * released the previous one) gets the bundled settings file's values, with the stored
     * preferences over them, and becomes the app's dataManager.
     */
    public static void loadSettings(Context context) {
        RadioManager manager = RadioManager.getInstance();
        // This is an identity check. For the same manager, the settings are already in and repeat
        // calls do nothing. A new instance, made after the old one was released, fails the check
        // and gets loaded.
        if (manager == instance.dataManager) {
            return;
        }
        ApiResponse<AdConfig> bundled = RadioApi.loadCachedJson(context, "adconfig.json", new TypeToken<ApiResponse<AdConfig>>() {}.getType());
        ArrayList<AdConfig> settings = bundled != null ? bundled.getData() : null;
        // Only the first entry of the bundled list is used. When the file is missing or its list
        // is empty, the manager's own session is passed back in instead.
        manager.setSession(context, settings != null && !settings.isEmpty() ? settings.get(0) : manager.getSession());
        instance.dataManager = manager;
    }

    public void initSdks(Callback callback) {
        // The splash unit id comes from the session, so this has to run after loadSettings.
        appOpenManager.setAdUnitId(dataManager.getSession().getSplashAdId());
        callback.onSuccess();
    }

    public void initAds(Activity activity, Callback callback) {
        // The app-open ad loads and the callback fires only when SDK initialization reports back.
        MobileAds.initialize(activity, status -> {
            appOpenManager.loadAd(null, null);
            callback.onSuccess();
        });
    }

    public void loadInterstitial(Activity activity, Callback callback) {
        // The Callback methods are passed as the Runnables that the loader calls.
        adManager.load(callback::onSuccess, callback::onFailure);
    }

    /**
     * An interstitial is shown only over a visible screen, once one has loaded.
     */
    public static boolean canShowInterstitial() {
        return activityVisible && instance.adManager.isLoaded();
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    public static void allowAppOpenAds() {
        instance.appOpenManager.setObserving(true);
    }

    public static void suppressAppOpenAds() {
        instance.appOpenManager.setObserving(false);
    }

    public interface Callback {
        void onFailure();

        void onSuccess();
    }

    /**
     * The interstitial and the banners, with the unit ids of the session's settings.
     */
    public class AdManager {
        /**
         * Null until a load succeeds, and set back to null after each dismissal or failure. Each
         * loaded ad therefore serves a single show.
         */
        private InterstitialAd interstitial;

        public boolean isLoaded() {
            return interstitial != null;
        }

        public void load(Runnable onLoaded, Runnable onFailed) {
            InterstitialAd.load(XRadioApplication.this, dataManager.getSession().getInterstitialId(), new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitial = ad;
                            if (onLoaded != null) onLoaded.run();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitial = null;
                            if (onFailed != null) onFailed.run();
                        }
                    });
        }

        public void showInterstitial(Runnable onClosed, Runnable onFailed) {
            // With no loaded ad, or no current activity to show it on, onFailed runs at once.
            if (interstitial == null || appOpenManager.currentActivity == null) {
                onFailed.run();
                return;
            }
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad is cleared before the callback runs, so the callback can start the
                    // next load.
                    interstitial = null;
                    onClosed.run();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                    interstitial = null;
                    onFailed.run();
                }
            });
            // The ad is shown over the activity that the app-open manager tracks.
            interstitial.show(appOpenManager.currentActivity);
        }

        /**
         * Loads a banner into the container, which shows once an ad has loaded and hides when
         * none does.
         */
        public void showBanner(ViewGroup container, boolean show) {
            // When show is false, the container is left exactly as it was, visibility included.
            if (container == null || !show) {
                return;
            }
            AdView adView = new AdView(container.getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(dataManager.getSession().getBannerId());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    container.setVisibility(View.GONE);
                }
            });
            // Old views are removed first, so repeat calls replace the banner instead of stacking
            // banners.
            container.removeAllViews();
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }

        public void showFloatingBanner(ViewGroup container, boolean isFloating, boolean show) {
            showBanner(container, show);
        }
    }
}
