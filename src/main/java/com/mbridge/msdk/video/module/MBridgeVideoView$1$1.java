/*
 * Handles a click by reporting a play-click event for the video view held by the enclosing
 * listener.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.BaseClickListener;

final class MBridgeVideoView$1$1 extends BaseClickListener {
    final MBridgeVideoView$1 owner;

    MBridgeVideoView$1$1(MBridgeVideoView$1 outer) {
        super();
        owner = outer;
    }

    @Override
    protected final void onClicked(View v) {
        // The video view is read from the enclosing instance when the click happens.
        MBridgeVideoView.reportEvent(owner.videoView, "video_play_click");
    }
}
