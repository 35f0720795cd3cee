/*
 * Wires the splash activity's two view fields: the constructor finds the progress indicator and
 * background layout by id in the given root view and assigns them to the target, and unbind clears
 * them.
 */
package com.ixdelin.radiofmam;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

public class XRadioSplashActivity_ViewBinding implements Unbinder {
  private XRadioSplashActivity target;

  @UiThread
  public XRadioSplashActivity_ViewBinding(XRadioSplashActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    target.mLayoutBg = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'mLayoutBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XRadioSplashActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mLayoutBg = null;
  }
}
