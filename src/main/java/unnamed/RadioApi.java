/*
 * Reaches the server with blocking GETs whose JSON Gson parses into ApiResponse wrappers, and
 * reads the same format from bundled asset files. Each server call builds a path on the caller's
 * base URL, adds a query string from query, and goes through get, which turns any failure into
 * null; the favorite and report calls reduce the answer to a success flag. Requests on the shared
 * Volley queue are rewritten by resolveUrl as well. The network methods block, so they must run
 * off the main thread.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The server calls and the bundled JSON files. Every URL goes through resolveUrl, the one place
 * that reads the "radioapp.server" system property: when it names a base such as
 * http://127.0.0.1:8080, the hosts the app was written for are replaced by it.
 */
public final class RadioApi {
    public static final String SERVER_PROPERTY = "radioapp.server";
    /**
     * The prefixes resolveUrl replaces, tried in this order; the first one the URL starts with
     * wins.
     */
    private static final String[] HOSTS = {"https://backend.example", "https://radio.example", "https://locator.example"};
    private static final Gson GSON = new Gson();
    /**
     * Created on first use by getRequestQueue and kept for the life of the process.
     */
    private static RequestQueue requestQueue;

    private RadioApi() {
    }

    public static String resolveUrl(String url) {
        // The property is read on every call, so setting or clearing it takes effect from the next
        // request.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server != null && !server.isEmpty()) {
            for (String host : HOSTS) {
                if (url.startsWith(host)) {
                    return server + url.substring(host.length());
                }
            }
        }
        return url;
    }

    /**
     * The app's one Volley queue.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // The application context keeps the queue from holding on to an activity, and the
            // HurlStack rewriter passes each Volley request URL through resolveUrl.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(RadioApi::resolveUrl));
        }
        return requestQueue;
    }

    /**
     * Arguments alternate key and value and must come in pairs. Keys are written as given, and
     * values are form-encoded as UTF-8: ("token", "a b", "page", 2) gives ?token=a+b&page=2.
     */
    private static String query(Object... pairs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(pairs[i]).append('=');
            // A null value still writes its key, with an empty value, as in "&city=".
            sb.append(pairs[i + 1] == null ? "" : URLEncoder.encode(String.valueOf(pairs[i + 1]), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /**
     * GETs the URL and parses the answer, or returns null when the call fails.
     */
    private static <T> T get(String url, Type type) {
        try {
            // The URL is resolved here too, so the hosts written into the callers' URLs can be
            // redirected.
            HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
            // Ten-second limits on connecting and on reading make a stalled server end in null
            // rather than in a hung thread.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            // An HTTP error status makes getInputStream throw, which also ends in null; the
            // finally block disconnects after the reader is closed.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, type);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Timeouts, HTTP errors, bad URLs and JSON that does not fit the type all collapse
            // into null, so callers cannot tell them apart.
            return null;
        }
    }


    /**
     * Reads a bundled asset file that uses the same envelope the server sends; a missing file or
     * bad JSON gives null. The type should describe an ApiResponse, since the result is returned
     * as one.
     */
    public static <T> ApiResponse<T> loadCachedJson(Context context, String fileName, Type type) {
        try (InputStream in = context.getAssets().open(fileName);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static ApiResponse<CityRecord> getLocation(String baseUrl, String version, String countryCode, String region, String city) {
        // Null parts, such as an unknown region, go out as empty values.
        return get(baseUrl + "/api/location" + query("version", version, "country_code", countryCode, "region", region, "city", city),
                new TypeToken<ApiResponse<CityRecord>>() {}.getType());
    }

    /**
     * The cover art the server knows for a song, or null.
     */
    public static String fetchCoverArtUrl(String artist, String title, String userId) {
        JsonObject answer = get("https://radio.example/radioapp/api/coverart" + query("artist", artist, "title", title, "user", userId), JsonObject.class);
        // No answer and no data key both mean no cover art.
        if (answer == null || !answer.has("data")) {
            return null;
        }
        JsonArray data = answer.getAsJsonArray("data");
        // Only the first entry's url is used; an empty data array gives null.
        return data.size() > 0 ? data.get(0).getAsJsonObject().get("url").getAsString() : null;
    }

    public static ApiResponse<Radio> fetchRadios(String baseUrl, String token, int page, int type) {
        return get(baseUrl + "/api/radios" + query("token", token, "page", page, "type", type),
                new TypeToken<ApiResponse<Radio>>() {}.getType());
    }

    public static ApiResponse<Radio> fetchRadio(String baseUrl, String token, long countryId, long cityId, long genreId, String name) {
        return get(baseUrl + "/api/radio" + query("token", token, "country_id", countryId, "city_id", cityId, "genre_id", genreId, "name", name),
                new TypeToken<ApiResponse<Radio>>() {}.getType());
    }

    public static ApiResponse<Theme> fetchThemes(String baseUrl, String token) {
        return get(baseUrl + "/api/themes" + query("token", token), new TypeToken<ApiResponse<Theme>>() {}.getType());
    }

    public static ApiResponse<UiSettings> fetchUiSettings(String baseUrl, String token) {
        return get(baseUrl + "/api/ui" + query("token", token), new TypeToken<ApiResponse<UiSettings>>() {}.getType());
    }

    public static ApiResponse<SessionResponse> fetchSession(String baseUrl, String token, String appKey, String version, String deviceId, String accountKey) {
        return get(baseUrl + "/api/session" + query("token", token, "app_key", appKey, "version", version, "device", deviceId, "account_key", accountKey),
                new TypeToken<ApiResponse<SessionResponse>>() {}.getType());
    }

    public static boolean addFavorite(String baseUrl, String token, long id, boolean notify) {
        // notify is sent as the text true or false.
        return isSuccess(baseUrl + "/api/favorites/add" + query("token", token, "id", id, "notify", notify));
    }

    public static boolean removeFavorite(String baseUrl, String token, long id, boolean notify) {
        return isSuccess(baseUrl + "/api/favorites/remove" + query("token", token, "id", id, "notify", notify));
    }

    public static boolean reportRadio(String baseUrl, int type, String name, String appKey, String appId) {
        return isSuccess(baseUrl + "/api/report" + query("type", type, "name", name, "app_key", appKey, "app_id", appId));
    }

    private static boolean isSuccess(String url) {
        // The data list is parsed as plain objects and then dropped; only the status matters.
        ApiResponse<Object> answer = get(url, new TypeToken<ApiResponse<Object>>() {}.getType());
        // Success means the status in the body is 200; a failed call gives null and therefore
        // false, the same as a refusal.
        return answer != null && answer.isSuccess();
    }
}
