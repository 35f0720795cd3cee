/*
 * Stand-in for the app's servers, which cannot be had here: the IP locator
 * (https://locator.example/engine/api2/locateip.php) and the backend under
 * https://backend.example/radioapp and https://radio.example/radioapp. A small local HTTP server
 * that answers the calls the app makes from a data file (server-data.json beside this file) and
 * the app's bundled JSON files, computing each answer from the request, and serves the cover
 * images under covers/ beside it. The app reaches it when
 * the system property radioapp.server names its base (see RadioApi).
 *
 * Start by hand: java -cp target/classes:<gson jar> backend.BackendServer [port]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private static final Path ASSETS = Path.of("src/main/assets");
    private static final Path HOME = Path.of("stubs/backend");
    private final JsonObject data;
    private final HttpServer server;

    /** Serves the data file on a loopback port; port 0 takes a free one. */
    public BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public BackendServer(int port) throws IOException {
        this(port, HOME.resolve("server-data.json"));
    }

    /** The base URL to give the app through the radioapp.server property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/covers/")) {
            Path image = HOME.resolve(path.substring(1));
            boolean found = Files.isRegularFile(image);
            send(exchange, found ? 200 : 404, "image/png", found ? Files.readAllBytes(image) : new byte[0]);
            return;
        }
        JsonElement answer;
        try {
            answer = answer(path, q, exchange.getRemoteAddress().getAddress().getHostAddress());
        } catch (Exception e) {
            answer = envelope(500, e.toString(), new JsonArray());
        }
        send(exchange, answer == null ? 404 : 200, "application/json", (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> q, String caller) throws IOException {
        if (path.equals("/engine/api2/locateip.php")) {
            JsonObject result = new JsonObject();
            JsonArray datas = new JsonArray();
            JsonObject places = data.getAsJsonObject("ip_locations");
            if (places.has(caller)) {
                datas.add(places.get(caller));
            }
            result.add("datas", datas);
            return result;
        }
        switch (path.replaceFirst("^/radioapp", "")) {
            case "/api/location":
                return location(q.get("country_code"), q.get("region"), q.get("city"));
            case "/api/coverart":
                return coverArt(q.get("artist"), q.get("title"));
            case "/api/radios":
                return asset("radios.json");
            case "/api/radio":
                return radioNamed(q.get("name"));
            case "/api/themes":
                return asset("themes.json");
            case "/api/ui":
                return asset("ui.json");
            case "/api/session":
                return user(q.get("token"));
            case "/api/favorites/add":
            case "/api/favorites/remove":
                return favorite(q.get("token"), q.get("id"));
            case "/api/report":
                return envelope(200, "", new JsonArray());
            default:
                return null;
        }
    }

    private JsonObject location(String countryCode, String region, String city) {
        JsonObject country = countryCode != null ? data.getAsJsonObject("countries").getAsJsonObject(countryCode) : null;
        if (country == null) {
            return envelope(404, "unknown country", new JsonArray());
        }
        JsonObject record = new JsonObject();
        record.addProperty("country_id", country.get("id").getAsLong());
        record.addProperty("country_name", country.get("name").getAsString());
        JsonObject state = region != null ? country.getAsJsonObject("states").getAsJsonObject(region) : null;
        record.addProperty("state_id", state != null ? state.get("id").getAsLong() : 0);
        record.addProperty("state_name", state != null ? region : "");
        JsonObject cities = state != null ? state.getAsJsonObject("cities") : new JsonObject();
        record.addProperty("city_id", city != null && cities.has(city) ? cities.get(city).getAsLong() : 0);
        record.addProperty("city_name", city != null ? city : "");
        JsonArray list = new JsonArray();
        list.add(record);
        return envelope(200, "", list);
    }

    private JsonObject coverArt(String artist, String title) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("cover_art")) {
            JsonObject cover = element.getAsJsonObject();
            if (cover.get("artist").getAsString().equalsIgnoreCase(artist) && cover.get("title").getAsString().equalsIgnoreCase(title)) {
                JsonObject item = new JsonObject();
                item.addProperty("url", baseUrl() + "/" + cover.get("image").getAsString());
                list.add(item);
            }
        }
        return envelope(200, "", list);
    }

    /** The session record of the user the token belongs to; an unknown token is refused. */
    private JsonObject user(String token) {
        JsonObject users = data.getAsJsonObject("users");
        JsonArray list = new JsonArray();
        if (token == null || !users.has(token)) {
            return envelope(401, "unknown token", list);
        }
        list.add(users.get(token));
        return envelope(200, "", list);
    }

    /** A known user's favorite change, for a radio of the radio list only. */
    private JsonObject favorite(String token, String id) throws IOException {
        JsonObject user = user(token);
        if (user.get("status").getAsInt() != 200) {
            return user;
        }
        JsonArray list = new JsonArray();
        for (JsonElement radio : asset("radios.json").getAsJsonArray("data")) {
            if (radio.getAsJsonObject().get("id").getAsString().equals(id)) {
                list.add(radio);
            }
        }
        return envelope(list.size() > 0 ? 200 : 404, list.size() > 0 ? "" : "unknown radio", list);
    }

    private JsonObject radioNamed(String name) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement radio : asset("radios.json").getAsJsonArray("data")) {
            if (radio.getAsJsonObject().get("name").getAsString().equals(name)) {
                list.add(radio);
            }
        }
        return envelope(200, "", list);
    }

    private static JsonObject asset(String name) throws IOException {
        return JsonParser.parseString(Files.readString(ASSETS.resolve(name))).getAsJsonObject();
    }

    private static JsonObject envelope(int status, String message, JsonArray list) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        result.add("data", list);
        return result;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving on " + server.baseUrl());
    }
}
