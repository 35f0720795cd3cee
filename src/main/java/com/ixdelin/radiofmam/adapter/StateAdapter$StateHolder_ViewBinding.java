/*
 * Looks up the four child views a StateHolder needs by resource id and stores them in the holder's
 * public fields. Construction fails if any of these views is missing or of another type. unbind
 * later sets those fields back to null.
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

public class StateAdapter$StateHolder_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind runs; null means the bindings were already released.
   */
  private StateAdapter.StateHolder target;

  @UiThread
  public StateAdapter$StateHolder_ViewBinding(StateAdapter.StateHolder target, View source) {
    this.target = target;

    target.stateName = Utils.findRequiredViewAsType(source, R.id.textState, "field 'stateName'", TextView.class);
    target.imageState = Utils.findRequiredViewAsType(source, R.id.imageState, "field 'imageState'", ImageView.class);
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layoutRootState, "field 'layoutRoot'", RelativeLayout.class);
    target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_frame_state, "field 'mAdLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateAdapter.StateHolder target = this.target;
    // The binding's own reference is cleared before the fields, so a second unbind finds null here
    // and throws instead of repeating the release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.stateName = null;
    target.imageState = null;
    target.layoutRoot = null;
    target.mAdLayout = null;
  }
}
