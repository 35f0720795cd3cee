/*
 * Lists states as RadioItem rows, each with a name, an icon and a frame where a native ad may be
 * shown. Binding fills the row from the item and attaches a click listener. That listener stores
 * the chosen state in the "locationPreferences" preferences and tells the main activity. When the
 * current RadioManager session allows an ad for that item, the bind starts one native ad load per
 * holder. The session is read again on every bind and in getItemViewType, so a changed session
 * takes effect as rows are rebound.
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
import unnamed.ImageLoader;
import unnamed.RadioItem;
import unnamed.RadioManager;

public class StateAdapter extends BaseRecyclerAdapter<RadioItem> {

    private int itemLayoutId;
    private final String imagePath;

    private final int spanCount;
    private final int maxItems;
    private int viewTypeAd = 0;
    private int viewTypeItem = 1;

	/**
	 * items goes to the base adapter; imagePath is later passed to RadioItem.resolveImageUrl to
	 * build each icon's URL.
	 */
	public StateAdapter(Context context,
                        ArrayList<RadioItem> items,
                        String imagePath,
                        int spanCount,
                        int maxItems) {
		super(context, items);
		this.spanCount = spanCount;
		this.maxItems = maxItems;
		this.itemLayoutId = R.layout.item_state;
        this.imagePath = imagePath;
	}
	
	@Override
	public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateItemHolder builds a StateHolder for every view type.
		final StateHolder stateHolder = (StateHolder) holder;

        final RadioItem radioItem = items.get(position);
        stateHolder.stateName.setText(radioItem.getTitle());

        if(!TextUtils.isEmpty(radioItem.getImage())) {
            // Clears any load pending on this recycled ImageView before the load for this item
            // starts.
            ImageLoader.cancel(stateHolder.imageState);
            ImageLoader.load(
                    context,
                    stateHolder.imageState,
                    radioItem.resolveImageUrl(imagePath),
                    R.drawable.ico_station
            );
        } else {
            // Items without an image get the station icon directly, which also replaces whatever
            // icon a recycled holder showed.
            stateHolder.imageState.setImageResource(R.drawable.ico_station);
        }

        // A new listener is made on each bind, so a click refers to the item shown now, not one
        // the holder showed earlier.
        stateHolder.layoutRoot.setOnClickListener(new StateClickListener(radioItem));

        AdConfig session = RadioManager.getInstance().getSession();
        // Session ids that start with "@" count as guest sessions, and those never get ads; with
        // no session, as in getItemViewType, nativeAdsEvery is 0.
        boolean hasGuestSession = session != null && session.getSessionId().startsWith("@");
        int nativeAdsEvery = session != null ? session.getNativeAdsEvery() : 0;

        // Ads go on every nativeAdsEvery-th item by the item's own position, not its adapter
        // position. With nativeAdsEvery 5, items 0, 5 and 10 qualify. A value of 0 turns ads off.
        // Shown code only ever sets adLoading to true, so each holder starts at most one ad load;
        // rebound to another qualifying item, it keeps the ad it has.
        if(!hasGuestSession &&
                (nativeAdsEvery != 0) &&
                (radioItem.position % nativeAdsEvery == 0)) {
            // session cannot be null here, because nativeAdsEvery is non-zero only when a session
            // exists.
            String unitId = session.getNativeAdsId();

            // A unit id of "-" means no ad is requested for this row.
            if(!unitId.equals("-") && !stateHolder.adLoading) {

                // Set before the request is made, so a rebind while the ad is still loading does
                // not start a second load.
                stateHolder.adLoading = true;

                AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
                builder.forNativeAd(
                        new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                                // A holder keeps at most one NativeAd; the earlier one is
                                // destroyed before it is replaced.
                                if(stateHolder.nativeAd != null) {
                                    stateHolder.nativeAd.destroy();
                                }

                                stateHolder.nativeAd = unifiedNativeAd;

                                // Inflated without a parent and added to mAdLayout after any
                                // earlier ad view is removed, so the frame holds one ad view.
                                NativeAdView adView = (NativeAdView)inflater.inflate(R.layout.mm_native_ads_layout, null);

                                // radioItem is the item bound when the load started, which may
                                // differ from the item the holder shows when the ad arrives.
                                populateNativeAdView(unifiedNativeAd, adView, radioItem.position);

                                stateHolder.mAdLayout.removeAllViews();

                                stateHolder.mAdLayout.addView(adView);

                            }
                        });

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else {
            // Rows that should show no ad have their ad frame emptied, which also clears an ad
            // left by a recycled holder.
            stateHolder.mAdLayout.removeAllViews();
        }
	}
	
	/**
	 * Every row uses itemLayoutId whatever viewType is passed, so ad rows and item rows share one
	 * layout and one holder type.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType) {
		View view = inflater.inflate(itemLayoutId, viewGroup, false);
		return new StateHolder(view);
	}

    /**
     * Unlike onBindItemHolder, which tests the item's own position and skips guest sessions, this
     * tests the adapter position and ignores the guest prefix. With nativeAdsEvery 3, positions 0,
     * 3 and 6 get viewTypeAd.
     */
    @Override
    public int getItemViewType(int position) {
        AdConfig session = RadioManager.getInstance().getSession();

        int nativeAdsEvery = session != null ? session.getNativeAdsEvery() : 0;

        // advert ?
        if((nativeAdsEvery != 0) && (position % nativeAdsEvery == 0)) {
            return viewTypeAd;
        }

        // listing item
        return viewTypeItem;
    }

    /**
     * Saves the clicked state's id and title under "stateId" and "stateName", then calls
     * onStateSelected. context must be an XMultiRadioMainActivity, or the cast throws
     * ClassCastException.
     */
    public class StateClickListener implements View.OnClickListener {

        RadioItem state;

        public StateClickListener(RadioItem state) {
            this.state = state;
        }

        @Override
        public void onClick(View view) {
            XMultiRadioMainActivity activity = (XMultiRadioMainActivity) context;

            SharedPreferences locPreferences = context.getSharedPreferences("locationPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = locPreferences.edit();
            editor.putLong("stateId", state.getId());
            editor.putString("stateName", state.getTitle());
			// commit writes synchronously, so the values are stored before onStateSelected runs.
			editor.commit();
            activity.onStateSelected();
        }
    }

    public class StateHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ad_frame_state)
        public LinearLayout mAdLayout;
        @BindView(R.id.textState)
        public TextView stateName;
        @BindView(R.id.layoutRootState)
        public RelativeLayout layoutRoot;
        @BindView(R.id.imageState)
        public ImageView imageState;

        private boolean adLoading = false;
        /**
         * The ad shown in mAdLayout, kept so it can be destroyed when a newer ad arrives.
         */
        private NativeAd nativeAd = null;

        public StateHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // If the layout sets marquee ellipsizing, the selected state is what lets long names
            // scroll.
            stateName.setSelected(true);
        }
    }
}
