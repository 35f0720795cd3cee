package com.ixdelin.radiofmam.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

/**
 * Looks up the holder's four views in the row and clears them again on unbind.
 */
public class StateAdapter$StateHolder_ViewBinding implements Unbinder {
  private StateAdapter.StateHolder target;

  @UiThread
  public StateAdapter$StateHolder_ViewBinding(StateAdapter.StateHolder target, View source) {
    this.target = target;

    target.stateName = Utils.findRequiredViewAsType(source, 2131362711, "field 'stateName'", TextView.class);
    target.imageState = Utils.findRequiredViewAsType(source, 2131362197, "field 'imageState'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, 2131362246, "field 'layoutRoot'", RelativeLayout.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, 2131362250, "field 'mAdLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateAdapter.StateHolder target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.stateName = null;
    target.imageState = null;
    target.layoutRoot = null;
    target.mAdLayout = null;
  }
}
