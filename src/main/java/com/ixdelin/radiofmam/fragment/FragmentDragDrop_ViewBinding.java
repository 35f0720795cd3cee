/*
 * Binds the fragment's views and click handlers in the manner of a ButterKnife binder. The
 * constructor looks up each required view by id, casts it and stores it in the target's field.
 * Clickable views get debouncing listeners that forward to the target's onClick. unbind reverses
 * all of this and must be called at most once: the target reference doubles as the bound flag, and
 * a second call throws. The four social layouts pass their stored layout view to onClick rather
 * than the clicked view; the other buttons pass the clicked view.
 */
package com.ixdelin.radiofmam.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixdelin.radiofmam.R;
import com.like.LikeButton;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the FragmentDragDrop views and routes its buttons to onClick. A MaterialRippleLayout
 * hands its click listener to its child, so the layout itself is what onClick receives.
 */
public class FragmentDragDrop_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to detect that the bindings were already cleared.
   */
  private FragmentDragDrop target;
  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBtnBack;
  private View viewLayoutFb;
  private View viewLayoutTw;
  private View viewLayoutWeb;
  private View viewLayoutInsta;
  private View viewBtnPlayDdl;
  private View viewBtnPrevious;
  private View viewBtnNext;
  private View viewBtnShare;

  @UiThread
  public FragmentDragDrop_ViewBinding(final FragmentDragDrop target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The description string is used in that error message.
    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'mImgBg'", ImageView.class);
    target.mLayoutDragDropBg = Utils.findRequiredViewAsType(source, R.id.layout_drag_drop_bg, "field 'mLayoutDragDropBg'", RelativeLayout.class);
    target.mImgCoverArt = Utils.findRequiredViewAsType(source, R.id.img_cover_art, "field 'mImgCoverArt'", ImageView.class);
    target.mImgOverlay = Utils.findRequiredViewAsType(source, R.id.img_overlay, "field 'mImgOverlay'", ImageView.class);
    target.mTvRadioName = Utils.findRequiredViewAsType(source, R.id.tv_radio_name, "field 'mTvRadioName'", TextView.class);
    target.mTvBitRate = Utils.findRequiredViewAsType(source, R.id.tv_bitrate, "field 'mTvBitRate'", TextView.class);
    target.mTvSong = Utils.findRequiredViewAsType(source, R.id.tv_song, "field 'mTvSong'", TextView.class);
    target.mTvSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mTvSinger'", TextView.class);
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
    target.mTvBuffering = Utils.findRequiredViewAsType(source, R.id.tv_buffering, "field 'mTvBuffering'", TextView.class);
    // The play button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_play_ddl, "field 'mBtnPlay' and method 'onClick'");
    target.mBtnPlay = Utils.castView(view, R.id.btn_play_ddl, "field 'mBtnPlay'", FloatingActionButton.class);
    viewBtnPlayDdl = view;
    // The debouncing listener swallows clicks that follow each other too closely, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fb, "field 'mLayoutFb' and method 'onClick'");
    target.mLayoutFb = Utils.castView(view, R.id.layout_fb, "field 'mLayoutFb'", MaterialRippleLayout.class);
    viewLayoutFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the stored layout instead of v, so onClick sees the layout's id whichever view
        // actually fired the click.
        target.onClick(viewLayoutFb);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tw, "field 'mLayoutTw' and method 'onClick'");
    target.mLayoutTw = Utils.castView(view, R.id.layout_tw, "field 'mLayoutTw'", MaterialRippleLayout.class);
    viewLayoutTw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(viewLayoutTw);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_insta, "field 'mLayoutInsta' and method 'onClick'");
    target.mLayoutInsta = Utils.castView(view, R.id.layout_insta, "field 'mLayoutInsta'", MaterialRippleLayout.class);
    viewLayoutInsta = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(viewLayoutInsta);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_web, "field 'mLayoutWeb' and method 'onClick'");
    target.mLayoutWeb = Utils.castView(view, R.id.layout_web, "field 'mLayoutWeb'", MaterialRippleLayout.class);
    viewLayoutWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(viewLayoutWeb);
      }
    });
    // The like button, seek bar, loading indicator and text views are bound as fields only, with
    // no click handling here.
    target.mBtnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'mBtnLike'", LikeButton.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar_volume, "field 'mSeekbar'", SeekBar.class);
    target.mLoadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'mLoadingProgress'", AVLoadingIndicatorView.class);
    target.mTvSleepMode = Utils.findRequiredViewAsType(source, R.id.tv_sleep_mode, "field 'mTvSleepMode'", TextView.class);
    target.mRadioDescription = Utils.findRequiredViewAsType(source, R.id.tv_radio_description, "field 'mRadioDescription'", TextView.class);
    // Back, previous, next and share are click targets only and have no fields.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onClick'");
    viewBtnPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    viewBtnShare = view;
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
    FragmentDragDrop target = this.target;
    // A second unbind throws here. The reference is then cleared before the fields, so a later
    // call also fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views once the binding is released.
    target.mImgBg = null;
    target.mLayoutDragDropBg = null;
    target.mImgCoverArt = null;
    target.mImgOverlay = null;
    target.mTvRadioName = null;
    target.mTvBitRate = null;
    target.mTvSong = null;
    target.mTvSinger = null;
    target.mLayoutContent = null;
    target.mTvBuffering = null;
    target.mBtnPlay = null;
    target.mLayoutFb = null;
    target.mLayoutTw = null;
    target.mLayoutInsta = null;
    target.mLayoutWeb = null;
    target.mBtnLike = null;
    target.mSeekbar = null;
    target.mLoadingProgress = null;
    target.mTvSleepMode = null;
    target.mRadioDescription = null;

    // Removing the listeners matters because each anonymous listener captures the target. Without
    // this, the views would keep the fragment reachable.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLayoutFb.setOnClickListener(null);
    viewLayoutFb = null;
    viewLayoutTw.setOnClickListener(null);
    viewLayoutTw = null;
    viewLayoutWeb.setOnClickListener(null);
    viewLayoutWeb = null;
    viewLayoutInsta.setOnClickListener(null);
    viewLayoutInsta = null;
    viewBtnPlayDdl.setOnClickListener(null);
    viewBtnPlayDdl = null;
    viewBtnPrevious.setOnClickListener(null);
    viewBtnPrevious = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
