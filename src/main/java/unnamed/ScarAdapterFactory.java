/*
 * Loads interstitial, rewarded and banner ads for a placement. Each call builds a loader on the
 * calling thread, using query info fetched from the shared queryInfoGenerator by placement id, and
 * the inherited error handler. Only loadAd is posted to the UI thread. Interstitial and rewarded
 * loaders are recorded in loadedAds under their placement id once they report a load, while
 * banners are never recorded. The constructor creates the generator first and then hands that same
 * generator to the SignalAdapter, so signal collection and ad loading share one source of query
 * info.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;

public class ScarAdapterFactory extends AdapterFactoryBase {
    private QueryInfoGenerator<QueryInfo> queryInfoGenerator;

    @Override
    public void loadInterstitialAd(final Context context, final AdRequestConfig adRequestConfig, final InterstitialLoadCallback interstitialLoadCallback) {
        final InterstitialAdLoader interstitialAdLoader =
                new InterstitialAdLoader(context,
                        queryInfoGenerator.get(adRequestConfig.getPlacementId()), adRequestConfig, adsErrorHandler, interstitialLoadCallback);
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                interstitialAdLoader.loadAd(new AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        // Recorded only after a successful load, so a failed load leaves no entry
                        // for this placement.
                        loadedAds.put(adRequestConfig.getPlacementId(), interstitialAdLoader);
                    }
                });
            }
        });
    }

    @Override
    public void loadBannerAd(Context context, RelativeLayout relativeLayout, AdRequestConfig adRequestConfig, int widthInPixels, int heightInPixels, BannerLoadCallback bannerLoadCallback) {
        final BannerAdLoader bannerAdLoader = new BannerAdLoader(context,
                queryInfoGenerator.get(adRequestConfig.getPlacementId()), relativeLayout, adRequestConfig,
                widthInPixels, heightInPixels, adsErrorHandler, bannerLoadCallback);
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Passes a null listener, so a loaded banner is not added to loadedAds.
                bannerAdLoader.loadAd(null);
            }
        });
    }

    @Override
    public void loadRewardedAd(final Context context, final AdRequestConfig adRequestConfig, final RewardedLoadCallback rewardedLoadCallback) {
        final RewardedAdLoader rewardedAdLoader =
                new RewardedAdLoader(context,
                        queryInfoGenerator.get(adRequestConfig.getPlacementId()),
                        adRequestConfig, adsErrorHandler, rewardedLoadCallback);
        UiThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                rewardedAdLoader.loadAd(new AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        // As with interstitials, the rewarded loader is recorded only once it
                        // reports a load.
                        loadedAds.put(adRequestConfig.getPlacementId(), rewardedAdLoader);
                    }
                });
            }
        });
    }

    public ScarAdapterFactory(AdapterProvider<com.unity3d.scar.adapter.common.a> adapterProvider) {
        super(adapterProvider);
        // Must be set before the SignalAdapter below is built, since the adapter receives this
        // same instance.
        queryInfoGenerator = new QueryInfoGenerator<>();
        signalCollector = new SignalAdapter(queryInfoGenerator);
    }
}
