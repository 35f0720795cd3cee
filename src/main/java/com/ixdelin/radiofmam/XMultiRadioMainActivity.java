/*
 * The main screen walks a list over the radios that a background load fills in: countries, then
 * the states of one country, then that state's radios grouped by city, plus search results as a
 * fourth level. The list fragment's level field records which of these is shown, and back
 * navigation and closing the search both read it to rebuild the right list. Picking a radio hands
 * the station list and the current station to PlaybackManager, sends a play action, and may cover
 * the hidden list with the now playing fragment. A receiver for the player broadcasts keeps the
 * play button or now playing in step with playback. Favorite changes go to the preferences, to the
 * server for a registered user, and then to updateItemAsync.
 */
package com.ixdelin.radiofmam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdelin.radiofmam.adapter.CountryAdapter;
import com.ixdelin.radiofmam.adapter.RadiosByCityAdapter;
import com.ixdelin.radiofmam.adapter.StateAdapter;
import com.ixdelin.radiofmam.fragment.FragmentDragDrop;
import com.ixdelin.radiofmam.fragment.XRadioListFragment;

import java.util.ArrayList;
import java.util.Set;

import unnamed.ApiResponse;
import unnamed.City;
import unnamed.Country;
import unnamed.PlaybackManager;
import unnamed.Radio;
import unnamed.SearchCallback;
import unnamed.ThreadPools;

/**
 * The main screen: countries, then the states of the picked country, then the radios of the
 * picked state by city, all found in the radio list RadioManager holds; a picked radio plays and
 * opens now playing.
 */
public class XMultiRadioMainActivity extends XRadioFragmentActivity implements RadiosByCityAdapter.OnFavoriteChangeListener {
    /** Base of the relative image names in the lists. */
    public static final String IMAGE_BASE = "https://radio.example/radioapp";

    /**
     * The main screen's own play button. While now playing is open, showPlayState leaves this
     * button alone and updates now playing instead.
     */
    public ImageView playButton;
    /**
     * Cleared each time showCityList builds a new list.
     */
    public ArrayList<TextView> cityHeaderViews = new ArrayList<>();
    public RelativeLayout highlightedRow;
    public RelativeLayout selectedRowView;
    public ImageView selectedArrow;
    /**
     * Set when a radio is picked and by updateCurrentRadio. Once it is not null, isSelectionLocked
     * returns true.
     */
    public Radio selectedRadio;
    public int selectedCityIndex;
    public int selectedItemIndex;
    public boolean scrolling;
    public boolean requiresNetwork = true;

