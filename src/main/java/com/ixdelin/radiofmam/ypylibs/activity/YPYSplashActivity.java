/*
 * Runs a startup gate before subclasses continue: on the first resume it checks Google Play
 * services, then either shows a storage settings prompt or calls onReadyToProceed. A resolvable
 * Play services error shows the library's dialog and clears servicesChecked, so the next resume
 * checks again; an unresolvable error shows a toast and finishes. Permission results for request
 * 1001 rerun the same path or finish with a toast. Back key presses are swallowed while the splash
 * is shown.
 */
package com.ixdelin.radiofmam.ypylibs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixdelin.radiofmam.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;

import unnamed.VersionUtils;

/**
 * Splash Activity: checks Play Services and permissions before continuing.
 */
public abstract class YPYSplashActivity extends YPYFragmentActivity {

    // Whether Play Services are checked on resume
    public boolean autoCheckEnabled = true;

    /**
     * Set by the setContentView override and released in onDestroy.
     */
    private Unbinder unbinder;
    private boolean servicesChecked;
    private GoogleApiAvailability apiAvailability;

    /**
     * Returns the layout resource for the splash content.
     */
    public abstract int getLayoutRes();

    /**
     * Returns the runtime permissions needed to proceed.
     */
    public abstract String[] getRequiredPermissions();

    /**
     * Returns a file; when permissions are granted and this is null, the storage settings prompt is shown.
     */
    public abstract File getRequiredFile();

    /**
     * Called to continue startup when no storage settings prompt is needed.
     */
    public abstract void onReadyToProceed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView (getLayoutRes ());
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 matches the request code used by requestPermissionsIfNeeded; other codes are
        // ignored. Empty results count as denied, through allGranted.
        if (requestCode == 1001) {
            try {
                if (allGranted(grantResults)) {
                    // Permissions look good
                    checkPermissionsAndStart();
                } else {
                    onPermissionsDenied();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                onPermissionsDenied();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume( );

        // First we monitor Google GMS Services available
        if (!servicesChecked && autoCheckEnabled) {
            // Set before the check; checkPlayServices clears it for a resolvable error, so the
            // check repeats on the next resume.
            servicesChecked = true;
            checkPlayServices ( );
        }
    }

    /**
     * Handles back navigation from the splash screen. Default closes the activity.
     */
    @Override
    public boolean handleBackNavigation() {
        // Replaces the base fragment check, so both the up button and denial paths finish the
        // splash after onExitRequested.
        onExitRequested();
        finish();
        return true;
    }

    /**
     * Called when required permissions are denied.
     */
    public void onPermissionsDenied() {
        showToastRes(R.string.permission_exist);
        handleBackNavigation();
    }

    /**
     * Request runtime permissions if needed.
     */
    public void requestPermissionsIfNeeded() {
        try {
            if (VersionUtils.needsRuntimePermissions() && !hasPermissions(getRequiredPermissions())) {
                // The request code 1001 routes the answer back to onRequestPermissionsResult.
                ActivityCompat.requestPermissions (this, getRequiredPermissions (), 1001);
            }
        } catch (Exception ex) {
            ex.printStackTrace ( );
        }
    }

    private void checkPlayServices() {
        apiAvailability = GoogleApiAvailability.getInstance ( );
        try {
            int resultCode = apiAvailability.isGooglePlayServicesAvailable (this);

            if (resultCode == ConnectionResult.SUCCESS) {
                checkPermissionsAndStart ( );
            } else {
                if (apiAvailability.isUserResolvableError (resultCode)) {
                    // The resolution dialog uses request code 1000, and clearing the flag lets the
                    // following resume check again.
                    servicesChecked = false;
                    apiAvailability.showErrorDialogFragment (this, resultCode, 1000);
                } else {
                    showToast (apiAvailability.getErrorString (resultCode));
                    handleBackNavigation();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace ( );
        }
    }

    private void checkPermissionsAndStart() {

        // The prompt appears only when every required permission is granted and getRequiredFile
        // returns null. Any other case, including permissions not yet granted or an empty
        // permission list, goes straight to onReadyToProceed.
        if (hasPermissions(getRequiredPermissions()) && getRequiredFile() == null) {
            createConfirmDialog(
                    -1,
                    R.string.title_warning,
                    R.string.opt_setting,
                    R.string.opt_cancel,
                    getString(R.string.part_info_mess),
                    () -> openStorageSettings(),
                    () -> onSettingsCancelled()).show();
        } else {
            onReadyToProceed();
        }
    }

    private void openStorageSettings() {
        // Cleared so that returning from the settings screen runs the whole check again on resume.
        servicesChecked = false;
        Intent intent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
        startActivityForResult(intent, 0);
    }

    private void onSettingsCancelled() {
        handleBackNavigation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key entirely, so the base class exit dialog and double-press exit
        // never run on the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Binding must follow inflation so that the bound views exist; each call rebinds and
        // replaces the earlier unbinder.
        super.setContentView(layoutResID);

        // We bind stuff
        unbinder = ButterKnife.bind(this);
    }
}
