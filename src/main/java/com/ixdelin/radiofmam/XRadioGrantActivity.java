/*
 * Welcome screen shown before the main activity, with a formatted welcome message, links to the
 * privacy and terms pages, and an accept button that starts the permission request. When the
 * splash base class calls onReadyToProceed, a pool thread checks the required permissions. If they
 * are all granted, it reloads favorites on that thread and then moves to the UI thread to start
 * the main activity and finish this one. The app folder that the base class requires comes from
 * the shared radio manager.
 */
package com.ixdelin.radiofmam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdelin.radiofmam.ypylibs.activity.YPYSplashActivity;

import java.io.File;

import unnamed.DataSource;
import unnamed.RadioManager;
import unnamed.ThreadPools;

public class XRadioGrantActivity extends YPYSplashActivity implements DataSource, View.OnClickListener {
    @BindView(R2.id.id_tv_info)
    TextView mTvInfo;
    private RadioManager radioManager;


    private void checkPermissionsAndProceed() {
        // When any required permission is missing, this returns without reloading or navigating,
        // so the screen stays open.
        if (hasPermissions(getRequiredPermissions())) {
            radioManager.reloadFavorites(this);
            // Starting an activity has to happen on the UI thread, so only the navigation is
            // posted there; the favorites reload stays on the pool thread.
            runOnUiThread(this::openMainActivity);
        }
    }

    @OnClick({R2.id.id_tv_privacy, R2.id.id_tv_terms, R2.id.id_btn_accept})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_btn_accept) {
            requestPermissionsIfNeeded();
        } else if (id == R.id.id_tv_privacy) {
            openWebLink(getString(R.string.title_privacy), "https://www.vendor.example/privacy-policy/");
        } else if (id == R.id.id_tv_terms) {
            openWebLink(getString(R.string.title_terms), "https://www.vendor.example/terms-of-use/");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Set before super.onCreate so the flag already holds its value while the base class runs
        // its own creation.
        autoCheckEnabled = false;
        super.onCreate(savedInstanceState);
        radioManager = RadioManager.getInstance();
        final String welcomeStr = String.format(getString(R.string.msg_welcome_permission), "Radio FMAM");
        // The app name is put into the string resource first, and Html.fromHtml then renders the
        // markup that the resource contains.
        mTvInfo.setText(Html.fromHtml(welcomeStr));
    }

    @Override
    public void onReadyToProceed() {
        checkPermissionsAsync();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_welcome_xx;
    }

    @Override
    public String[] getRequiredPermissions() {
        return DataSource.PERMISSIONS;
    }

    @Override
    public void onPermissionsDenied() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default handling that would close the
            // activity does not run.
            handleBackNavigation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public File getRequiredFile() {
        return radioManager.getAppDir();
    }

    public void openMainActivity() {
        try {
            startActivity(new Intent(this, XMultiRadioMainActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open the browser with the provided url.
     *
     * @param title the web page title.
     * @param url   the web page url to open.
     */
    public void openWebLink(String title, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void checkPermissionsAsync() {
        // Moves the permission check and the favorites reload off the UI thread.
        ThreadPools.getInstance().getExecutor().execute(this::checkPermissionsAndProceed);
    }
}
