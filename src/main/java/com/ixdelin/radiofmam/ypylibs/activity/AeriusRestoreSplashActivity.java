/*
 * Shows the restore splash layout and keeps a static reference to the live instance, which is set
 * on create and start and cleared on destroy. Each time the activity starts, it notifies the
 * statically registered callback, if one is set.
 */
package com.ixdelin.radiofmam.ypylibs.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdelin.radiofmam.R;

/**
 * Restore Activity callback
 */
public class AeriusRestoreSplashActivity extends AppCompatActivity {

    public static Callback callback;

    public static AeriusRestoreSplashActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fm_restore_splash);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        instance = AeriusRestoreSplashActivity.this;
        // The callback runs on every onStart, including returns from the background, and before
        // super.onStart completes, so the listener is notified while the activity is still
        // starting.
        if (callback != null) {
            callback.onReady();
        }

        super.onStart ( );
    }

    public interface Callback {
        void onReady();
    }

    public static void setCallback(Callback callback) {
        AeriusRestoreSplashActivity.callback = callback;
    }
}
