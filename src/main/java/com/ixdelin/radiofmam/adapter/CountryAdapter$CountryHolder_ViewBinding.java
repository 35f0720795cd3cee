/*
 * Fills the four view fields of a CountryAdapter.CountryHolder from the views with matching ids in
 * a row view, and clears them on unbind. Utils.findRequiredViewAsType fails when a view is missing
 * or of another type, naming the field in its message, so a row layout must contain all four ids.
 */
package com.ixdelin.radiofmam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixdelin.radiofmam.R;

import butterknife.internal.Utils;

public class CountryAdapter$CountryHolder_ViewBinding implements Unbinder {
    private CountryAdapter.CountryHolder target;

    @UiThread
    public CountryAdapter$CountryHolder_ViewBinding(CountryAdapter.CountryHolder target, View source) {
        this.target = target;

        target.countryName = Utils.findRequiredViewAsType(source, R.id.textCountry, "field 'countryName'", TextView.class);
        target.imageCountry = Utils.findRequiredViewAsType(source, R.id.imageCountry, "field 'imageCountry'", ImageView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRoot, "field 'layoutRoot'", RelativeLayout.class);
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_frame, "field 'mAdLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryAdapter.CountryHolder holder = target;

        // A second unbind throws, because the first one nulls target.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first marks the binding as used before the holder's fields are reset.
        target = null;

        holder.countryName = null;
        holder.imageCountry = null;
        holder.layoutRoot = null;
        holder.mAdLayout = null;
    }
}
