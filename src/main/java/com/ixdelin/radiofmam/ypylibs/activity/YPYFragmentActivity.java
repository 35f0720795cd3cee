/*
 * Serves as a shared base activity that subclasses extend for fragment stacking, toolbar and
 * search setup, dialogs, banner hosting and recycler layout. onCreate prepares the progress
 * dialog, default icon colours and stored theme tint that the later helpers read. Back key
 * handling runs in a fixed order: an open search view closes first, then any tracked fragment that
 * is a BackHandler may consume the press, and only then does the activity ask to exit through a
 * confirm dialog or a double press. Fragments shown through showFragmentWithTags are recorded in a
 * list that exists only after initFragmentList. A connectivity receiver, registered on demand, is
 * released in onDestroy.
 */
package com.ixdelin.radiofmam.ypylibs.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.XRadioApplication;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import unnamed.ActionCallback;
import unnamed.BackHandler;
import unnamed.DividerDecoration;
import unnamed.NetworkUtils;
import unnamed.SearchCallback;
import unnamed.ThemeStorage;
import unnamed.ThemeUtils;
import unnamed.VersionUtils;

/**
 * Base activity with fragment, toolbar, search and dialog helpers.
 */
public class YPYFragmentActivity extends AppCompatActivity {

    /**
     * These two state arrays are used only by refreshDrawableState, to push a drawable into a
     * different state and then back again.
     */
    public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    public static final int[] EMPTY_STATE_SET = { };

    /**
     * Built once in onCreate through createProgressDialog, so showProgress and dismissProgress
     * have no dialog to act on before onCreate has run.
     */
    private Dialog progressDialog;

    /**
     * Default tint for the toolbar title, overflow icon, home indicator and every search view
     * widget, read from R.color.color_bg in onCreate.
     */
    public int iconColor;
    public int accentColor;

    /**
     * Tinted back arrow that enableHomeUp installs as the up indicator; setupToolbar replaces it
     * with one tinted in that toolbar's tint.
     */
    public Drawable homeIndicator;

    /**
     * Loaded from ThemeStorage in onCreate and left at 0 unless the stored array has exactly two
     * entries; only themeTint is exposed, through getStoredTint.
     */
    private int themeTint;
    private int themeAccent;
    /**
     * backPressCount and lastBackPressTime drive handleDoubleBack: the count is 0 before a first
     * press, and the time holds the last press in epoch milliseconds.
     */
    private int backPressCount;
    private long lastBackPressTime;

    /**
     * Back behavior
     */
    private boolean backConfirmEnabled;

    /**
     * Banner host last stored by attachBanner or attachBannerContainer; hideContentContainer acts
     * on whichever was stored last and does nothing while this is null.
     */
    public ViewGroup contentContainer;

    /**
     * Unlike onKeyDown, this path only closes an open search and otherwise falls back to the
     * default back handling, with no fragment check and no exit confirmation.
     */
    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The soft input flags keep the keyboard hidden when the window opens and stop the layout
        // from being resized or panned when the keyboard appears.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Created right after super.onCreate so that subclasses can call showProgress from their
        // own onCreate.
        createProgressDialog();

        iconColor = getResources().getColor(R.color.color_bg);
        accentColor = getResources().getColor(R.color.color_accent);

