/*
 * Fills the five bound views of a city holder from its inflated row, and sets them back to null on
 * unbind. The constructor looks each view up by id and expected type through the ButterKnife
 * helper. unbind clears the holder reference before the fields, so a second call is detected.
 */
package com.ixdelin.radiofmam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ixdelin.radiofmam.R;

import butterknife.internal.Utils;

public class RadiosByCityAdapter$RadiosByCityHolder_ViewBinding implements Unbinder
{
    private RadiosByCityAdapter.RadiosByCityHolder target;


    @UiThread
    public RadiosByCityAdapter$RadiosByCityHolder_ViewBinding(RadiosByCityAdapter.RadiosByCityHolder holder, View view)
    {
        this.target = holder;
        // Each lookup throws if the id is absent from the row or the view has another type, and
        // the quoted field name appears in the message.
        holder.cityName = Utils.findRequiredViewAsType(view, R.id.cityName, "field 'cityName'", TextView.class);
        holder.cityImage = Utils.findRequiredViewAsType(view, R.id.cityImage, "field 'cityImage'", ImageView.class);
        holder.tarjeta_radio = Utils.findRequiredViewAsType(view, R.id.card, "field 'tarjeta_radio'", RelativeLayout.class);
        holder.tabCountryName = Utils.findRequiredViewAsType(view, R.id.tab_indicator_base_country_name, "field 'tabCountryName'", TextView.class);
        holder.tabCityName = Utils.findRequiredViewAsType(view, R.id.tab_indicator_base_city_name, "field 'tabCityName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        RadiosByCityAdapter.RadiosByCityHolder holder = target;
        // A repeated unbind finds target already null and throws instead of silently doing
        // nothing.
        if(holder == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            // target is cleared first, which is what makes the check above catch a second call.
            target = null;
            holder.cityName = null;
            holder.cityImage = null;
            holder.tarjeta_radio = null;
            holder.tabCountryName = null;
            holder.tabCityName = null;
            return;
        }
    }
}
