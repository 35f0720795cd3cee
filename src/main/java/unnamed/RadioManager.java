package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public class RadioManager implements DataSource {

	private static RadioManager instance;
	private RadioCache cache;
	private AdConfig session = null;
	private boolean sessionLoaded = false;
	private boolean favoritesLoaded = false;
	private Radio currentRadio;
	private UiSettings uiSettings;
	/**
	 * Thirty days: a time-stamped favorite older than this counts as stale.
	 */
	private static long cacheMaxAgeMs = 30L * 24 * 3600 * 1000;

	private RadioManager() {
		session = new AdConfig();
		session.setDefaults();
		cache = new RadioCache(this::getTempDirFallback);
		cache.setExpiryHours(() -> session.getCacheExpiration());
		cache.register(2, new TypeToken<ArrayList<Radio>>() {}.getType());
		cache.register(3, new TypeToken<ArrayList<Object>>() {}.getType());
		cache.register(5, new TypeToken<ArrayList<Radio>>() {}.getType());
		cache.register(4, new TypeToken<ArrayList<Theme>>() {}.getType());
		cache.register(6, new TypeToken<ArrayList<UiSettings>>() {}.getType());
		cache.register(9, new TypeToken<ArrayList<Radio>>() {}.getType());
	}

	/**
	 * The given settings become the session, with the stored preferences over them.
	 */
	public void setSession(Context context, AdConfig settings) {
		session = settings;
		session.loadPreferences(context);
	}

	/**
	 * Not synchronized; concurrent first calls from background threads may create separate
	 * instances.
	 */
	public static RadioManager getInstance() {
		if (instance == null) {
			instance = new RadioManager();
		}
		return instance;
	}

	private boolean containsId(ArrayList<? extends Favoritable> list, long id) {
		try {
			if (list != null && list.size() > 0)
				for (Favoritable item: list)
					if (item.getId() == id)
						return true;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void fetchFavoriteStatus(boolean status, long id, boolean notify, FetchResultListener listener) {
		boolean success;
		if (status) {
			success = RadioApi.addFavorite("https://radio.example/radioapp", getSession().getToken(), id, notify);
		}
		else {
			success = RadioApi.removeFavorite("https://radio.example/radioapp", getSession().getToken(), id, notify);
		}
		if (listener != null) {
			listener.onFetchResult(id, success);
		}
	}

	private void refreshRadio(Radio item, RadioChangeListener listener) {
		try {
			ApiResponse<Radio> data = RadioApi.fetchRadio("https://radio.example/radioapp", getSession().getToken(), item.getCountryId(), item.getCityId(), item.getGenreId(), item.getName());
			if (data != null && data.isSuccess()) {
				ArrayList<Radio> radios = data.getData();
				if (radios != null && radios.size() > 0) {
					Radio updated = radios.get(0);
					// Only a changed link is copied and reported; other fields from the server are
					// ignored.
					if (!item.link.equals(updated.link)) {
						item.setLink(updated.link);
						listener.onRadioChanged(item);
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}

	/**
	 * Returns null when external storage is unavailable or the directory cannot be resolved, and
	 * the cache then gets no directory.
	 */
	public File getAppDir() {
		if (!NetworkUtils.isStorageAvailable())
			return null;
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), "xradio");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			return dir;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public File getTempDir() {
		File dir = getAppDir();
		if (dir != null) {
			File temp = new File(dir, ".temp");
			if (!temp.exists()) {
				temp.mkdirs();
			}
			return temp;
		}
		return null;
	}

	// directory handed to the cache for its files
	private File getTempDirFallback() {
		return getTempDir();
	}

	public ArrayList<? extends Object> getCached(int dataType) {
		if (cache == null)
			return null;

		// Favorites read from the cache do not keep their flag, so it is set again before
		// returning; the list is then fetched a second time for the return value.
		if (dataType == 5) {
			ArrayList<Radio> list = (ArrayList<Radio>) cache.get(5);
			if (list != null && list.size() > 0) {
				for (Radio item : list) {
					item.setFavorite(true);
				}
			}
		}
		return cache.get(dataType);
	}

	public void storeItem(int dataType, Object item) {
		putCacheItem(dataType, 0, item);
	}

	public void putCacheItem(int dataType, int index, Object item) {
		if (cache != null) {
			cache.set(dataType, index, item);
		}
	}

	/**
	 * Removes all items of this type from the cache
	 *
	 * @param type cache data type
	 */
	public void invalidateType(int type) {
		if (cache != null) {
			cache.clearType(type);
		}
	}

	/**
	 * Removes items from the cache
	 *
	 * @param type cache data type
	 */
	public void invalidateCache(Context context, int type) {
		if (cache != null) {
			cache.removeType(type);
			// Invalidating the radio list also drops the favorites and re-derives the favorite
			// flags of the remaining radio list from the favorites cache.
			if (type == 2) {
				invalidateCache(context, 5);
				// Runs after type 5 was removed, so the flags are derived from whatever the cache
				// reloads for type 5, possibly nothing, which clears all flags.
				syncFavoriteFlags((ArrayList<? extends Favoritable>)getCached(2), 5);
			}
		}
	}

	/**
	 * Cache data type is valid at this moment
	 *
	 * @param type cache data type
	 * @return boolean
	 */
	public boolean isCacheValid(int type) {
		if (cache != null) {
			return cache.isValid(type);
		}
		return false;
	}

	/**
	 * Does the list items of the first and second lists are the same?
	 *
	 * @param list1 list or null
	 * @param list2 list or null
	 * @return boolean
	 */
	public boolean sameItems(ArrayList<? extends Favoritable> list1, ArrayList<? extends Favoritable> list2) {
		try {
			int size1 = 0, size2 = 0;
			if (list1 != null) size1 = list1.size();
			if (list2 != null) size2 = list2.size();

			// compare each list item
			if (size1 > 0 && size2 > 0 && size1 == size2) {
				for (int i = 0; i < size1; i++) {
					Favoritable item1 = list1.get(i);
					Favoritable item2 = list2.get(i);
					if (!item1.equals(item2)) {
						return false;
					}
				}
				return true; // all items are the same
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return false; // can not be validated, or items differ
	}

	/**
	 * Sets the favorite state of the list item with the given id
	 *
	 * @param list list or null
	 * @param id item id
	 * @param favorite true to set the state or false to reset
	 * @return index of the item or -1
	 */
	public int setFavoriteById(ArrayList<? extends Favoritable> list, long id, boolean favorite) {
		if (list != null && list.size() > 0) {
			for (Favoritable item: list) {
				if (item.getId() == id) {
					// component found
					item.setFavorite(favorite);
					// indexOf relies on equals, so with equal duplicates it may return the index
					// of an earlier item rather than the one changed.
					return list.indexOf(item);
				}
			}
		}
		return -1;
	}

	/**
	 * Marks the list items that exist in the cached list of the given type as favorite
	 *
	 * @param list list or null
	 * @param type cache data type
	 */
	public void syncFavoriteFlags(ArrayList<? extends Favoritable> list, int type) {
		ArrayList<? extends Object> favorites = getCached(type);

		if (list != null && list.size() > 0) {
			for (Favoritable item: list) {
				// Each item's flag is overwritten, so items missing from the cached list are reset
				// to not favorite.
				item.setFavorite(containsId((ArrayList<? extends Favoritable>)favorites, item.getId()));
			}
		}
	}

	/**
	 * A notification is sent to the server
	 *
	 * @param type notification type
	 * @param name radio name
	 */
	public void reportRadioAsync(int type, String name) {
		try {
			ThreadPools.getInstance().getExecutor().execute(() -> reportRadio(type, name));
		}
		catch (Exception e) {
		}
	}

	private void reportRadio(int type, String name) {
		RadioApi.reportRadio("https://radio.example/radioapp", type, name, getSession().getAppKey(), getSession().getAppId());
	}

	// clear a cache type in a background thread
	public void clearCacheAsync(int type) {
		ThreadPools.getInstance().getExecutor().execute(() -> clearCacheType(type));
	}

	private void clearCacheType(int type) {
		invalidateType(type);
	}

	/**
	 * Stores a list in the cache
	 *
	 * @param type cache data type
	 * @param items list array or null
	 */
	public void storeList(int type, ArrayList<? extends Object> items) {
		if (cache != null) {
			cache.put(type, items);
		}
	}

	public boolean hasItem(int type, Object item) {
		if (cache != null)
			return cache.contains(type, item);
		return false;
	}

	/**
	 * Searches the cached radio stations by name prefix or tags
	 *
	 * @param query search text or empty
	 * @return list of radio stations
	 */
	public ApiResponse<Radio> searchRadios(String query) {
		ApiResponse<Radio> data = new ApiResponse<>(200, "");
		// An empty query returns a success response with no data list rather than an empty list.
		if (query == null || TextUtils.isEmpty(query)) {
			// invalid argument
			return data;
		}
		// The query, names and tags are compared in lowercase.
		query = query.toLowerCase();

		// find list items by name or tags
		ArrayList<? extends Object> items = getCached(2);
		if (items != null) {
			if (items.size() > 0) {
				ArrayList<Radio> result = new ArrayList<>();
				// set the list of radio stations
				data.setData(result);
				for (Radio item : (ArrayList<Radio>) items) {
					String name = item.getName();
					String tags = item.getTags();
					if (name == null) {
						name = "";
					}
					if (tags == null) {
						tags = "";
					}
					if (name.toLowerCase().startsWith(query) || tags.toLowerCase().contains(query)) {
						// Copies are returned so callers cannot alter the cached radios.
						result.add(item.copy()); // add a copy
					}
				}
			}
		}
		return data;
	}

	public void reloadFavorites(Context context) {
		if (cache != null) {
			// All cached types are invalidated, then favorites are re-read so their flags are set
			// again.
			cache.invalidateAll();
			ArrayList<Radio> radios = (ArrayList<Radio>) getCached(5);
			if (radios != null && radios.size() > 0) {
				for (Radio item : radios) {
					item.setFavorite(true);
				}
			}
		}
	}

	/**
	 * Free all app components
	 */
	public void release() {
		if (cache != null) {
			cache.close();
			cache = null;
		}
		// Clearing the singleton makes the next getInstance build a fresh manager with a new
		// session and cache.
		instance = null;
	}

	/**
	 * Reads the favorite radio stations from the preferences and refreshes them from the server
	 */
	public ArrayList<? extends Object> loadFavorites(Context context, int type) {
		if (cache != null) {
			ArrayList<Radio> result = new ArrayList<>();

			if (type == 5) {
				SharedPreferences preferences = context.getSharedPreferences("favoritePreferences", Context.MODE_PRIVATE);
				String token = null;
				boolean syncAccount = false;

				if (getSession() != null) {
					syncAccount = getSession().isRegistered();
				}
				// Unlike the check above, this call is not guarded and needs a non-null session.
				token = getSession().getToken();

				// kept across the entries, an entry without a time stamp uses the previous state
				boolean needUpdate = false;
				Map<String, ?> keys = preferences.getAll();
				for (Map.Entry<String, ?> entry : keys.entrySet()) {
					// Every preference key must be a numeric radio id; a non-numeric key throws
					// here and aborts the whole load, since this parse sits outside the per-value
					// try.
					long id = Long.parseLong(entry.getKey());
					Radio item = new Radio(id, "", "");
					// Values are read as string sets; an entry stored with any other type fails
					// this cast and ends the load.
					Object[] values = ((HashSet<String>)entry.getValue()).toArray();
					for (int i = 0; i < values.length; i++) {
						try {
							String value = values[i].toString();
							if (value.startsWith("updated=")) {
								// read the time of the last update
								String param = value.split("=")[1];
								Long updated = Long.valueOf(param);
								long contentAge = System.currentTimeMillis() - updated;
								// check whether the content is too old
								needUpdate = contentAge > cacheMaxAgeMs;
							}
							if (value.startsWith("name=")) {
								// radio stations name
								String param = value.split("=", 2)[1];
								item.setName(param);
							}
							if (value.startsWith("link=")) {
								// radio stations link
								String param = value.split("=", 2)[1];
								item.setLink(param);
							}
							if (value.startsWith("tags=")) {
								// radio station tags
								String param = value.split("=", 2)[1];
								item.setTags(param);
							}
							if (value.startsWith("img=")) {
								// image radio stations
								String param = value.split("=", 2)[1];
								item.setImage(param);
							}
							if (value.startsWith("genre=")) {
								// genre radio stations
								String param = value.split("=", 2)[1];
								item.setGenre(param);
							}
							if (value.startsWith("am=")) {
								// AM frequency radio stations
								String param = value.split("=", 2)[1];
								item.setAm(param);
							}
							if (value.startsWith("fm=")) {
								// FM frequency radio stations
								String param = value.split("=")[1];
								Double frequency = 0.0;
								try {
									if (!TextUtils.isEmpty(param)) {
										frequency = Double.parseDouble(param);
									}
								}
								catch (Exception ex) {
									frequency = 0.0;
								}
								item.setFm(frequency);
							}
							if (value.startsWith("country=")) {
								// country of the radio station
								String param = value.split("=", 2)[1];
								item.setCountry(param);
							}
							if (value.startsWith("state=")) {
								// state of the radio station
								String param = value.split("=", 2)[1];
								item.setState(param);
							}
							if (value.startsWith("city=")) {
								// city of the radio station
								String param = value.split("=", 2)[1];
								item.setCity(param);
							}
						} catch (Exception ex) {
							// a malformed value is ignored
						}
					}  // for
					if (syncAccount) {
						// The server is queried for every entry on the first load of the process,
						// and afterwards only for entries judged stale.
						if (!favoritesLoaded || needUpdate) {
							try {
								// load radio stations from the server
								ApiResponse<Radio> data = RadioApi.fetchRadio("https://radio.example/radioapp", token, item.getCountryId(), item.getCityId(), item.getGenreId(), item.getName());
								if (data != null && data.isSuccess()) {
									ArrayList<Radio> radios = data.getData();
									if (radios != null && radios.size() > 0) {
										SharedPreferences.Editor editor = preferences.edit();
										// removes the entire obsolete data
										editor.remove(Long.toString(item.getId()));
										// use the radio station from the server
										item = radios.get(0);
										// store data
										Set<String> storedValues = item.getStringSet();
										// store the current time stamp
										storedValues.add("updated=" + System.currentTimeMillis());
										editor.putStringSet(Long.toString(item.getId()), storedValues);
										editor.apply();
									}
								}
							}
							catch (Exception ex) {
							}
						}
					}
					// add this item to the result list
					try {
						result.add(item);
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// set all items as favorite
				if (result.size() > 0) {
					for (Radio rad : result) {
						rad.setFavorite(true);
					}
					favoritesLoaded = true;
				}

			}
			return result;
		}
		return null;
	}

	public void loadRadio(Context context, boolean onlyIfExpired) {
		try {
			boolean isLogged = (getSession() != null) ? getSession().isRegistered() : false;

			// check active UI
			if (isUiEnabled()) {
				Type type = new TypeToken<ApiResponse<Radio>>() {}.getType();
				if (isLogged) {
					boolean validCache = false;
					ArrayList<Radio> radios = null;
					// logged on the server
					String token = getSession().getToken();
					// check for not expired cache
					validCache = isCacheValid(9);

					// onlyIfExpired set to true forces a server fetch even when the cache is still
					// valid.
					if ((onlyIfExpired || !validCache) && NetworkUtils.isOnline(context)) { // check network avaibility
						// load radios from the server registered
						ApiResponse<Radio> data = RadioApi.fetchRadios("https://radio.example/radioapp", token, 0, 1);
						if (data != null && data.isSuccess()) {
							radios = data.getData();
							currentRadio = null;
							if (radios != null && radios.size() > 0) {
								currentRadio = radios.get(0);
							}

							if (currentRadio != null) {
								// storing new items in the cache
								storeList(9, radios);
								// Returns early so the cache fallback below is skipped after a
								// successful fetch.
								return;
							}
						}
					}

					// The cached list is only used when it was valid before the fetch and the
					// fetch produced nothing.
					if (validCache) {
						if (radios == null || radios.size() == 0) {
							// invalidate items in the cache because the server response error
							invalidateCache(context, 9);
							// fill the items from a cache store
							ArrayList<? extends Object> cachedRadios = getCached(9);
							currentRadio = null;
							if (cachedRadios != null && cachedRadios.size() > 0) {
								currentRadio = (Radio)cachedRadios.get(0);
							}
						}
					}
				}
				else {
					// load radios from the local json file
					ApiResponse<Radio> data = RadioApi.loadCachedJson(context, "radios.json", type);
					if (data != null && data.isSuccess()) {
						ArrayList<Radio> radios = data.getData();
						// save items to the cache
						storeList(9, radios);
						currentRadio = null;
						if (radios != null && radios.size() > 0) {
							currentRadio = radios.get(0);
						}
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadTheme(Context context, boolean onlyIfExpired) {
		try {
			boolean validCache = false;
			ArrayList<Theme> themes = null;

			int themeMode = AppPrefs.getThemeMode(context);
			AdConfig session = getSession();

			if (session != null) {
				String token = null;

				if (!session.isRegistered()) {
					// without the account
					// get the themes from the local json file
					Type type = new TypeToken<ApiResponse<Theme>>() {}.getType();
					ApiResponse<Theme> data = RadioApi.loadCachedJson(context, "themes.json", type);
					if (data != null && data.isSuccess()) {
						themes = data.getData();
						if (themes != null && themes.size() > 0) {
							// if no theme is assigned yet
							if (themeMode == 0) {
								// store the theme to settings
								AppPrefs.saveTheme(context, themes.get(0), "https://radio.example/radioapp");
							}
						}
					}
				}
				else {
					boolean isUiEnabled = isUiEnabled();
					// logged on the server
					token = session.getToken();
					// check for not expired cache
					validCache = isCacheValid(4);

					// Themes are refetched when none is saved, when a forced refresh runs with the
					// UI enabled, or when the cache has expired.
					if (themeMode == 0 || (isUiEnabled && onlyIfExpired) || !validCache) {
						if (NetworkUtils.isOnline(context)) { // check network avaibility
							// load themes from the server registered
							ApiResponse<Theme> data = RadioApi.fetchThemes("https://radio.example/radioapp", token);
							if (data != null && data.isSuccess()) {
								themes = data.getData();
								// storing new items in the cache
								storeList(4, themes);
							}
						}

						if (validCache) {
							if (themes == null || themes.size() == 0) {
								// invalidate items in the cache because the server response error
								invalidateCache(context, 4);
								// fill the items from a cache store
								themes = (ArrayList<Theme>)getCached(4);
							}
						}

						if (themes != null && themes.size() > 0) {
							// store the theme to settings
							AppPrefs.saveTheme(context, themes.get(0), "https://radio.example/radioapp");
						}
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadUi(Context context, boolean onlyIfExpired) {
		try {
			boolean validCache = false;
			ArrayList<UiSettings> uis = null;

			AdConfig session = getSession();
			if (session != null) {
				boolean isLogged = session.isRegistered();
				if (isLogged) {
					String token = getSession().getToken();
					// check for not expired cache
					validCache = isCacheValid(6);

					if ((onlyIfExpired || !validCache) && NetworkUtils.isOnline(context)) { // check network avaibility
						// logged on the server to load UI components
						ApiResponse<UiSettings> data = RadioApi.fetchUiSettings("https://radio.example/radioapp", token);
						if (data != null && data.isSuccess()) {
							uis = data.getData();
							// storing in the cache
							storeList(6, uis);
						}
					}

					if (validCache) {
						if (uis == null || uis.size() == 0) {
							// invalidate items in the cache because the server response error
							invalidateCache(context, 6);
							// fill the items from a cache store
							uis = (ArrayList<UiSettings>)getCached(6);
						}
					}

					if (uis != null && uis.size() > 0) {
						// store the UI settings
						uiSettings = null;
						if (uis.size() > 0) {
							uiSettings = uis.get(0);
						}
					}
					// refreshes the application data
					loadSession(context);
				}
				else {
					// non-registered version
					Type type = new TypeToken<ApiResponse<UiSettings>>() {}.getType();
					ApiResponse<UiSettings> data = RadioApi.loadCachedJson(context, "ui.json", type);
					if (data != null && data.isSuccess()) {
						uis = data.getData();
						uiSettings = null;
						if (uis != null && uis.size() > 0) {
							uiSettings = uis.get(0);
						}
						// storing in the cache
						storeList(6, uis);
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadSession(Context context) {
		getSession().loadPreferences(context);
		try {
			// get an unique id of the device
			String uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// start sync
			ApiResponse<SessionResponse> data = RadioApi.fetchSession("https://radio.example/radioapp", getSession().getToken(), getSession().getAppKey(), getSession().getAppVersion(context), uniqueId, getSession().getAccountKey());
			if (data != null && data.isSuccess()) {
				ArrayList<SessionResponse> items = data.getData();
				SessionResponse response = null;
				// If the response carries no item, response stays null and the reads below throw,
				// which is caught and logged.
				if (items != null && items.size() > 0)
					response = items.get(0);
				if (!TextUtils.isEmpty(response.email)) getSession().setEmail(response.email);
				if (!TextUtils.isEmpty(response.phone)) getSession().setPhone(response.phone);
				getSession().lastSync = response.lastSync;
				if (!TextUtils.isEmpty(response.country)) getSession().setCountry(response.country);
				if (!TextUtils.isEmpty(response.city)) getSession().setCity(response.city);
				if (!TextUtils.isEmpty(response.state)) getSession().setState(response.state);
				if (!TextUtils.isEmpty(response.zip)) getSession().setZip(response.zip);
				if (!TextUtils.isEmpty(response.address)) getSession().setAddress(response.address);
				if (!TextUtils.isEmpty(response.company)) getSession().setCompany(response.company);
				if (!TextUtils.isEmpty(response.timezone)) getSession().setTimezone(response.timezone);
				if (!TextUtils.isEmpty(response.pageToken)) getSession().pageToken = response.pageToken;
				// The server sends acceptance as text; only "1" counts as accepted.
				if (!TextUtils.isEmpty(response.accepted)) getSession().setAccepted(response.accepted.equals("1"));
				getSession().setAppId(response.appId);
				getSession().adEnabled = response.adEnabled;
				getSession().adCount = response.adCount;
				if (!TextUtils.isEmpty(response.syncInterval)) {
					// A non-numeric interval throws here, so later fields are not applied and the
					// session is not saved.
					getSession().setSyncInterval(Integer.parseInt(response.syncInterval));
				}
				if (!TextUtils.isEmpty(response.maxItems)) {
					getSession().setMaxItems(Integer.parseInt(response.maxItems));
				}
				sessionLoaded = true;
				getSession().savePreferences(context);
			}

			onSessionLoaded(context);
		}
		catch (Exception ex) {
			Log.e("DCM", "Reading session from server error: " + ex.getMessage());
		}
	}

	// called at the end of reading the session from the server
	public void onSessionLoaded(Context context) {

	}

	// updates the favorite state on the server in a background thread
	public void fetchRadioAsync(long id, boolean status, boolean notify, FetchResultListener listener) {
		// Negative ids are rejected at once, reporting failure on the calling thread instead of
		// the executor.
		if (id < 0) {
			if (listener != null) {
				listener.onFetchResult(id, false);
			}
			return;
		}
		ThreadPools.getInstance().getExecutor().execute(() -> fetchFavoriteStatus(status, id, notify, listener));
	}

	// receives the result of a favorite update on the server
	public interface FetchResultListener {
		void onFetchResult(long id, boolean success);
	}

	public AdConfig getSession() {
		return session;
	}

	public String getUserId() {
		return (getSession() != null) ? getSession().getUserId() : null;
	}

	public Radio getCurrentRadio() {
		return currentRadio;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public boolean isUiEnabled() {
		return uiSettings != null && !uiSettings.isDisabled();
	}

	public void refreshAll(Context context) {
		int cacheHours = 0;
		if (session != null) {
			cacheHours = session.getCacheExpiration();
		}
		long saved = AppPrefs.getLastSync(context);
		long elapsed = System.currentTimeMillis() - saved;
		// A cache setting of 0 forces a refresh on every call; otherwise the refresh is forced
		// once the elapsed time reaches the setting, e.g. 6 hours is 21,600,000 ms.
		boolean force = (cacheHours > 0 && elapsed >= (cacheHours * 3600000L)) || cacheHours == 0;

		// UI
		loadUi(context, force);

		// THEMES
		loadTheme(context, force);

		// RADIOS
		loadRadio(context, force);

		// The sync time is only recorded for registered users while online, so offline refreshes
		// keep forcing until a real sync can happen.
		if (force && cacheHours > 0 && session != null && session.isRegistered()) {
			if (NetworkUtils.isOnline(context)) {
				AppPrefs.setLastSync(context, System.currentTimeMillis());
			}
		}
	}

	// refresh the radio information in an async thread
	public void refreshRadioAsync(Radio item, RadioChangeListener listener) {
		ThreadPools.getInstance().getExecutor().execute(() -> refreshRadio(item, listener));
	}

	/**
	 * Performs an action when the radio link has changed
	 */
	public interface RadioChangeListener {
		void onRadioChanged(Radio item);
	}


}