    /**
     * Empty until loadRadios posts its result. Countries, states and cities are all derived from
     * this list, so lists built before the load finishes come out empty.
     */
    protected ArrayList<Radio> radios = new ArrayList<>();
    private XRadioListFragment listFragment;
    private FragmentDragDrop nowPlaying;
    /**
     * The state whose cities were shown last. showLevel(2) and reloadList rebuild the list from
     * it.
     */
    private long shownStateId;
    /**
     * The level that closing the search returns to. It is not overwritten while search results
     * (level 3) are showing, so reopening the search from the results still returns to the list
     * shown before.
     */
    private int levelBeforeSearch;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only delivers while the activity
     * exists.
     */
    private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onPlayerAction(intent.getStringExtra("KEY_ACTION"), intent);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_multi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A manager made after an exit released the previous one starts from the defaults, so
        // the settings are read into its session before the base decides the banner.
        XRadioApplication.loadSettings(this);
        super.onCreate(savedInstanceState);
        setupToolbarDefault(R.id.toolbar);
        playButton = findViewById(R.id.btn_play);
        // With no current station a click does nothing. Otherwise it toggles playback and opens or
        // refreshes now playing.
        playButton.setOnClickListener(v -> {
            if (PlaybackManager.getInstance().getCurrentStation() != null) {
                sendServiceAction(".action.ACTION_TOGGLE_PLAYBACK");
                showNowPlaying();
            }
        });
        listFragment = new XRadioListFragment();
        // commitNow runs the transaction at once instead of queuing it, so the list fragment is
        // attached before the code below and the background load use it.
        getSupportFragmentManager().beginTransaction().add(R.id.list_container, listFragment, "list").commitNow();
        addFragment(listFragment);
        IntentFilter filter = new IntentFilter(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        // The overload that takes flags exists from API 33. RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(playerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerReceiver, filter);
        }
        showRatingDialog();
        // Loading runs off the UI thread. The lists appear only when loadRadios posts back to the
        // UI thread.
        ThreadPools.getInstance().getExecutor().execute(this::loadRadios);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(playerReceiver);
        super.onDestroy();
    }

    /**
     * Background: refreshes the data, takes the radio list as the app's list (cache type 2) and
     * marks the favorites stored in the preferences.
     */
    @SuppressWarnings("unchecked")
    private void loadRadios() {
        radioManager.refreshAll(this);
        ArrayList<Radio> list = (ArrayList<Radio>) radioManager.getCached(9);
        // A missing cached list becomes an empty one, so the screen opens on an empty country grid
        // instead of failing.
        ArrayList<Radio> loaded = list != null ? list : new ArrayList<>();
        radioManager.storeList(2, loaded);
        // The stored favorites go into list 5 first, the same list that onFavoriteChanged updates.
        // syncFavoriteFlags then copies them onto the loaded radios as favorite flags.
        radioManager.storeList(5, radioManager.loadFavorites(this, 5));
        radioManager.syncFavoriteFlags(loaded, 5);
        runOnUiThread(() -> {
            // radios is assigned only on the UI thread, which is where every list builder reads
            // it.
            radios = loaded;
            applyGradientBackground(mLayoutBg);
            showStart();
        });
    }

    /**
     * Opens on the saved location's radios, unless the location lookup failed.
     */
    public void showStart() {
        SharedPreferences prefs = getSharedPreferences("locationPreferences", Context.MODE_PRIVATE);
        // For example, with countryId 3, stateId 7 and no mustSelectCountry extra, the cities of
        // state 7 open. If either stored id is 0, or the extra is true, the countries open
        // instead.
        if (!getIntent().getBooleanExtra("mustSelectCountry", false) && prefs.getLong("countryId", 0) != 0 && prefs.getLong("stateId", 0) != 0) {
            showCities(prefs.getLong("stateId", 0));
        } else {
            showCountries();
        }
    }

    public void showCountries() {
        // Countries use a two-column grid; states and cities use a linear list.
        setupGridRecycler(getRecyclerView(), 2, null, null);
        listFragment.level = 0;
        // Kept empty at levels 0 and 1, so notifyFavorite finds no matching row there.
        listFragment.radios = new ArrayList<>();
        getRecyclerView().setAdapter(new CountryAdapter(this, Country.fromRadios(radios), "en", 0, 0));
    }

    public void onCountrySelected(long countryId) {
        setupLinearRecycler(getRecyclerView(), null);
        listFragment.level = 1;
        listFragment.radios = new ArrayList<>();
        getRecyclerView().setAdapter(new StateAdapter(this, Country.statesOf(radios, countryId), IMAGE_BASE, 1, 0));
    }

    public void onStateSelected() {
        // The state id comes from the preferences, so the stored stateId must already be the
        // picked state when this runs.
        showCities(getSharedPreferences("locationPreferences", Context.MODE_PRIVATE).getLong("stateId", 0));
    }

    public void showCities(long stateId) {
        shownStateId = stateId;
        showCityList(City.ofState(radios, stateId));
        // The level is set after the list is built. showSearchResults reuses showCityList and then
        // sets 3 instead.
        listFragment.level = 2;
    }

    /**
     * Shows the countries (0), the stored country's states (1) or the shown state's radios (2).
     */
    public void showLevel(int level) {
        long countryId = getSharedPreferences("locationPreferences", Context.MODE_PRIVATE).getLong("countryId", 0);
        // Level 1 with no stored country falls back to the countries. Level 0 and any other level,
        // including 3, also show the countries.
        if (level == 2) {
            showCities(shownStateId);
        } else if (level == 1 && countryId != 0) {
            onCountrySelected(countryId);
        } else {
            showCountries();
        }
    }

    private void showCityList(ArrayList<City> cities) {
        cityHeaderViews.clear();
        listFragment.radios = new ArrayList<>();
        // Flattens the radios of every city into one list, in city order. notifyFavorite searches
        // this list to find the shown row.
        for (City city : cities) {
            listFragment.radios.addAll(city.getRadios());
        }
        setupLinearRecycler(getRecyclerView(), null);
        RadiosByCityAdapter adapter = new RadiosByCityAdapter(this, cities, IMAGE_BASE, 1, 0);
        // Heart taps in the rows reach onFavoriteChanged through this listener.
        adapter.setOnFavoriteChangeListener(this);
        getRecyclerView().setAdapter(adapter);
    }

    /** Rebuilds the shown cities' rows. */
    public void reloadList() {
        // Builds a new adapter from shownStateId, so every row binds again and shows its current
        // favorite flag.
        showCities(shownStateId);
    }

    public RecyclerView getRecyclerView() {
        return listFragment.recyclerView;
    }

    /**
     * A picked radio becomes the current station, its city's radios the stations, and it plays.
     */
    public void notifyRadioSelected(boolean stayOnList, Radio radio, ArrayList<Radio> stations) {
        selectedRadio = radio;
        // The stations are set before the current station, and both are set before the play action
        // is sent, so playback starts with both in place. When stayOnList is true the list stays
        // visible.
        PlaybackManager.getInstance().setStations(stations);
        PlaybackManager.getInstance().setCurrentStation(radio);
        sendServiceAction(".action.ACTION_PLAY");
        if (!stayOnList) {
            showNowPlaying();
        }
    }

    public void showNowPlaying() {
        // The first call adds the fragment and hides the list. Later calls only refresh the
        // station info of the existing fragment.
        if (nowPlaying == null) {
            nowPlaying = new FragmentDragDrop();
            getSupportFragmentManager().beginTransaction().add(R.id.container, nowPlaying, "now_playing").hide(listFragment).commitNow();
        } else {
            nowPlaying.updateStationInfo(true);
        }
    }

    /** Back from now playing to the list. */
    public void goBack() {
        if (nowPlaying != null) {
            // The fragment is removed, not hidden, so the next showNowPlaying creates a new one.
            getSupportFragmentManager().beginTransaction().remove(nowPlaying).show(listFragment).commitNow();
            nowPlaying = null;
        }
    }

    @Override
    public boolean handleBackNavigation() {
        // Back closes now playing first. Only when it is closed does the base handling run, which
        // can go up a list level or exit.
        if (nowPlaying != null) {
            goBack();
            return true;
        }
        return super.handleBackNavigation();
    }

    private void onPlayerAction(String action, Intent intent) {
        // Broadcasts that carry no action are ignored.
        if (action == null) {
            return;
        }
        switch (action) {
            // Play-state actions are handled even while now playing is closed, to keep the main
            // play button right. The remaining actions matter only to now playing and are dropped
            // when it is closed.
            case ".action.ACTION_PLAY":
                showPlayState(true);
                return;
            case ".action.ACTION_PAUSE":
            case ".action.ACTION_STOP":
            case ".action.ACTION_ERROR":
            case ".action.ACTION_COMPLETE":
            case ".action.ACTION_CONNECTION_LOST":
                showPlayState(false);
                return;
        }
        if (nowPlaying == null) {
            return;
        }
        switch (action) {
            case ".action.ACTION_LOADING":
                // Next and previous change the station before the load starts.
                nowPlaying.updateStationInfo(true);
                nowPlaying.setLoading(true);
                break;
            case ".action.ACTION_DIMINISH_LOADING":
                nowPlaying.setLoading(false);
                break;
            case ".action.ACTION_NEXT":
            case ".action.ACTION_UPDATE_INFO":
                nowPlaying.updateStationInfo(true);
                break;
            case ".action.ACTION_RESET_INFO":
                nowPlaying.showDefaultStationInfo();
                break;
            case ".action.ACTION_UPDATE_COVER_ART":
                nowPlaying.loadCoverArt(intent.getStringExtra("value"));
                break;
            case ".action.ACTION_UPDATE_SLEEP_MODE":
                // The timer value is 0 when the extra is missing.
                nowPlaying.showSleepTimer(intent.getLongExtra("value", 0));
                break;
        }
    }

    /**
     * The main screen's play button follows the play state also while now playing is closed;
     * now playing switches both buttons.
     */
    private void showPlayState(boolean playing) {
        if (nowPlaying != null) {
            nowPlaying.updatePlayState(playing);
        } else {
            playButton.setImageResource(playing ? R.drawable.pause : R.drawable.play);
        }
    }

    /**
     * Stores or drops the radio in favoritePreferences and the favorites cache, and tells the
     * server for a registered user.
     */
    public void updateFavorite(Radio radio, int listId, boolean favorite) {
        if (radio == null) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences("favoritePreferences", Context.MODE_PRIVATE);
        // For example, a radio with id 42 is stored under the key "42". Its string set gains an
        // "updated=" entry holding the current time in milliseconds.
        String key = Long.toString(radio.getId());
        if (favorite) {
            Set<String> values = radio.getStringSet();
            values.add("updated=" + System.currentTimeMillis());
            prefs.edit().putStringSet(key, values).apply();
        } else {
            prefs.edit().remove(key).apply();
        }
        // The server is told only when the session is registered. The local change is made either
        // way.
        if (radioManager.getSession().isRegistered()) {
            radioManager.fetchRadioAsync(radio.getId(), favorite, false, null);
        }
        updateItemAsync(radio, listId, favorite);
    }

    @Override
    public void onFavoriteChanged(Radio radio, boolean isFavorite) {
        // Row heart changes always update list 5, the favorites list.
        updateFavorite(radio, 5, isFavorite);
    }

    public void updateCurrentRadio(Radio radio) {
        selectedRadio = radio;
    }

    /** The selection stays highlighted once a radio has been picked. */
    public boolean isSelectionLocked() {
        return selectedRadio != null;
    }

    public void clearSelectionState() {
        if (selectedRowView != null) {
            selectedRowView.setBackgroundColor(getResources().getColor(R.color.card_background));
        }
    }

    public void refreshSelection() {
        if (selectedArrow != null) {
            selectedArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search callback saves the current level when the search opens and restores it when
        // the search closes.
        setupSearchView(menu, R.id.action_search, new SearchCallback() {
            @Override
            public void onSearchOpened() {
                if (listFragment.level != 3) {
                    levelBeforeSearch = listFragment.level;
                }
            }

            @Override
            public void onSearchClosed() {
                if (listFragment.level == 3) {
                    showLevel(levelBeforeSearch);
                }
            }

            @Override
            public void onQueryChanged(String query) {
            }

            @Override
            public void onQuerySubmitted(String query) {
                showSearchResults(query);
            }
        });
        return true;
    }

    /** The radios found by name or tag, shown as one group. */
    public void showSearchResults(String query) {
        ApiResponse<Radio> found = radioManager.searchRadios(query);
        // The results go into one City with id 0, named by the query, so the city adapter shows
        // them under a single header. When the response has no data, the group is empty.
        City results = new City(0, query, null);
        if (found.getData() != null) {
            results.getRadios().addAll(found.getData());
        }
        ArrayList<City> cities = new ArrayList<>();
        cities.add(results);
        showCityList(cities);
        // After showCityList, listFragment.radios holds the results, so favorite lookups also work
        // while the search results are shown.
        listFragment.level = 3;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sleep_timer) {
            showSleepTimerDialog();
            return true;
        } else if (item.getItemId() == R.id.action_exit) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
