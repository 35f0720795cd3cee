/*
 * Covers the app's start screens under Robolectric. It tests the welcome screen's permission flow,
 * links and back key, and the main screen's banner container. It also checks how the session is
 * built from the bundled settings and stored preferences, and the app-open flow that shows the
 * restore splash after a long absence. tearDown releases the RadioManager singleton because
 * several tests read or rebuild its session.
 */
package com.ixdelin.radiofmam;

import static com.ixdelin.radiofmam.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.ixdelin.radiofmam.ypylibs.activity.AeriusRestoreSplashActivity;
import com.ixdelin.radiofmam.ypylibs.ads.AppOpenManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import unnamed.DataSource;
import unnamed.RadioManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The test application must be XRadioApplication, since one test reads its dataManager
     * directly.
     */
    private final XRadioApplication app = (XRadioApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        RadioManager.getInstance().release();
    }

    @Test
    public void welcomeAcceptWithPermissionsGrantedOpensTheMainScreen() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        XRadioGrantActivity welcome = Robolectric.buildActivity(XRadioGrantActivity.class).setup().get();
        AppTestSupport.click(welcome.findViewById(R.id.id_btn_accept));
        // The accept button is expected to request permissions with request code 1001, which the
        // callback below replays.
        assertEquals(1001, shadowOf(welcome).getLastRequestedPermission().requestCode);
        // Grants the permissions in the shadow application before replaying the result, so any
        // later permission check by the activity also sees them granted.
        shadowOf(app).grantPermissions(DataSource.PERMISSIONS);
        welcome.onRequestPermissionsResult(1001, DataSource.PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The platform's permission screen was started first; the main screen follows it.
        waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so repeated polls walk past
            // earlier starts until the main screen's intent appears.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && XMultiRadioMainActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void welcomeLinksOpenTheBrowserAndBackExits() throws Exception {
        XRadioGrantActivity welcome = Robolectric.buildActivity(XRadioGrantActivity.class).setup().get();
        // The privacy link is expected to start a VIEW intent carrying the privacy page URL.
        AppTestSupport.click(welcome.findViewById(R.id.id_tv_privacy));
        Intent browser = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.vendor.example/privacy-policy/", browser.getDataString());
        // The back key is delivered through onKeyDown directly and must finish the welcome screen.
        welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void bannerContainerHidesWhenNoAdLoads() throws Exception {
        XMultiRadioMainActivity main = Robolectric.buildActivity(XMultiRadioMainActivity.class).setup().get();
        View ads = main.findViewById(R.id.adsView);
        // The container starts with one child, the banner view. It must turn GONE once loading
        // fails, and waitFor polls because the load is asynchronous.
        assertEquals(1, ((ViewGroup) ads).getChildCount());
        waitFor(() -> ads.getVisibility() == View.GONE);
    }

    @Test
    public void settingsFileThenStoredPreferencesMakeTheSessionAlsoAfterAnExit() throws Exception {
        // The value 6 comes from the settings the application loaded at start, before any stored
        // session id exists.
        assertEquals(6, app.dataManager.getSession().getCacheExpiration());
        // commit writes synchronously, so the stored id is in place before RadioManager is
        // released and the main screen rebuilds the session.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sessionID", "@paid").commit();
        RadioManager.getInstance().release();
        XMultiRadioMainActivity main = Robolectric.buildActivity(XMultiRadioMainActivity.class).setup().get();
        // The stored id wins while the cache expiration still comes from the settings. With the
        // "@paid" session the main screen adds no view to adsView.
        assertEquals("@paid", RadioManager.getInstance().getSession().getSessionId());
        assertEquals(6, RadioManager.getInstance().getSession().getCacheExpiration());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.adsView)).getChildCount());
    }

    @Test
    public void appOpenFlowShowsTheRestoreSplashAfterTwoMinutesAway() throws Exception {
        XMultiRadioMainActivity main = Robolectric.buildActivity(XMultiRadioMainActivity.class).setup().get();
        // A fresh manager is pointed at main by hand, so checkAndShowAd has an activity to start
        // from.
        AppOpenManager manager = new AppOpenManager(app);
        manager.currentActivity = main;
        // With lastAd one minute back, nothing starts. With three minutes back, the restore splash
        // starts, so the threshold lies between those two ages.
        app.getSharedPreferences("locationPreferences", Context.MODE_PRIVATE).edit()
                .putLong("lastAd", System.currentTimeMillis() - 60_000).commit();
        manager.checkAndShowAd();
        assertNull(shadowOf(main).peekNextStartedActivity());

        app.getSharedPreferences("locationPreferences", Context.MODE_PRIVATE).edit()
                .putLong("lastAd", System.currentTimeMillis() - 3 * 60_000).commit();
        manager.checkAndShowAd();
        Intent restore = shadowOf(main).getNextStartedActivity();
        assertEquals(AeriusRestoreSplashActivity.class.getName(), restore.getComponent().getClassName());

        // Without a loaded ad the restore splash closes again once it is ready.
        ActivityController<AeriusRestoreSplashActivity> splash = Robolectric.buildActivity(AeriusRestoreSplashActivity.class, restore).setup();
        assertTrue(splash.get().isFinishing());
        // The finished splash gives way to the next screen, which hosts the next restore splash.
        XMultiRadioMainActivity next = Robolectric.buildActivity(XMultiRadioMainActivity.class).setup().get();
        assertSame(next, manager.currentActivity);
    }
}
