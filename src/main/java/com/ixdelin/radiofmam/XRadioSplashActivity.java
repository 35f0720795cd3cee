/*
 * Drives the splash screen's start-up chain: SDK setup, then an interstitial load, then ad
 * initialisation, then a location check. Each step starts from the previous step's callback,
 * whichever way that step ends. The location counts as known when both a country id and a state id
 * are saved. Otherwise an IP lookup passes its country code, region and city to a backend task
 * that stores the matching ids. The location paths end in proceedToNextScreen, which on the UI
 * thread may show one interstitial before the main activity opens. The flags are shared with the
 * lifecycle methods, so a launch that arrives while the splash is hidden waits for onRestart or
 * onResume.
 */
package com.ixdelin.radiofmam;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixdelin.radiofmam.ypylibs.activity.YPYSplashActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.ApiResponse;
import unnamed.CityRecord;
import unnamed.DataSource;
import unnamed.RadioApi;
import unnamed.Telemetry;

public class XRadioSplashActivity extends YPYSplashActivity implements DataSource {

    @BindView(R.id.progress_bar)
    AVLoadingIndicatorView mProgressBar;

    @BindView(R.id.bg_layout)
    RelativeLayout mLayoutBg;

    /**
     * locationFailed is sent to the main screen as the mustSelectCountry extra. inBackground makes
     * openMainScreen defer by setting pendingLaunch, which onRestart or onResume then acts on.
     * mainLaunched decides what onStop reports to the application.
     */
    private boolean mainLaunched = false, locationFailed = false, inBackground = false, pendingLaunch = false;
    /**
     * Static so the IP lookup callback and LoadLocationTask can share them; regionName is set in
     * fetchIpLocation before the task starts, and the task stores it as the state name.
     */
    public static long stateId;
    public static String regionName = "";

