/*
 * Tests the data layer without the UI. RadioManager cases cover favorites loaded from string sets,
 * favorite flags kept in line with a stored list, search over cached lists, and refreshing from
 * bundled files or from a backend server. AdConfig gets a JSON and preference round trip, and
 * RadioCache its persistence and expiry. Tests share the RadioManager singleton, and tearDown
 * releases it after each one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import com.ixdelin.radiofmam.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RadioManager manager = RadioManager.getInstance();

    @After
    public void tearDown() {
        manager.release();
    }

    /**
     * Builds a radio with a null logo; the tags are what searchRadios matches besides the name.
     */
    private static Radio radio(long id, String name, String tags) {
        Radio radio = new Radio(id, name, null);
        radio.setTags(tags);
        return radio;
    }

    @Test
    public void favoritesStoredAsStringSetsLoadBackWithTheirFlag() {
        Radio radio = radio(101, "Jazz Coast", "jazz");
        radio.setLink("http://radio.example/jazz?id=101&fmt=mp3");
        radio.setFm(98.5);
        radio.setCity("Port Alba");
        // getStringSet gives the form in which a favorite is stored under its id in
        // favoritePreferences. The extra "updated=" entry stamps it with the current time.
        Set<String> values = radio.getStringSet();
        values.add("updated=" + System.currentTimeMillis());
        app.getSharedPreferences("favoritePreferences", Context.MODE_PRIVATE).edit().putStringSet("101", values).commit();

        @SuppressWarnings("unchecked")
        ArrayList<Radio> favorites = (ArrayList<Radio>) manager.loadFavorites(app, 5);
        assertEquals(1, favorites.size());
        Radio loaded = favorites.get(0);
        assertEquals(101, loaded.getId());
        assertEquals("Jazz Coast", loaded.getName());
        assertEquals("http://radio.example/jazz?id=101&fmt=mp3", loaded.getStreamUrl());
        assertEquals(98.5, loaded.getFmFrequency(), 0.0);
        assertEquals("Port Alba", loaded.getCityName());
        assertTrue(loaded.isFavorite());
    }

    @Test
    public void favoriteFlagsFollowTheFavoritesCache() {
        ArrayList<Radio> list = new ArrayList<>(Arrays.asList(radio(1, "a", ""), radio(2, "b", ""), radio(3, "c", "")));
        list.get(0).setFavorite(true);
        manager.storeList(5, new ArrayList<>(Arrays.asList(radio(2, "b", ""))));
        // Flags follow membership in the list stored under key 5. Only id 2 is there, so the first
        // radio's true flag is cleared, the second is set and the third stays false.
        manager.syncFavoriteFlags(list, 5);
        assertFalse(list.get(0).isFavorite());
        assertTrue(list.get(1).isFavorite());
        assertFalse(list.get(2).isFavorite());

        // Returns the index of the radio with the given id (2 for id 3) and -1 when no id matches.
        assertEquals(2, manager.setFavoriteById(list, 3, true));
        assertTrue(list.get(2).isFavorite());
        assertEquals(-1, manager.setFavoriteById(list, 99, true));
    }

    @Test
    public void searchFindsNamePrefixesAndTagsAndReturnsCopies() {
        ArrayList<Radio> radios = new ArrayList<>(Arrays.asList(radio(1, "metro fm", "pop"), radio(2, "Harbor News", "news,talk"), radio(3, "Pine Rock", "rock")));
        manager.storeList(2, radios);

        // "Metro" matches "metro fm" regardless of case, and "pine" matches the start of "Pine
        // Rock".
        ArrayList<Radio> byName = manager.searchRadios("Metro").getData();
        assertEquals(1, byName.size());
        assertEquals(1, byName.get(0).getId());
        // Renaming the result leaves the stored radio unchanged, so search hands out copies.
        byName.get(0).setName("changed");
        assertEquals("metro fm", radios.get(0).getName());
        assertEquals(3, manager.searchRadios("pine").getData().get(0).getId());

        // "Talk" is not in any name; Harbor News is found through its comma-separated tags
        // "news,talk".
        ArrayList<Radio> byTag = manager.searchRadios("Talk").getData();
        assertEquals(1, byTag.size());
        assertEquals(2, byTag.get(0).getId());

        // An empty query is a success that carries null data, not an empty list.
        ApiResponse<Radio> empty = manager.searchRadios("");
        assertTrue(empty.isSuccess());
        assertNull(empty.getData());
    }

    @Test
    public void refreshAllLoadsTheBundledFiles() {
        // No server is running, so the expected values below are the ones the bundled files hold.
        manager.refreshAll(app);
        assertEquals(3, manager.getUiSettings().getMode());
        assertTrue(manager.isUiEnabled());
        assertEquals(6, manager.getCached(9).size());
        assertEquals("Jazz Coast", manager.getCurrentRadio().getName());
        assertEquals(1, AppPrefs.getThemeMode(app));
        assertEquals("#0D47A1", ThemeUtils.getThemeTint(app));
        assertEquals("#26C6DA", ThemeUtils.getThemeAccent(app));
    }

    private AdConfig settings(String json) {
        // Wraps one settings object in a status-200 envelope and parses it through ApiResponse's
        // generic type, the way a server reply is parsed. The TypeToken keeps AdConfig as the
        // element type.
        ApiResponse<AdConfig> file = new Gson().fromJson("{\"status\":200,\"data\":[" + json + "]}", new TypeToken<ApiResponse<AdConfig>>() {}.getType());
        return file.getData().get(0);
    }

    @Test
    public void registeredSettingsRefreshFromTheServerWithTheirToken() throws Exception {
        BackendServer server = AppTestSupport.startServer(null);
        try {
            // A registered session with a token makes refreshAll go to the server; lastSync and
            // the app id below come from the server data.
            manager.setSession(app, settings("{\"registered\":true,\"token\":\"tok-ann\",\"cache_expiration\":6}"));
            manager.refreshAll(app);
            assertEquals(1765000000000L, manager.getSession().lastSync);
            assertEquals("app-ann", manager.getSession().getAppId());
            assertEquals(3, manager.getUiSettings().getMode());
            assertEquals(6, manager.getCached(9).size());
            assertEquals("#0D47A1", ThemeUtils.getThemeTint(app));
            // Id 101 succeeds when it is favorited and when it is unfavorited; 999 fails.
            assertTrue(favoriteResult(101, true));
            assertTrue(favoriteResult(101, false));
            assertFalse(favoriteResult(999, true));

            // The first load refreshes every favorite; later loads only the stale ones.
            Set<String> values = radio(101, "Jazz Coast", "mine").getStringSet();
            // The stamp is one hour old. The first load replaces the tags "mine" with the server's
            // "jazz,smooth". After the same set is stored again, the second load leaves "mine"
            // alone, so one hour does not count as stale.
            values.add("updated=" + (System.currentTimeMillis() - 3600_000L));
            app.getSharedPreferences("favoritePreferences", Context.MODE_PRIVATE).edit().putStringSet("101", values).commit();
            assertEquals("jazz,smooth", ((Radio) manager.loadFavorites(app, 5).get(0)).getTags());
            app.getSharedPreferences("favoritePreferences", Context.MODE_PRIVATE).edit().putStringSet("101", values).commit();
            assertEquals("mine", ((Radio) manager.loadFavorites(app, 5).get(0)).getTags());

            // After switching to an "unknown" token, loadSession is expected to reset lastSync to
            // 0, and favorite calls fail.
            manager.setSession(app, settings("{\"registered\":true,\"token\":\"unknown\"}"));
            manager.loadSession(app);
            assertEquals(0, manager.getSession().lastSync);
            assertFalse(favoriteResult(101, true));
        } finally {
            AppTestSupport.stopServer(server);
        }
    }

    /**
     * Turns the callback into a future and waits at most 10 seconds; a timeout throws and fails
     * the test. Only the success flag is kept.
     */
    private boolean favoriteResult(long id, boolean favorite) throws Exception {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        manager.fetchRadioAsync(id, favorite, false, (radioId, success) -> result.complete(success));
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void adConfigFromJsonSavesAndLoadsAndHasDefaults() {
        // getAdFrequency is expected to give 4 here, the nativeadsevery value, not the -2 given as
        // AdFrequency.
        AdConfig parsed = new Gson().fromJson("{\"default_SessionID\":\"s1\",\"nativeadsevery\":4,\"AdFrequency\":-2,\"interstitialid\":\"@none\"}", AdConfig.class);
        assertEquals(4, parsed.getAdFrequency());
        parsed.savePreferences(app);

        // setDefaults fills default values first. loadPreferences then overrides what
        // savePreferences stored, and the API key keeps its default.
        AdConfig loaded = new AdConfig();
        loaded.setDefaults();
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", loaded.getInterstitialId());
        assertEquals("R2.3", loaded.getVersion());
        loaded.loadPreferences(app);
        assertEquals("s1", loaded.getSessionId());
        assertEquals(4, loaded.getNativeAdsEvery());
        assertEquals("@none", loaded.getInterstitialId());
        assertEquals("YOUR_API_KEY", loaded.getApiKey());
    }

    @Test
    public void cachedListsPersistAndExpire() throws Exception {
        File dir = Files.createTempDirectory("cache").toFile();
        // The supplier points the cache at a temporary directory, where entries are written as
        // files such as cache_2.json.
        RadioCache cache = new RadioCache(() -> dir);
        cache.register(2, new TypeToken<ArrayList<Radio>>() {}.getType());
        assertFalse(cache.isValid(2));
        cache.put(2, new ArrayList<>(Arrays.asList(radio(7, "Seven", "x"))));
        // Before an expiry supplier is set, even a fresh entry is not valid. The array lets the
        // lambda read a value the test could change later.
        assertFalse(cache.isValid(2));
        int[] hours = {6};
        cache.setExpiryHours(() -> hours[0]);
        assertTrue(cache.isValid(2));

        // After invalidateAll, get still returns the entry read back from its file, and the entry
        // is valid again.
        cache.invalidateAll();
        assertEquals("Seven", ((Radio) cache.get(2).get(0)).getName());
        assertTrue(cache.isValid(2));

        // Backdates the file to 6 hours plus one second, just past the 6-hour expiry. After
        // removeType drops the entry, it is no longer valid.
        new File(dir, "cache_2.json").setLastModified(System.currentTimeMillis() - 6 * 3600_000L - 1000);
        cache.removeType(2);
        assertFalse(cache.isValid(2));

        // After clearType, get returns null rather than an empty list.
        cache.clearType(2);
        assertNull(cache.get(2));
    }
}
