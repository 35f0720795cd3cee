package com.ixdelin.radiofmam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixdelin.radiofmam.fragment.XRadioListFragment;
import com.ixdelin.radiofmam.stream.service.YPYStreamService;
import com.ixdelin.radiofmam.ypylibs.activity.YPYFragmentActivity;

import unnamed.AdConfig;
import unnamed.DataSource;
import unnamed.Favoritable;
import unnamed.IntentUtils;
import unnamed.NetworkUtils;
import unnamed.Radio;
import unnamed.RadioManager;
import hotchemi.android.rate.AppRate;
import unnamed.SettingManager;
import unnamed.PlaybackManager;
import unnamed.ThreadPools;

/**
 * Base activity for the radio screens. Subclasses supply the layout through getLayoutId, and the
 * shared setup runs in onCreate.
 */
public abstract class XRadioFragmentActivity extends YPYFragmentActivity implements DataSource {

    /**
     * The main radio manager.
     */
    public RadioManager radioManager;
    /**
     * Boolean indicating if the activity was restarted.
     */
    public boolean restarted;
    /**
     * Boolean indicating if the activity is paused.
     */
    public boolean paused;
    @BindView(R2.id.id_rl_bg)
    RelativeLayout mLayoutBg;
    private Unbinder unbinder;


    /**
     * Runs on the UI thread after the background load. It closes the progress shown by
     * startInitialLoad.
     */
    private void refreshUi() {
        dismissProgress();
        refreshConnectionState();
    }

    /**
     * Runs on the executor thread, so refreshAll stays off the UI thread. The UI work is posted
     * back with runOnUiThread.
     */
    private void initAfterLoad() {
        radioManager.refreshAll(this);
        runOnUiThread(this::refreshUi);
    }

    /**
     * Handle the connectivity result registered while the device was offline.
     *
     * @param isConnected boolean indicating if is connected to internet.
     */
    private void onStartupResult(boolean isConnected) {
        // Registered by refreshConnectionState only when the device starts offline.
        if (isConnected) {
            refreshBanner(false);
            preloadInterstitial();
        } else {
            onLoadFailed();
        }
    }

    /**
     * Handle the connectivity result registered while the device was online.
     *
     * @param isConnected boolean indicating if is connected to internet.
     */
    private void onFallbackResult(boolean isConnected) {
        // Registered only when the device was already online, after preloadInterstitial has already run
        // once.
        if (isConnected) {
            refreshBanner(false);
            preloadInterstitial();
        } else {
            onLoadFailed();
        }
    }

