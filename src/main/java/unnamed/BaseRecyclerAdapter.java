/*
 * Splits RecyclerView's holder callbacks into two abstract hooks that subclasses fill in, sizes
 * the list from the item list, and offers a helper that fills a native ad view. The list is kept
 * as passed, not copied, so changes to it show only after the caller notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixdelin.radiofmam.R;

import java.util.ArrayList;

/**
 * An adapter over a list of items; subclasses create and bind the holders.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    protected final ArrayList<T> items;
    protected final LayoutInflater inflater;

    public BaseRecyclerAdapter(Context context, ArrayList<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void onBindItemHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no holder is created for it.
        return items != null ? items.size() : 0;
    }

    /**
     * Shows a loaded native ad's headline in the ad view and hands the ad to it.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, int position) {
        // The ad layout must contain a view with the id ad_headline.
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        // The headline view is registered before the ad is set, so the ad view knows which view
        // shows that asset when it takes the ad.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
    }
}
