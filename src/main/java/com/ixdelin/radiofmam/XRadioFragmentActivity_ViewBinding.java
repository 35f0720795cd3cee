/*
 * Binds the activity's background layout field to its view when the activity is bound, and sets it
 * back to null on unbind so the activity keeps no view reference afterwards.
 */
package com.ixdelin.radiofmam;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class XRadioFragmentActivity_ViewBinding implements Unbinder {
    private XRadioFragmentActivity target;

    @UiThread
    public XRadioFragmentActivity_ViewBinding(XRadioFragmentActivity target, View source) {
        this.target = target;

        target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.id_rl_bg, "field 'mLayoutBg'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XRadioFragmentActivity target = this.target;
        // The first unbind sets the target to null, so a second call throws here instead of
        // clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutBg = null;
    }
}