    // Looks up the device location from its IP address
    private void fetchIpLocation() {
        RequestQueue requestQueue = RadioApi.getRequestQueue(this);
        final String IP_LOCATOR_API = "https://locator.example/engine/api2/locateip.php?api_key=YOUR_API_KEY&method=getIPLocation&ip=";
        String url = IP_LOCATOR_API + "check";
        JsonObjectRequest locationRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The first element of the "datas" array carries the location; an empty array
                    // or any missing key throws JSONException, which marks the location as failed
                    // and still moves on.
                    JSONArray dataArray = jsonObject.getJSONArray("datas");
                    JSONObject data = dataArray.getJSONObject(0);
                    String city = data.getString("city");
                    String region_name = data.getString("region_name");
                    String country_code = data.getString("country_code");
                    XRadioSplashActivity.regionName = region_name;
                    AdConfig adConfig = XRadioApplication.getInstance().dataManager.getSession();
                    // With no session the version is passed as null.
                    String version = (adConfig != null) ? adConfig.getVersion() : null;
                    // The five arguments reach doInBackground in this order as paramArgs[0] to
                    // [4]: backend base URL, session version, country code, region name and city;
                    // the activity is passed both as itself and as the context.
                    new LoadLocationTask(XRadioSplashActivity.this, XRadioSplashActivity.this,
                            getSharedPreferences("locationPreferences", Context.MODE_PRIVATE)
                    ).execute("https://backend.example/radioapp", version, country_code, region_name, city);
                } catch (JSONException exception) {
                    locationFailed = true;
                    proceedToNextScreen();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or server error takes the same failed path as a bad response, so
                // launch continues without a location.
                locationFailed = true;
                proceedToNextScreen();
            }
        }
        );
        requestQueue.add(locationRequest);
    }

    /**
     * Runs the backend city lookup off the UI thread and saves its first match to the
     * "locationPreferences" file; only weak references are kept, so a pending task does not hold a
     * finished splash in memory.
     */
    private static class LoadLocationTask extends AsyncTask<String, String, Boolean> {

        private WeakReference<Context> contextRef;
        private WeakReference<SharedPreferences> prefsRef;
        private WeakReference<XRadioSplashActivity> activityRef;

        public LoadLocationTask(XRadioSplashActivity activity, Context context, SharedPreferences prefs) {

            this.activityRef = new WeakReference<>(activity);
            this.contextRef  = new WeakReference<>(context);
            this.prefsRef    = new WeakReference<>(prefs);
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected Boolean doInBackground(String... paramArgs) {

            try {
                ApiResponse<CityRecord> results = RadioApi.getLocation(
                        paramArgs[0], paramArgs[1], paramArgs[2], paramArgs[3],
                        paramArgs[4]);
                // A null or unsuccessful response, an empty result list or any exception, such as
                // from a cleared preferences reference, all return false.
                if (results != null && results.isSuccess()) {
                    java.util.List<CityRecord> resultList = results.getData();

                    if (resultList.size() > 0) {
                        // Only the first record is used, and its state id also goes to the static
                        // stateId.
                        CityRecord cityRecord = resultList.get(0);
                        long country_id = cityRecord.getCountryId();
                        XRadioSplashActivity.stateId = cityRecord.getStateId();
                        long city_id = cityRecord.getCityId();
                        String country_name = cityRecord.getCountryName();
                        String city_name = cityRecord.getCityName();

                        SharedPreferences.Editor editor = prefsRef.get().edit();
                        editor.putLong("countryId", country_id);
                        // The state the server found is saved with the region name from the IP
                        // lookup. When it found none, the state is stored as 0 with the "STATE"
                        // label, which leaves the saved location incomplete for the check in
                        // checkSavedLocation.
                        if (XRadioSplashActivity.stateId != 0) {
                            editor.putLong("stateId", XRadioSplashActivity.stateId);
                            editor.putString("stateName", XRadioSplashActivity.regionName);
                        } else {
                            editor.putLong("stateId", 0);
                            editor.putString("stateName", "STATE");
                        }
                        editor.putLong("cityId", city_id);
                        editor.putString("countryName", country_name);
                        editor.putString("cityName", city_name);
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so checkSavedLocation on a later launch finds these
                        // values.
                        editor.apply();
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }

            return false;
        }

        //AsyncTask automatically invokes this on the UI thread after the background computation finishes.
        @Override
        protected void onPostExecute(Boolean result) {
            XRadioSplashActivity activity = activityRef.get();
            // A splash that was left and collected meanwhile has nothing to open.
            if (activity == null) {
                return;
            }
            // true clears locationFailed; false sets it, so the main screen gets
            // mustSelectCountry.
            activity.locationFailed = !result;
            activity.proceedToNextScreen();
        }
    }

    // Initialize interstitial and check location
    private void initAdsThenCheckLocation() {

        String interstitialId = XRadioApplication.getInstance().dataManager.getSession().getInterstitialId();

        // NO ADS CASE (KEY START WITH @)
        if (interstitialId != null && interstitialId.startsWith("@")) {
            checkSavedLocation();
        } else {
            // Both outcomes continue to the location check, so failed ad initialisation does not
            // stop launch.
            XRadioApplication.getInstance().initAds(this, new XRadioApplication.Callback() {
                @Override
                public void onFailure() {
                    checkSavedLocation();
                }

                @Override
                public void onSuccess() {
                    checkSavedLocation();
                }
            });
        }
    }

    // Interstitial closed callback
    private void onInterstitialClosed() {
        // The flag stays true after a closed interstitial, so later routes skip the interstitial.
        openMainScreen();
        XRadioApplication.getInstance().interstitialShown = true;
    }

    // Interstitial failed callback
    private void onInterstitialFailed() {
        // Resetting the flag lets a later route try an interstitial again, since routeAfterSplash
        // set it to true before showing.
        XRadioApplication.getInstance().interstitialShown = false;
        logInterstitialFailure();
        openMainScreen();
    }


    // Route app launch
    private void routeAfterSplash() {
        try {
             // Admob interstitial
            String interstitialId = XRadioApplication.getInstance().dataManager.getSession().getInterstitialId();
            if (!interstitialId.startsWith("@") && XRadioApplication.canShowInterstitial()) {
                if (!XRadioApplication.getInstance().interstitialShown) {
                    // Set before showing, so a route that runs again while the ad is up opens the
                    // main screen instead of a second interstitial.
                    XRadioApplication.getInstance().interstitialShown = true;
                    XRadioApplication.getInstance().adManager.showInterstitial(
                            this::onInterstitialClosed,
                            this::onInterstitialFailed);
                } else {
                    openMainScreen();
                }
            } else {
                openMainScreen();
            }
        } catch (Exception ex) {
            // Any exception, such as a missing interstitial id, opens the main screen without
            // the interstitial, so a failed ad never blocks launch.
            openMainScreen();
        }
    }

    // Checks if location is already set, otherwise looks it up
    private void checkSavedLocation() {
        SharedPreferences settings =
                getSharedPreferences("locationPreferences", Context.MODE_PRIVATE);
        // A stored 0 counts as unset. Example: countryId 12 with stateId 0, as saved when the
        // server found no state, fails the check and repeats the IP lookup.
        long countryId = settings.getLong("countryId", 0);
        long stateId = settings.getLong("stateId", 0);
        if (countryId != 0 && stateId != 0) {
            proceedToNextScreen();
        } else {
            fetchIpLocation();
        }
    }

    // Open main activity screen, or defer it while the splash is in background
    private void openMainScreen() {
        try {
            // While the splash is paused or stopped, the launch is only recorded in pendingLaunch
            // and carried out on return.
            if (!inBackground) {
                pendingLaunch = false;
                Intent intent = new Intent(XRadioSplashActivity.this, XMultiRadioMainActivity.class);
                // The extra is added only when the location failed; otherwise it is absent.
                if (locationFailed) intent.putExtra("mustSelectCountry", locationFailed);
                mainLaunched = true;
                startActivity(intent);
                // finish() removes the splash from the back stack, so Back from the main screen
                // does not return here.
                finish();
                XRadioApplication.activityResumed();
            } else {
                pendingLaunch = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Show splash progress
    @Override
    public void onReadyToProceed() {
        // This override only shows the progress indicator; the launch chain itself starts from
        // initSdks in onCreate.
        this.mProgressBar.setVisibility(View.VISIBLE);
        this.mProgressBar.show();
    }

    // SPLASH ACTIVITY ON CREATE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        /* Initiate Service */
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));

        // Telemetry is switched off before any SDK setup starts.
        Telemetry.setEnabled(false);

        // Init SDKs
        initSdks();
    }


    @Override
    protected void onPause() {
        super.onPause();
        XRadioApplication.activityPaused();
        // From here on, openMainScreen defers the launch instead of starting the main activity.
        inBackground = true;
    }

    @Override
    protected void onRestart() {
        // Cleared before the pending check so the deferred launch runs now; pendingLaunch is reset
        // first, so onResume, which follows onRestart, does not launch a second time.
        inBackground = false;
        super.onRestart();
        XRadioApplication.activityResumed();
        if (pendingLaunch) {
            pendingLaunch = false;
            Intent intent = new Intent(XRadioSplashActivity.this, XMultiRadioMainActivity.class);
            if (locationFailed) intent.putExtra("mustSelectCountry", locationFailed);
            mainLaunched = true;
            startActivity(intent);
            finish();
            XRadioApplication.activityResumed();
        }
    }

    @Override
    protected void onResume() {
        // Covers a return after only onPause, where onRestart is not called.
        inBackground = false;
        super.onResume();
        XRadioApplication.activityResumed();
        if (pendingLaunch) {
            pendingLaunch = false;
            Intent intent = new Intent(XRadioSplashActivity.this, XMultiRadioMainActivity.class);
            if (locationFailed) intent.putExtra("mustSelectCountry", locationFailed);
            mainLaunched = true;
            startActivity(intent);
            finish();
            XRadioApplication.activityResumed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
        // Once the main screen has been started, stopping the splash is reported to the
        // application as resumed, not paused.
        if (mainLaunched) {
            XRadioApplication.activityResumed();
        } else {
            XRadioApplication.activityPaused();
        }
    }

    // Initialize sdks
    private void initSdks() {
        // Either outcome of SDK setup goes on to load the interstitial.
        XRadioApplication.getInstance().initSdks(new XRadioApplication.Callback() {
            @Override
            public void onFailure() {
                loadInterstitial();
            }

            @Override
            public void onSuccess() {
                loadInterstitial();
            }
        });
    }

    private void loadInterstitial() {
        XRadioApplication.getInstance().loadInterstitial(this, new XRadioApplication.Callback() {
                    // Guards against this callback running more than once, or both methods
                    // running, which would start the ad and location chain twice.
                    private boolean handled = false;
                    @Override
                    public void onFailure() {
                        if (!handled) {
                            handled = true;
                            initAdsThenCheckLocation();
                        }
                    }
                    @Override
                    public void onSuccess() {
                        if (!handled) {
                            handled = true;
                            initAdsThenCheckLocation();
                        }
                    }
                }
        );
    }

    private void logInterstitialFailure()
    { Log.e("SPLASH", "ADMOB INTERSTITIAL FAILED"); }

    // Proceed to next screen
    public void proceedToNextScreen() {
        // runOnUiThread runs routeAfterSplash at once when already on the UI thread and posts it
        // otherwise, so callers on any thread can use it.
        this.runOnUiThread(this::routeAfterSplash);
    }

    @Override
    public void onAttachedToWindow() {}

    @Override
    public int getLayoutRes() {
        return R.layout.xradio_splash_layout;
    }

    /**
     * Gives the base splash the app directory from the data manager as its required file.
     */
    @Override
    public File getRequiredFile()
    { return XRadioApplication.getInstance().dataManager.getAppDir(); }

    @Override
    public String[] getRequiredPermissions()
    { return DataSource.PERMISSIONS; }
}