    /**
     * Handle the rate dialog clicks for ok positive button and open google play for application rate.
     *
     * @param which the button clicked from dialog.
     */
    private void onRateDialogResult(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SettingManager.setRateApp(this, true);
            String url = String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName());
            IntentUtils.openUrl(this, url);
        }
    }

    /**
     * Runs on the executor thread, so list fragments are notified from that thread, not the UI
     * thread.
     */
    private void updateItemState(boolean favorite, int listId, Favoritable favoritable) {
        // Clearing only affects items already held in the list: the item leaves the stored list.
        // Other items keep their flag and no fragment is notified.
        if (!favorite) {
            if (radioManager.hasItem(listId, favoritable)) {
                ArrayList<Object> items = new ArrayList<>(radioManager.getCached(listId));
                items.remove(favoritable);
                radioManager.storeList(listId, items);
                favoritable.setFavorite(false);
                notifyListFragments(listId, favoritable.getId(), false);
            }
        } else {
            // A clone is stored, not the caller's object. If cloneObject returns null, nothing
            // changes, not even the caller's flag.
            Favoritable copy = favoritable.cloneObject();
            if (copy != null) {
                copy.setFavorite(true);
                radioManager.storeItem(listId, copy);
                favoritable.setFavorite(true);
                notifyListFragments(listId, favoritable.getId(), true);
            }
        }
    }

    /**
     * Refresh the banner ad for current activity.
     *
     * @param forceHide boolean indicating if adsView should be hidden.
     */
    public void refreshBanner(boolean forceHide) {
        // These defaults apply when there is no session or reading it throws: native layout, and
        // the banner is shown.
        boolean isNative = true;
        boolean isBanner = false;
        try {
            AdConfig adConfig = radioManager.getSession();
            if (adConfig != null) {
                // A session id starting with "@" selects the non-native variant.
                isNative = !adConfig.getSessionId().startsWith("@");
                isBanner = adConfig.isBannerIsNative();
            }
        } catch (Exception e) {
        }
        // The banner is attached only when the session does not flag a native banner and hiding is
        // not forced. Otherwise the container is set up with false.
        if (!isBanner && !forceHide) {
            attachBanner(R.id.adsView, isNative);
        } else {
            attachBannerContainer(findViewById(R.id.adsView), false, isNative);
        }
    }

    /**
     * Share the specified radio text and include link to google play.
     *
     * @param radioText the sharable radio text.
     */
    public void shareText(final String radioText) {
        if (!TextUtils.isEmpty(radioText)) {
            // The store link is built from this package name, so it always points at the running
            // app.
            String message = radioText + "\n" + String.format(getString(R.string.msg_share), "Radio FMAM", String.format("https://play.google.com/store/apps/details?id=%1$s", getPackageName()));
            IntentUtils.shareText(this, message);
        }
    }

    /**
     * Called when the user exits the activity; releases the radio manager.
     */
    @Override
    public void onExitRequested() {
        super.onExitRequested();
        radioManager.release();
    }

    /**
     * Share the specified item.
     *
     * @param xRadio the sharable radio object.
     */
    public void shareItem(Radio xRadio) {
        if (xRadio != null) {
            shareText(xRadio.getShareText());
        }
    }

    /**
     * Show the rate this application dialog.
     */
    public void showRatingDialog() {
        if (!SettingManager.isRateApp(this)) {
            // With these settings the prompt can appear from the third launch with no install-day
            // wait. A later reminder waits one interval.
            AppRate.with(this).setInstallDays(0).setLaunchTimes(3).setRemindInterval(1).setShowLaterButton(true).setDebug(false).setShowNeverButton(false).setOnClickButtonListener(this::onRateDialogResult).monitor();
            AppRate.showRateDialogIfMeetsConditions(this);
        }
    }

    /**
     * Show the sleep timer dialog.
     */
    public void showSleepTimerDialog() {
        // Any failure while building the dialog is only printed, and no dialog is shown.
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.layout_dialog_sleep_timer, null);
            final TextView label = rootView.findViewById(R.id.id_tv_info);
            if (SettingManager.getSleepMode(this) > 0) {
                label.setText(String.format(getString(R.string.dialog_msg_min_mode), String.valueOf(SettingManager.getSleepMode(this))));
            } else {
                label.setText(R.string.sleep_timer_off);
            }
            SeekBar seekBar = rootView.findViewById(R.id.id_seek_bar);
            // There are 24 steps of five minutes each, so the longest timer is 120 minutes.
            seekBar.setMax(24);
            // each seek bar step stands for five minutes
            int progress = (SettingManager.getSleepMode(this) / 5);
            // The stored minutes are truncated to a step. For example, 7 minutes becomes step 1
            // and shows as 5 on the first drag.
            seekBar.setProgress(progress);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    try {
                        // The value is saved on every change while dragging, so the dialog needs
                        // no confirm button.
                        SettingManager.setSleepMode(XRadioFragmentActivity.this, i * 5);
                        if (i == 0) {
                            label.setText(R.string.sleep_timer_off);
                        } else {
                            label.setText(String.format(getString(R.string.dialog_msg_min_mode), String.valueOf(SettingManager.getSleepMode(XRadioFragmentActivity.this))));
                        }
                        // The service is told only while playing. Otherwise the new value is just
                        // stored for later.
                        if (PlaybackManager.getInstance().isPlaying()) {
                            sendServiceAction(".action.ACTION_UPDATE_SLEEP_MODE");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            MaterialDialog.Builder builder = createDialogBuilder(R.string.sleep_timer_btn_title, R.string.general_close, 0);
            builder.customView(rootView, false);
            builder.callback(new MaterialDialog.ButtonCallback() {

                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                }
            });
            MaterialDialog dialog = builder.build();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send an action to YPYStreamService intent.
     *
     * @param action to send.
     */
    public void sendServiceAction(String action) {
        Intent intent = new Intent(this, YPYStreamService.class);
        // The action is appended directly to the package name, so callers pass a string starting
        // with ".".
        intent.setAction(getPackageName() + action);
        YPYStreamService.startServiceCompat(this, intent);

        // The warning comes after the service has already been started. A call in progress does
        // not stop the action.
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getMode() == AudioManager.MODE_IN_CALL
                    || audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
                showToastRes(R.string.call_in_progress);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Update asynchronous the specified favorable object in the database.
     *
     * @param favoritable the favorite object to update.
     * @param listId      the int list identifier for the current item.
     * @param favorite    the favorite state to apply: true stores the item, false removes it.
     */
    public void updateItemAsync(final Favoritable favoritable, final int listId, final boolean favorite) {
        // A null item is ignored without error.
        if (favoritable != null) {
            try {
                ThreadPools.getInstance().getExecutor().execute(() -> updateItemState(favorite, listId, favoritable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Load the session data in the background if none is available yet,
     * otherwise refresh the connection state right away.
     */
    public void startInitialLoad() {
        AdConfig session = radioManager.getSession();
        // Without a session, the load runs in the background behind a progress indicator. With
        // one, only the connection state is refreshed.
        if (session == null) {
            showProgressDefault();
            ThreadPools.getInstance().getExecutor().execute(this::initAfterLoad);
        } else {
            refreshConnectionState();
        }
    }

    /**
     * Initialize the predefined builder and set the common properties.
     */
    public MaterialDialog.Builder createDialogBuilder(int titleId, int positiveId, int negativeId) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.backgroundColor(getResources().getColor(R.color.dialog_bg_right));
        builder.title(titleId);
        builder.titleColor(getResources().getColor(R.color.dialog_title_color));
        builder.contentColor(getResources().getColor(R.color.dialog_title_color));
        builder.negativeColor(getResources().getColor(R.color.btn_negative));
        // A zero id means the positive or negative button is left unset.
        if (positiveId != 0) {
            builder.positiveText(positiveId);
        }
        if (negativeId != 0) {
            builder.negativeText(negativeId);
        }
        builder.positiveColor(getResources().getColor(R.color.dialog_text_title_color));
        builder.autoDismiss(true);
        return builder;
    }

    /**
     * Convert the milliseconds in a valid string.
     */
    public String formatDuration(long milliseconds) {
        try {
            // Example: 3723000 ms gives 01:02:03, and 65000 ms gives 01:05. Hours wrap at 24, so
            // 25 hours shows as 01:00:00.
            long seconds = milliseconds / 1000 % 60;
            long minutes = milliseconds / (60 * 1000) % 60;
            long hour = milliseconds / (3600 * 1000) % 24;
            if (hour > 0) {
                return String.format("%02d:%02d:%02d", hour, minutes, seconds);
            } else {
                return String.format("%02d:%02d", minutes, seconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only if formatting throws, so callers can get null.
        return null;
    }

    /**
     * Open the browser with the provided url.
     *
     * @param title the web page title.
     * @param url   the web page url to open.
     */
    public void openUrl(String title, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so overriding subclasses can adjust settings before the base
        // setup.
        requestWindowFeatures();
        super.onCreate(savedInstanceState);
        // Must come before startInitialLoad, because refreshConnectionState uses the bound
        // mLayoutBg.
        setContentView(getLayoutId());
        // radioManager must be set before startInitialLoad reads the session.
        radioManager = RadioManager.getInstance();
        initFragmentList();
        startInitialLoad();
    }

    protected void requestWindowFeatures() {
        setBackConfirmEnabled(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recent binding is released, since every setContentView call replaces
        // unbinder.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume, this fires onReturnFromBackground on each resume after a pause,
        // but not on the first resume.
        paused = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set here and never cleared in this class.
        restarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            onReturnFromBackground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onReturnFromBackground() {
    }

    public abstract int getLayoutId();

    /**
     * Set the layout and bind its views for the activity.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound each time a layout is set, so fields point at the latest layout.
        unbinder = ButterKnife.bind(this);
    }

    /**
     * Notify each list fragment of the activity once an item's favorite state changes.
     *
     * @param listId   the identifier for the list.
     * @param itemId   the item identifier.
     * @param favorite the new favorite state of the item.
     */
    public void notifyListFragments(int listId, long itemId, boolean favorite) {

        // Only XRadioListFragment instances are notified. Other fragments are skipped.
        if ((fragments != null) && (fragments.size() > 0)) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof XRadioListFragment) {
                    ((XRadioListFragment) fragment).notifyFavorite(itemId, favorite);
                }
            }
        }
    }

    public void onLoadFailed() {
    }

    public void refreshConnectionState() {
        refreshBackground();
        refreshBanner(false);
        // Offline and online each register a different listener. When online, the interstitial
        // load starts right away.
        if (!NetworkUtils.isOnline(this)) {
            registerConnectivityListener(this::onStartupResult);
        } else {
            preloadInterstitial();
            registerConnectivityListener(this::onFallbackResult);
        }
    }

    public void preloadInterstitial() {
        if (XRadioApplication.getInstance().adManager != null) {
            // A load starts only when none is loaded yet. When there is no ad object, this does
            // nothing.
            if (!XRadioApplication.getInstance().adManager.isLoaded()) {
                XRadioApplication.getInstance().adManager.load(null, null);
            }
        }
    }

    public void resetSleepTimer() {
        try {
            // Zero means the timer is off, matching seek bar step 0.
            SettingManager.setSleepMode(this, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshBackground() {
        applyGradientBackground(mLayoutBg);
    }
}
