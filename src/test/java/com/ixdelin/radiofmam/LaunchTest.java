/*
 * Launches the splash activity against a local server and checks the intent it starts. That intent
 * is the main screen, with or without the mustSelectCountry extra, and the tests also check the
 * location the IP lookup saved. Each test starts its own server, and tearDown stops it and clears
 * the server property. Tests seed or read the locationPreferences file around the launch.
 */
package com.ixdelin.radiofmam;

import static com.ixdelin.radiofmam.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.file.Files;
import java.nio.file.Path;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private BackendServer server;

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    /**
     * The same preference file the app uses for the chosen location.
     */
    private SharedPreferences location() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("locationPreferences", Context.MODE_PRIVATE);
    }

    private Intent launch() throws Exception {
        // setup runs create, start and resume. Routing finishes in the background, so waitFor runs
        // the main looper until an activity start is recorded.
        ActivityController<XRadioSplashActivity> splash = Robolectric.buildActivity(XRadioSplashActivity.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        // peek leaves the intent queued while waiting; get then removes it and returns it.
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void savedLocationOpensMainScreen() throws Exception {
        server = AppTestSupport.startServer(null);
        // commit writes synchronously, so the location is saved before the splash reads it.
        location().edit().putLong("countryId", 1).putLong("stateId", 11).commit();
        Intent main = launch();
        assertEquals(XMultiRadioMainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("mustSelectCountry"));
    }

    /** A routing that retried after the missing id threw would spin forever on the main thread. */
    @Test
    public void missingInterstitialIdStillOpensMainScreen() throws Exception {
        server = AppTestSupport.startServer(null);
        location().edit().putLong("countryId", 1).putLong("stateId", 11).commit();
        // With no interstitial id the splash must still finish routing. Otherwise launch's waitFor
        // fails after ten seconds.
        XRadioApplication.getInstance().dataManager.getSession().setInterstitialId(null);
        assertEquals(XMultiRadioMainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void ipLookupStoresTheLocationTheServerComputed() throws Exception {
        // No location is saved, so it must come from the server's IP lookup. The expected ids and
        // names are the ones in the server's default data.
        server = AppTestSupport.startServer(null);
        Intent main = launch();
        assertFalse(main.hasExtra("mustSelectCountry"));
        assertEquals(1, location().getLong("countryId", 0));
        assertEquals(11, location().getLong("stateId", 0));
        assertEquals("North Shore", location().getString("stateName", null));
        assertEquals(111, location().getLong("cityId", 0));
        assertEquals("Port Alba", location().getString("cityName", null));
    }

    @Test
    public void unknownCountryCodeMustSelectCountry() throws Exception {
        Path data = Files.createTempFile("server-data", ".json");
        // Copies the server data with the country code swapped for one that matches no country.
        // The lookup then answers, but no location is stored.
        Files.writeString(data, Files.readString(Path.of("stubs/backend/server-data.json")).replace("\"country_code\": \"FD\"", "\"country_code\": \"ZZ\""));
        server = AppTestSupport.startServer(data);
        Intent main = launch();
        assertTrue(main.getBooleanExtra("mustSelectCountry", false));
        assertEquals(0, location().getLong("countryId", 0));
    }

    @Test
    public void failedIpLookupMustSelectCountry() throws Exception {
        server = AppTestSupport.startServer(null);
        // Stopping the server right after starting it makes the IP request fail while the server
        // property still points at that server.
        server.stop();
        Intent main = launch();
        assertTrue(main.getBooleanExtra("mustSelectCountry", false));
    }
}
