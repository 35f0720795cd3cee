/*
 * Adapts a list of Country items to RecyclerView rows, each with a name, a country image and an ad
 * frame that may hold a native ad. The row layout is fixed at construction from layoutStyle, and a
 * tap saves the country to preferences before telling the hosting XMultiRadioMainActivity. Whether
 * a row loads an ad depends on the shared session from RadioManager, with its interval, unit id
 * and session id checked on each bind; a holder keeps its ad and flags across binds until a non-ad
 * bind releases them.
 */
package com.ixdelin.radiofmam.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.XMultiRadioMainActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import unnamed.AdConfig;
import unnamed.BaseRecyclerAdapter;
import unnamed.Country;
import unnamed.ImageLoader;
import unnamed.RadioManager;

public class CountryAdapter extends BaseRecyclerAdapter<Country> {
    private final int displayMode;
    private final int layoutStyle;
    /**
     * Chosen once here; onCreateItemHolder inflates it for every view type.
     */
    private int layoutRes;
    private final String languageCode;

    /**
     * getItemViewType returns 0 or 1, but onCreateItemHolder does not branch on them, so both get
     * the same layout.
     */
    private int adViewType = 0;
    private int countryViewType = 1;
    public CountryAdapter(Context context ,ArrayList<Country> data,String languageCode,int displayMode,int layoutStyle) {
        super(context, data);
        this.displayMode = displayMode;
        this.layoutStyle = layoutStyle;
        layoutRes = R.layout.item_country_grid;
        // Style 1 gives the list layout, 3 and 5 the diagonal grid, and 4 or any other value the
        // default grid.
        if (layoutStyle == 1){
           layoutRes =  R.layout.item_country_list;
        }
        else if (layoutStyle == 3 || layoutStyle==5){
            layoutRes = R.layout.item_country_grid_diagonal;
        }
        else if (layoutStyle == 4){
            layoutRes = R.layout.item_country_grid;
        }
        this.languageCode = languageCode;
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int pos) {
        final Country country = items.get(pos);

        final CountryHolder countryHolder = (CountryHolder) holder;
        countryHolder.countryName.setText(country.getName());

        // TextUtils.isEmpty treats null and "" alike, so either shows the placeholder without a
        // load.
        if (!TextUtils.isEmpty(country.getImage())) {
            ImageLoader.cancel(countryHolder.imageCountry);
            ImageLoader.load(context,countryHolder.imageCountry, country.resolveImageUrl(languageCode),R.drawable.no_country_picture);
        }
        else{
            countryHolder.imageCountry.setImageResource(R.drawable.no_country_picture);
        }

        // A fresh listener on each bind, so a recycled holder's tap refers to the country it now
        // shows.
        countryHolder.layoutRoot.setOnClickListener(new CountryClickListener(country));

        AdConfig adConfig = RadioManager.getInstance().getSession();
        // An ads status that starts with "@" turns native ads off, and so does a missing ad config.
        boolean disabledAds = adConfig == null || adConfig.getSessionId().startsWith("@");
        // An interval of 0, also used when there is no config, turns ads off for every row and
        // keeps the modulo below from dividing by zero.
        int adEvery = adConfig != null ? adConfig.getNativeAdsEvery() : 0;
        if (!disabledAds && adEvery != 0) {
            // Uses the country's own position field: with an interval of 5, countries at positions
            // 0, 5, 10 and so on get an ad.
            if (country.position % adEvery == 0) {
                String adUnitId = adConfig.getNativeAdsId();
                // "-" as the unit id means no ad; this returns early, so the ad frame keeps
                // whatever it held before, as a holder's ad does while loaded or loading.
                if (adUnitId.equals("-") || countryHolder.adLoaded)
                {
                    return;
                }

                // Set before the asynchronous load, so binding this holder again while the request
                // is in flight starts no second one.
                countryHolder.adLoaded = true;

                AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            // OnLoadedListener implementation.
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {

                                // A holder keeps one native ad, so the previous one is destroyed
                                // before being replaced.
                                if (countryHolder.nativeAd != null){
                                    countryHolder.nativeAd.destroy();
                                }
                                countryHolder.nativeAd =nativeAd;
                                NativeAdView framesAdView = (NativeAdView) inflater
                                        .inflate(R.layout.ad_unified, null);

                                populateNativeAdView(nativeAd,framesAdView,country.position);

                                countryHolder.mAdLayout.removeAllViews();
                                countryHolder.mAdLayout.addView(framesAdView);
                            }

                        });

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
            else {
                // Releasing the ad also resets adLoaded, so this holder loads a fresh ad if later
                // bound to an ad row.
                if (countryHolder.nativeAd != null){
                    countryHolder.nativeAd.destroy();
                    countryHolder.nativeAd = null;
                    countryHolder.adLoaded =false;
                }

                // Runs on every non-ad bind, so a recycled holder never keeps an ad from its
                // previous row.
                countryHolder.mAdLayout.removeAllViews();
            }

        }
        else {
            if (countryHolder.nativeAd != null){
                countryHolder.nativeAd.destroy();
                countryHolder.nativeAd = null;
                countryHolder.adLoaded =false;
            }

            countryHolder.mAdLayout.removeAllViews();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(layoutRes, parent, false);
        return new CountryHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Works on the adapter position: with an interval of 3, positions 0, 3 and 6 get
        // adViewType and the rest countryViewType.
        AdConfig adConfig = RadioManager.getInstance().getSession();

        int adEvery = 0;
        if (adConfig != null)
        {
            adEvery = adConfig.getNativeAdsEvery();
        }
        int viewType;
        if (adEvery !=0 && position % adEvery == 0){
            viewType = adViewType;
        }
        else{
            viewType = countryViewType;
        }

        return  viewType;
    }

    public class CountryClickListener implements View.OnClickListener {
        Country country;

        public CountryClickListener(Country country) {
            this.country = country;
        }

        @Override
        public void onClick(View view) {
            Context context = CountryAdapter.this.context;
            // The adapter's context must be an XMultiRadioMainActivity, or this cast throws.
            XMultiRadioMainActivity activity = (XMultiRadioMainActivity)context;

            SharedPreferences appPref =
                    context.getSharedPreferences("locationPreferences",
                            Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = appPref.edit();
            editor.putLong("countryId",country.getId());
            editor.putString("countryName",country.getName());
            // commit writes synchronously, so the saved id and name are stored before
            // onCountrySelected runs.
            editor.commit();

            activity.onCountrySelected(country.getId());
        }
    }

    public class CountryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textCountry)
        public TextView countryName;

        @BindView(R.id.imageCountry)
        public ImageView imageCountry;

        @BindView(R.id.layoutRoot)
        public RelativeLayout layoutRoot;

        @BindView(R.id.ad_frame)
        public LinearLayout mAdLayout;

        /**
         * True from the start of an ad load for this holder until a non-ad bind releases the ad.
         */
        public boolean adLoaded =false;

        /**
         * The ad this holder shows, destroyed when replaced or when the row stops showing ads.
         */
        private NativeAd nativeAd = null;
        public CountryHolder(View view) {
            super(view);
            // Fills the @BindView fields, which countryName on the next line needs.
            ButterKnife.bind(CountryHolder.this, view);
            countryName.setSelected(true);

        }
    }
}
