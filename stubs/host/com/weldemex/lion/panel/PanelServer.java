/*
 * Stands in for the IPTV panel's api.php and its stream paths, serving the accounts, categories,
 * streams, series and EPG of /panel-data.json on the class path.
 */
package com.weldemex.lion.panel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the panel data over the JDK HTTP server. api.php answers the login and listing actions as
 * JSON. The live, movie and series paths answer stream requests after checking the credentials
 * carried in the path. All answers come from the data object read once in start, and no handler
 * modifies it.
 */
public class PanelServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final JsonObject data;
    private final String host;
    /**
     * Not final because the port is known only once the socket is bound. start sets it before the
     * server starts, and login reports it.
     */
    private int port;

    private PanelServer(JsonObject data, String host) {
        this.data = data;
        this.host = host;
    }

    /**
     * Expects the host, then the port, as arguments. With port 0 the line printed shows the port
     * actually picked.
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], Integer.parseInt(args[1]));
        System.out.println("Panel listening on " + args[0] + ":" + server.getAddress().getPort());
    }

    /**
     * Port 0 picks a free port; the one in use is in the returned server's address.
     */
    public static HttpServer start(String host, int port) throws IOException {
        JsonObject data;
        // A missing /panel-data.json gives a null stream, and the InputStreamReader constructor
        // then throws NullPointerException.
        try (Reader reader = new InputStreamReader(
                PanelServer.class.getResourceAsStream("/panel-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        PanelServer panel = new PanelServer(data, host);
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        // Read back from the bound server so a requested port 0 becomes the real free port.
        panel.port = server.getAddress().getPort();
        server.createContext("/api.php", panel::api);
        // Contexts match by path prefix, so /live/alice/secret1/1001.m3u8 reaches stream with kind
        // live.
        server.createContext("/live/", exchange -> panel.stream(exchange, "live"));
        server.createContext("/movie/", exchange -> panel.stream(exchange, "movie"));
        server.createContext("/series/", exchange -> panel.stream(exchange, "series"));
        server.start();
        return server;
    }

    /**
     * Every api.php request must carry a username and password that match a stored account, or it
     * gets 401 with {}. With no action it is a login. Unknown actions, and unknown series ids, get
     * 404.
     */
    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject account = findAccount(query.get("username"), query.get("password"));
        if (account == null) {
            sendJson(exchange, 401, new JsonObject());
            return;
        }
        String action = query.get("action");
        if (action == null) {
            sendJson(exchange, 200, login(account));
            return;
        }
        switch (action) {
            case "get_live_categories":
                sendJson(exchange, 200, data.get("live_categories"));
                break;
            case "get_vod_categories":
                sendJson(exchange, 200, data.get("vod_categories"));
                break;
            case "get_series_categories":
                sendJson(exchange, 200, data.get("series_categories"));
                break;
            case "get_live_streams":
                // A missing category_id arrives as null, which matches no item, so the answer is
                // an empty array rather than an error.
                sendJson(exchange, 200, byField("live_streams", "category_id", query.get("category_id")));
                break;
            case "get_vod_streams":
                sendJson(exchange, 200, byField("vod_streams", "category_id", query.get("category_id")));
                break;
            case "get_series":
                sendJson(exchange, 200, byField("series", "category_id", query.get("category_id")));
                break;
            case "get_series_info":
                JsonObject info = seriesInfo(query.get("series_id"));
                if (info == null) {
                    sendJson(exchange, 404, new JsonObject());
                } else {
                    sendJson(exchange, 200, info);
                }
                break;
            case "get_short_epg":
                sendJson(exchange, 200, shortEpg(query.get("stream_id")));
                break;
            default:
                sendJson(exchange, 404, new JsonObject());
        }
    }

    /**
     * Reports this server's own host and bound port for the http, https and rtmp ports alike, so
     * stream URLs built from server_info point back here. The stored account object goes out
     * unchanged as user_info.
     */
    private JsonObject login(JsonObject account) {
        JsonObject serverInfo = new JsonObject();
        serverInfo.addProperty("url", host);
        serverInfo.addProperty("port", String.valueOf(port));
        serverInfo.addProperty("https_port", String.valueOf(port));
        serverInfo.addProperty("server_protocol", "http");
        serverInfo.addProperty("rtmp_port", String.valueOf(port));
        JsonObject result = new JsonObject();
        result.add("user_info", account);
        result.add("server_info", serverInfo);
        return result;
    }

    /**
     * Compares the field's string form, so a stored number 10 matches the query value "10".
     * Matching items are added in stored order.
     */
    private JsonArray byField(String list, String field, String value) {
        JsonArray result = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get(field).getAsString().equals(value)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Needs both a series_info entry and a series list item with that id, else null, which api
     * turns into 404. The answer joins the stored seasons and episodes with the list item as info.
     */
    private JsonObject seriesInfo(String seriesId) {
        JsonObject stored = data.getAsJsonObject("series_info").getAsJsonObject(String.valueOf(seriesId));
        JsonArray series = byField("series", "series_id", seriesId);
        if (stored == null || series.isEmpty()) {
            return null;
        }
        JsonObject result = new JsonObject();
        result.add("seasons", stored.get("seasons"));
        result.add("info", series.get(0));
        result.add("episodes", stored.get("episodes"));
        return result;
    }

    /**
     * Entries are deep-copied before the title and description are Base64-encoded in UTF-8.
     * Without the copy the stored data would change, and a second request would encode the already
     * encoded text again.
     */
    private JsonObject shortEpg(String streamId) {
        JsonArray listings = new JsonArray();
        for (JsonElement item : byField("epg", "stream_id", streamId)) {
            JsonObject entry = item.getAsJsonObject().deepCopy();
            entry.addProperty("title", base64(entry.get("title").getAsString()));
            entry.addProperty("description", base64(entry.get("description").getAsString()));
            listings.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("epg_listings", listings);
        return result;
    }

    /**
     * Paths are /{kind}/{user}/{pass}/{id}.{ext}. A live .m3u8 gets a one-segment playlist whose
     * segment is the same path with .ts.
     */
    private void stream(HttpExchange exchange, String kind) throws IOException {
        // Splitting "/live/alice/secret1/1001.m3u8" on "/" gives "", "live", "alice", "secret1",
        // "1001.m3u8". Hence the length check of 5 and the user and password at indices 2 and 3.
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (parts.length != 5 || findAccount(parts[2], parts[3]) == null) {
            send(exchange, 401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String file = parts[4];
        // The last dot separates id and extension: "5004.mkv" gives id 5004 and extension mkv. A
        // name with no dot is all id with an empty extension.
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "" : file.substring(dot + 1);
        if (!knownStream(kind, id)) {
            send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Only a live .m3u8 request gets a playlist. Its single 10-second segment is the relative
        // name 1001.ts, which resolves against the same directory and so comes back here as a live
        // .ts request.
        if (kind.equals("live") && ext.equals("m3u8")) {
            String playlist = "#EXTM3U\n"
                    + "#EXT-X-VERSION:3\n"
                    + "#EXT-X-TARGETDURATION:10\n"
                    + "#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:10.0,\n"
                    + id + ".ts\n"
                    + "#EXT-X-ENDLIST\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
            return;
        }
        // Other requests get a short text body such as "video movie 2001". Its content type
        // follows the kind and extension: live is MPEG-TS, an mkv file is Matroska, and anything
        // else is MP4.
        String type = kind.equals("live") ? "video/mp2t" : ext.equals("mkv") ? "video/x-matroska" : "video/mp4";
        send(exchange, 200, type, ("video " + kind + " " + id).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Live and movie ids are looked up in their stream lists. Any other kind, which here can only
     * be series, scans every season of every stored series for an episode with that id.
     */
    private boolean knownStream(String kind, String id) {
        switch (kind) {
            case "live":
                return !byField("live_streams", "stream_id", id).isEmpty();
            case "movie":
                return !byField("vod_streams", "stream_id", id).isEmpty();
            default:
                for (Map.Entry<String, JsonElement> serie : data.getAsJsonObject("series_info").entrySet()) {
                    JsonObject episodes = serie.getValue().getAsJsonObject().getAsJsonObject("episodes");
                    for (Map.Entry<String, JsonElement> season : episodes.entrySet()) {
                        for (JsonElement episode : season.getValue().getAsJsonArray()) {
                            if (episode.getAsJsonObject().get("id").getAsString().equals(id)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
        }
    }

    /**
     * Returns the first account whose username and password both match exactly. A null username or
     * password never matches, since equals(null) is false.
     */
    private JsonObject findAccount(String username, String password) {
        for (JsonElement item : data.getAsJsonArray("accounts")) {
            JsonObject account = item.getAsJsonObject();
            if (account.get("username").getAsString().equals(username)
                    && account.get("password").getAsString().equals(password)) {
                return account;
            }
        }
        return null;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Splits on & and then on the first = of each pair, URL-decoding both sides. A pair without =
     * gets an empty value, and a repeated key keeps its last value. For example, a=1&b&a=2 gives
     * a=2 and b with an empty value.
     */
    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The length passed to sendResponseHeaders is the body's byte count, so the client gets a
     * fixed Content-Length. A length of 0 would mean chunked encoding to the JDK server, but the
     * bodies sent here are never empty.
     */
    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