        // The initial indicator is tinted with iconColor; a later setupToolbar call replaces it.
        homeIndicator = getResources().getDrawable(R.drawable.ic_back);
        homeIndicator.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);

        // Theme color loading
        int[] colors = ThemeStorage.loadStoredTint(this);
        // Any other shape, including null, leaves both theme fields at 0.
        if (colors != null && colors.length == 2) {
            themeTint = colors[0];
            themeAccent = colors[1];
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so it is called only when registerConnectivityListener created one.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, and each step stops the rest: an open search
        // closes, then a consuming fragment handles it, then exit confirmation runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchView != null && !searchView.isIconified()) {
                closeSearch();
                return true;
            }

            if (handleBackNavigation()) {
                return true;
            }

            // When backConfirmEnabled is false, which is the default, the exit is confirmed
            // through a dialog; when it is true, the exit needs a second press within two seconds.
            if (!backConfirmEnabled) {
                showExitDialog();
            } else {
                handleDoubleBack();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button shares the fragment check with the back key, but when no fragment consumes
        // it, false is returned and no exit dialog is shown.
        if (item.getItemId() == android.R.id.home) {
            return handleBackNavigation();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * onPause and onStop call allowAppOpenAds, while onRestart and onResume call
     * suppressAppOpenAds, so the two calls alternate each time the activity leaves or returns to
     * the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        XRadioApplication.allowAppOpenAds();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        XRadioApplication.suppressAppOpenAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XRadioApplication.suppressAppOpenAds();
    }

    @Override
    protected void onStop() {
        super.onStop();
        XRadioApplication.allowAppOpenAds();
    }

    /**
     * History of added fragments.
     */
    public ArrayList<Fragment> fragments;

    /**
     * Appends to the history, duplicates included. It is silently skipped when the fragment is
     * null or when fragments is still null, that is, before initFragmentList.
     */
    public void addFragment(Fragment fragment) {
        if (fragment != null && fragments != null) {
            synchronized (fragments) {
                fragments.add (fragment);
            }
        }
    }

    /**
     * Drops the newest history entry even when that entry is not a BackHandler. It returns true
     * only when the entry was a BackHandler, after calling its handleBack with this activity; a
     * null or empty list returns false.
     */
    public boolean popLastFragment() {
        if (fragments != null && fragments.size() > 0) {
            int size = fragments.size();
            if (size > 0) {
                synchronized (fragments) {
                    Fragment fragment = fragments.remove (size - 1);
                    if (fragment != null && fragment instanceof BackHandler) {
                        ((BackHandler) fragment).handleBack (this);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds the dialog but does not show it, so callers must call show(). An iconResource of -1
     * leaves the dialog without an icon. Either callback may be null, in which case that button
     * only closes the dialog, since autoDismiss closes it on any button.
     */
    public MaterialDialog createConfirmDialog(int iconResource,
                                              int titleResource,
                                              int yesButtonResource,
                                              int noButtonResource,
                                              String textConfirm,
                                              final ActionCallback callbackYes,
                                              final ActionCallback callbackNo){

        MaterialDialog.Builder builder = new MaterialDialog.Builder(YPYFragmentActivity.this);

        builder.title(titleResource);

        if (iconResource != -1)
            builder.iconRes(iconResource);

        builder.content(textConfirm);
        builder.backgroundColor(getResources().getColor(R.color.md_material_blue_600));
        builder.titleColor(getResources().getColor(R.color.md_btn_text_normal));
        builder.contentColor(getResources().getColor(R.color.md_btn_text_normal));
        builder.negativeColor (getResources().getColor(R.color.md_btn_seleted));
        builder.positiveColor(getResources().getColor(R.color.md_text_normal));
        builder.negativeText(noButtonResource);
        builder.positiveText(yesButtonResource);
        builder.autoDismiss(true);

        // Each button first runs the library's default handling through super, then the matching
        // callback if one was given.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                if(callbackYes != null)
                    callbackYes.execute();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                if(callbackNo != null)
                    callbackNo.execute();
            }
        });

        return builder.build();
    }

    /**
     * Hook run just before finish from the exit dialog, from the double back press and from the
     * splash back handling; the base version does nothing.
     */
    public void onExitRequested() {
        // Subclasses may override to run cleanup before the activity finishes
    }

    /**
     * Adds the fragment class named by name to container under TAG, then hides the fragment found
     * by the id fragmentId and the one found by the tag idFragment, so the new one shows in their
     * place. It must run before the activity saves its state, because commit throws
     * IllegalStateException after that.
     */
    public void showFragmentWithTags(final String TAG, final int container, String name,
                                     int fragmentId, String idFragment, Bundle bundle) {
        // A non-empty TAG that the fragment manager already knows means that fragment exists, so
        // it is not added twice; an empty TAG skips this check.
        if (!TextUtils.isEmpty(TAG) && getSupportFragmentManager().findFragmentByTag(TAG) != null)
            return;

        // We update the fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The hide keys are also written into the arguments as id_fragment and name_fragment, but
        // only when a bundle was passed; with null arguments the new fragment does not receive
        // them.
        if(bundle != null) {
            if (fragmentId != 0) {
                bundle.putInt ("id_fragment", fragmentId);
            }

            if (!TextUtils.isEmpty (idFragment)) {
                bundle.putString ("name_fragment", idFragment);
            }
        }

        // Fragment.instantiate creates the class from its fully qualified name through its
        // no-argument constructor and sets bundle as its arguments.
        final Fragment fragToInstall = Fragment.instantiate(this, name, bundle);

        // Adding Fragment to List
        addFragment(fragToInstall);

        // add, rather than replace, keeps earlier fragments in the container; they are hidden
        // below instead of being removed.
        transaction.add(container, fragToInstall, TAG);

        if (fragmentId != 0) {
            Fragment fragment = getSupportFragmentManager ( ).findFragmentById (fragmentId);
            if(fragment != null)
                transaction.hide(fragment);
        }

        if(!TextUtils.isEmpty(idFragment)) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag (idFragment);
            if(fragment != null)
                transaction.hide(fragment);
        }

        transaction.commit();
    }

    /**
     * Returns null for id 0, or when loading throws; the exception is only logged.
     */
    public Drawable getCompatDrawable(int id) {
        Drawable drawable = null;
        if (id != 0) {
            try {
                drawable = AppCompatResources.getDrawable(this, id);
                // The state toggle runs only on API 21, and only for the platform VectorDrawable
                // class, matched by its class name.
                if (drawable != null && Build.VERSION.SDK_INT == 21
                        && "android.graphics.drawable.VectorDrawable".equals(drawable.getClass().getName())) {
                    refreshDrawableState(drawable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Dismiss the progress dialog.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show the progress dialog with the given message.
     * @param messRes
     */
    public void showProgress(String messRes) {
        // Writes the message into txt_message of dialog_progress and shows the dialog only when it
        // is hidden, so repeated calls just update the text.
        if(progressDialog != null) {
            TextView text = progressDialog.findViewById(R.id.txt_message);
            text.setText (messRes);
            if(!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirm runs onExitRequested and then finish; cancel passes a null callback, so it only
     * closes the dialog.
     */
    public void showExitDialog() {
        createConfirmDialog(R.mipmap.ic_launcher,
                            R.string.ask_exit,
                            R.string.txt_btn_confirm,
                            R.string.txt_btn_cancel,
                            getString(R.string.ask_exit_mess),
                            () -> {
                                onExitRequested();
                                finish ( );
                            },
                            null).show();
    }

    /**
     * A mid of 0 selects a two-stop gradient, for example {start, end}; any other mid becomes a
     * middle stop, giving {start, mid, end}. Because 0 is fully transparent, that colour cannot be
     * used as a middle stop.
     */
    public GradientDrawable createGradient(int start,
                                           int mid,
                                           int end,
                                           GradientDrawable.Orientation ori) {
        return mid == 0 ? new GradientDrawable(ori, new int[]{start,end})
                : new GradientDrawable (ori, new int[]{start,mid,end});
    }

    /** Default toolbar setup: no icon tint override, no home up indicator */
    public void setupToolbarDefault(int toolbarId) {
        // -1 keeps iconColor as the tint, because setupToolbar only overrides it with values of 0
        // or more.
        setupToolbar(toolbarId, -1, false);
    }

    /** Toolbar setup with explicit home-up indicator flag */
    public void setupToolbarWithFlag(int toolbarId, boolean setIndicator) {
        setupToolbar(toolbarId, -1, setIndicator);
    }

    /** Show progress dialog with default message */
    public void showProgressDefault() {
        showProgressRes(R.string.txt_wait);
    }

    /** Show progress dialog with a string res message */
    public void showProgressRes(int messageRes) {
        showProgress(getString(messageRes));
    }

    /** Show a simple toast with a string res */
    public void showToastRes(int messageRes) {
        showToast(getString(messageRes));
    }

    /** Called when the user presses back or up; returns true if a fragment handled it. */
    public boolean handleBackNavigation() {
        // YPYSplashActivity overrides this to finish. Here, only a consuming fragment counts, and
        // no fragment is removed from the history.
        if (anyFragmentConsumesBack()) {
            return true;
        }
        return false;
    }

    /** Set action bar title with a string res */
    public void setActionBarTitleRes(int resId) {
        setActionBarTitle(getResources().getString(resId));
    }

    // Configure simple Connectivity Listener
    private ConnectivityListener connectivityListener;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Allows subclasses to enable or disable back-to-exit confirmation.
     */
    public void setBackConfirmEnabled(boolean enabled) {
        // onKeyDown reads this on every back press, so changes take effect on the next press.
        backConfirmEnabled = enabled;
    }

    /**
     * Allows subclasses to react to connectivity changes.
     */
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isOnline);
    }

    /**
     * Runs on each CONNECTIVITY_ACTION broadcast and passes the NetworkUtils.isOnline result for
     * this activity to the current listener.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (connectivityListener != null) {
                connectivityListener.onConnectivityChanged(NetworkUtils.isOnline(YPYFragmentActivity.this));
            }
        }
    }

    /**
     * Register for network connectivity change notifications.
     */
    public void registerConnectivityListener(ConnectivityListener listener) {
        // Only the first call registers. Later calls return early, so their listener is ignored
        // for as long as the receiver exists.
        if (connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
        connectivityListener = listener;
    }

    /**
     * Initialize the action bar. Override to customize.
     */
    public void initActionBar() {
        // The result is discarded, so the base version changes nothing.
        getSupportActionBar();
    }

    /**
     * Set the action bar title.
     */
    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Apply a gradient background to a relative layout based on the stored theme.
     */
    public void applyGradientBackground(RelativeLayout view) {
        if (view == null) {
            return;
        }

        try {
            String tint = ThemeUtils.getThemeTint(this);
            int orientationId = ThemeUtils.getOrientationId(this);
            String accent = ThemeUtils.getThemeAccent(this);

            // When both strings are empty, this step is skipped and the background stays as it
            // was. When only one is set, the other parses to 0, so the gradient runs to or from
            // transparent.
            if (!TextUtils.isEmpty(accent) || !TextUtils.isEmpty(tint)) {
                GradientDrawable.Orientation orientation = NetworkUtils.toOrientation(orientationId);
                Drawable bg = createGradient(parseColorSafe(tint), 0, parseColorSafe(accent), orientation);
                view.setBackground(bg);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Safely parse a color string, returning 0 if invalid.
     */
    public int parseColorSafe(String htmlColor) {
        try {
            // The string must start with # and have at least 7 characters: "#FF0000" is parsed,
            // while "#F00", null or "" return 0 without parsing. Errors from Color.parseColor,
            // such as for "#GGGGGG", are logged and also give 0.
            if (!TextUtils.isEmpty(htmlColor) && htmlColor.startsWith("#") && htmlColor.length() >= 7) {
                return Color.parseColor(htmlColor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Attach the application's ad view to the given container, or hide the container.
     */
    public void attachBanner(int containerId, boolean show) {
        // With no ad manager, or with show false, the previously stored container is hidden and
        // containerId is not looked up.
        if (XRadioApplication.getInstance().adManager == null || !show) {
            hideContentContainer();
        } else {
            contentContainer = findViewById(containerId);
            XRadioApplication.getInstance().adManager.showBanner(contentContainer, show);
        }
    }

    /**
     * Attach the application's ad view to an explicit container view, optionally floating.
     */
    public void attachBannerContainer(ViewGroup container, boolean isFloating, boolean show) {
        // The container is stored and hidden first in every case, so it stays hidden when there is
        // no ad manager or show is false.
        contentContainer = container;
        hideContentContainer();

        if (XRadioApplication.getInstance().adManager == null || !show) {
            return;
        }

        XRadioApplication.getInstance().adManager.showFloatingBanner(container, isFloating, show);
    }

    public void hideContentContainer() {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Configure the action bar using the default tint.
     */
    public void setupToolbar(int toolbarId, int tintDefault, boolean setIndicator) {
        // toolbarId must name a Toolbar in the current layout, or the next line throws
        // NullPointerException.
        final Toolbar toolbar = findViewById(toolbarId);
        toolbar.setBackground(getResources().getDrawable(R.drawable.bg_action_bar));

        // A new logo view is added on each call, so calling this twice on the same toolbar adds
        // two logos.
        ImageView view = new ImageView(this);
        view.setBackground(getResources().getDrawable(R.drawable.logo_app));
        // At density 2.0, dpToPx makes the logo 300 by 60 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(dpToPx(150),
                                                        dpToPx(30)));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        toolbar.addView(view);

        // The height is the status bar height plus 24 dp; for example, with a 48 px status bar at
        // density 2.0 it is 48 + 48 = 96 px.
        toolbar.setLayoutParams(new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                              getStatusBarHeight() + dpToPx(24)));

        // Must come before enableHomeUp, which needs the action bar that this call installs.
        setSupportActionBar(toolbar);

        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.md_nav_back);
        int tint = iconColor;

        if (tintDefault >= 0) {
            tint = tintDefault;
        }

        toolbar.setTitleTextColor(tint);
        upArrow.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
        // The tinted md_nav_back drawable becomes the overflow icon, not the up arrow.
        toolbar.setOverflowIcon(upArrow);

        // Reloaded from R.drawable.ic_back so that the indicator carries this call's tint before
        // enableHomeUp installs it.
        homeIndicator = getResources().getDrawable(R.drawable.ic_back);
        homeIndicator.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);

        if (setIndicator) {
            enableHomeUp();
        }
    }

    /**
     * Tint a view's icon using the supplied color.
     */
    public void tintViewIcon(View view,
                             int iconColor,
                             int srcIcon,
                             boolean clear) {
        // A fresh drawable is loaded on each call. clear removes any filter; otherwise iconColor
        // is applied with SRC_ATOP. Buttons receive it as their background and ImageViews as their
        // image; other view types are left unchanged.
        final Drawable srcDrawable = getResources().getDrawable(srcIcon);
        if (clear) {
            srcDrawable.clearColorFilter();
        } else {
            srcDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }

        if (view instanceof Button) {
            view.setBackgroundDrawable(srcDrawable);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(srcDrawable);
        } else if (view instanceof ImageButton) {
            ((ImageView) view).setImageDrawable(srcDrawable);
        }
    }

    public int getStoredTint() {
        // Returns 0 when no two-colour tint was stored.
        return themeTint;
    }

    /**
     * Adjust window flags for transparent status bar on supported devices.
     */
    public void applyTransparentStatusBar(boolean transparent) {
        // Does nothing below Lollipop or when transparent is false; passing false does not undo
        // flags set by an earlier call.
        if (VersionUtils.isLollipopOrLater() && transparent) {
            // Transparent status bar drawn by the window
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, which is why both flag changes come before the
            // colour.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Configure a linear recycler view with a divider, vertical orientation and fixed size.
     */
    public void setupLinearRecycler(RecyclerView recyclerView,
                                    Drawable sep) {
        // Each call adds another decoration, so repeated setup on the same view stacks dividers.
        if (sep != null) {
            recyclerView.addItemDecoration (new DividerDecoration(this, LinearLayoutManager.VERTICAL, sep));
        }

        // Tells RecyclerView that adapter changes do not change its own size, letting it avoid
        // requesting a relayout of its parent.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        if(mLayoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager)mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        }

        recyclerView.setLayoutManager (mLayoutManager);
    }

    /**
     * Configure a grid recycler view with default span count and separators.
     */
    public void setupGridRecycler(RecyclerView recyclerView,
                                  int grid,
                                  Drawable sepHor,
                                  Drawable sepVer) {
        // grid is the span count, and GridLayoutManager throws IllegalArgumentException below 1.
        // sepHor is drawn by a VERTICAL divider decoration and sepVer by a HORIZONTAL one.
        recyclerView.setHasFixedSize (true);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, grid);
        recyclerView.setLayoutManager (mLayoutManager);

        if (sepHor != null) {
            recyclerView.addItemDecoration (new DividerDecoration(this, LinearLayoutManager.VERTICAL, sepHor));
        }
        if (sepVer != null) {
            recyclerView.addItemDecoration (new DividerDecoration(this, LinearLayoutManager.HORIZONTAL, sepVer));
        }
    }

    /**
     * Configure a staggered recycler view with the given span count and separators.
     */
    public void setupStaggeredRecycler(RecyclerView recyclerView,
                                       int grid,
                                       Drawable sepHor,
                                       Drawable sepVer ) {
        recyclerView.setHasFixedSize (true);
        // grid is the column count of a vertically scrolling staggered grid; the divider pairing
        // is the same as in setupGridRecycler.
        final RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(grid, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager (mLayoutManager);
        if (sepHor != null) {
            recyclerView.addItemDecoration (new DividerDecoration(this, LinearLayoutManager.VERTICAL, sepHor));
        }

        if (sepVer != null) {
            recyclerView.addItemDecoration (new DividerDecoration(this, LinearLayoutManager.HORIZONTAL, sepVer));
        }
    }

    public void enableHomeUp() {
        // Does nothing until setSupportActionBar has run. The custom indicator is installed only
        // when homeIndicator has been loaded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            // From now we override our behavior
            if(homeIndicator != null)
                getSupportActionBar().setHomeAsUpIndicator(homeIndicator);
        }
    }

    /** Exit on a second back press within two seconds, otherwise show a hint toast */
    private void handleDoubleBack() {
        // Presses at 0 ms and 1500 ms exit. Presses at 0 ms and 2500 ms reset the count, so the
        // second press acts as a new first press and shows the hint again. A gap of exactly 2000
        // ms still exits.
        if (backPressCount >= 1) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                backPressCount = 0;
            } else {
                onExitRequested();
                finish();
                return;
            }
        }
        lastBackPressTime = System.currentTimeMillis();
        showToastRes(R.string.txt_back_again);
        backPressCount++;
    }

    /** Create, configure and attach the progress dialog */
    private void createProgressDialog() {
        // The dialog is not cancelable and its key listener consumes back, so neither back nor a
        // touch outside closes it; dismissProgress does.
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes both the down and the up events of the back key; other keys return false and
        // get the dialog's normal handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /** dp to px conversion */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel: 24 dp at density 2.625 is 63 px.
        return Math.round(dp * density);
    }

    /** Toggle the drawable state and restore it, used for VectorDrawables on API 21 */
    private void refreshDrawableState(Drawable drawable) {
        try {
            final int[] curState = drawable.getState();
            // A drawable with a non-empty state is switched to the empty set, and one with an
            // empty or null state to checked, so the first setState always differs from the
            // current state.
            final int[] otherState = curState != null && curState.length != 0 ? EMPTY_STATE_SET : CHECKED_STATE_SET;
            // Change the state to a different one and then back to restore Drawable's internal state
            drawable.setState(otherState);
            drawable.setState(curState);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Close and collapse the search view */
    public void closeSearch() {
        // Does nothing when there is no search view or it is already iconified. Passing false to
        // setQuery clears the text without firing a submit.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchView.onActionViewCollapsed();
            NetworkUtils.hideKeyboard (this, searchView);
        }
    }

    /** Dispatch search-close callback */
    private static boolean handleSearchClose(SearchCallback searchCallback) {
        // Returning true tells SearchView that the listener handled the close, so SearchView skips
        // its own default close behaviour.
        if (searchCallback != null) {
            searchCallback.onSearchClosed();
        }
        return true;
    }

    private void onSearchClicked(SearchCallback searchCallback, View view) {
        // The view expands before onSearchOpened, so the callback already sees it open.
        searchView.onActionViewExpanded();
        if (searchCallback != null) {
            searchCallback.onSearchOpened();
        }
    }

    /** Resolve status bar height from system resources */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no dimen with that name.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }


    /**
     * Check if any fragment in the stack consumes the back event.
     */
    public boolean anyFragmentConsumesBack() {
        // Scans the whole history, oldest first, and stops at the first BackHandler whose
        // consumesBack returns true. Unlike popLastFragment, nothing is removed.
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BackHandler && ((BackHandler) fragment).consumesBack()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True if all grant results are PERMISSION_GRANTED */
    public boolean allGranted(int[] grantResults) {
        // Null or empty results count as not granted; {GRANTED, DENIED} returns false at the
        // second entry.
        if (grantResults != null && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /** True if all listed permissions are granted */
    public boolean hasPermissions(String[] permissions) {
        // A null or empty list also returns false, so a caller with no permissions listed is
        // treated as lacking permissions.
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Expose view to class
    public SearchView searchView;

    /**
     * Wire the SearchView's query, click, and close listeners to SearchCallback.
     */
    public void setupSearchView(Menu menu,
                                int searchItem,
                                SearchCallback searchCallback) {
        final MenuItem searchItemMenu = menu.findItem(searchItem);
        // searchItem must name a menu item whose action view is a SearchView, or the lookups below
        // throw.
        searchView = (SearchView) MenuItemCompat.getActionView(searchItemMenu);

        final int tintDefault = iconColor;
        // These lookups rely on the appcompat SearchView's internal view ids.
        tintViewIcon(searchView.findViewById (R.id.search_button),
                tintDefault, R.drawable.md_search, false);
        tintViewIcon (searchView.findViewById (R.id.search_close_btn),
                tintDefault, R.drawable.md_cancel, false);

        final EditText searchEditText = searchView.findViewById (R.id.search_src_text);
        searchEditText.setTextColor(tintDefault);
        searchEditText.setHintTextColor(tintDefault);

        // The go button is looked up inside try, because a failure there costs only that button's
        // tint.
        try {
            ImageView searchGoBtn = searchView.findViewById (R.id.search_go_btn);
            if (searchGoBtn != null) {
                searchGoBtn.setColorFilter (tintDefault, PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception ex) {
            ex.printStackTrace ( );
        }

        // Both methods return true to mark the event handled, so SearchView does not run its
        // default submit action.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchCallback != null) {
                    searchCallback.onQueryChanged(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // query already holds the submitted text, so clearing the field in closeSearch
                // does not change what onQuerySubmitted receives.
                closeSearch();
                if (searchCallback != null) {
                    searchCallback.onQuerySubmitted(query);
                }

                return true;
            }
        });

        searchView.setOnSearchClickListener(view -> onSearchClicked(searchCallback, view));
        searchView.setOnCloseListener(() -> handleSearchClose(searchCallback));
        searchView.setQueryHint(getString(R.string.txt_hint_search));
        searchView.setSubmitButtonEnabled(true);
    }

    // Fragment Manager helper methods

    public void initFragmentList() {
        // Replaces any existing list, which drops the recorded history; before the first call,
        // fragment tracking is skipped.
        fragments = new ArrayList<> ();
    }

    public void showFragmentSimple(String tag, int containerId, String place, int fragmentID, Bundle argument) {
        // Passes null for idFragment, so only fragmentID is stored in the arguments and used to
        // hide the previous fragment.
        showFragmentWithTags (tag, containerId, place, fragmentID, null, argument);
    }
}
