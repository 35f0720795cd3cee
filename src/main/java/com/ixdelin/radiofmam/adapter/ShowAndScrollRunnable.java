/*
 * First step of revealing the saved radio: holds the holder, adapter, activity and row, and on run
 * schedules ClickThenScrollRunnable 500 ms later.
 */
package com.ixdelin.radiofmam.adapter;

import android.os.Handler;
import android.widget.RelativeLayout;

import com.ixdelin.radiofmam.XMultiRadioMainActivity;

class ShowAndScrollRunnable
        implements Runnable {
    final RadiosByCityAdapter.RadiosByCityHolder holder;
    final RadiosByCityAdapter adapter;
    final XMultiRadioMainActivity activity;
    final RelativeLayout row;

    @Override
    public void run() {
        try {
            ClickThenScrollRunnable clickRunnable = new ClickThenScrollRunnable(this);
            // This runs through runOnUiThread, so the new Handler uses the UI thread's looper;
            // failures are swallowed.
            new Handler().postDelayed(clickRunnable, 500L);
        } catch (Exception ex) {

        }
    }

    ShowAndScrollRunnable(RadiosByCityAdapter.RadiosByCityHolder holder, RadiosByCityAdapter adapter, XMultiRadioMainActivity activity, RelativeLayout row) {
        this.holder = holder;
        this.adapter = adapter;
        this.activity = activity;
        this.row = row;
    }
}
