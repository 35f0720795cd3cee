/*
 * Binds the welcome text field and attaches click listeners to the privacy, terms and accept
 * views. Each listener forwards to the activity's single onClick, which tells the views apart by
 * their ids. The three views are kept in fields so that unbind can remove their listeners and drop
 * the references. Unbind sets the target to null first, so a second call throws.
 */
package com.ixdelin.radiofmam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class XRadioGrantActivity_ViewBinding implements Unbinder {
    private XRadioGrantActivity target;
    private View viewPrivacy;
    private View viewTerms;
    private View viewAccept;

    @UiThread
    public XRadioGrantActivity_ViewBinding(final XRadioGrantActivity target, View source) {
        this.target = target;

        View view;
        target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.id_tv_info, "field 'mTvInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_tv_privacy, "method 'onClick'");
        viewPrivacy = view;
        // Butter Knife's debouncing listener ignores a click that arrives before an earlier one
        // has finished being handled, so a quick double tap fires onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_terms, "method 'onClick'");
        viewTerms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_btn_accept, "method 'onClick'");
        viewAccept = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        XRadioGrantActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInfo = null;

        // These stored views are the only references to the clickable views, because the activity
        // keeps a field only for the text view.
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewTerms.setOnClickListener(null);
        viewTerms = null;
        viewAccept.setOnClickListener(null);
        viewAccept = null;
    }
}
