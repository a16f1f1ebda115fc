/*
 * Stand-in for the app's backend API, which can't be had here. A small HTTP server on
 * localhost:8090 (the port in the app's URL strings) built on the JDK's com.sun.net.httpserver,
 * reading JSON through org.json (android-all, on the test classpath). It answers the URLs named by
 * the strings all_news, detail_news, movies, detail_movies, photos, videos and smi_about from
 * data.json beside this file, filtering by lang, paging by iNumPage and nPageSize and looking up
 * ID_NEWS / ID_MOVIES, and serves the picture files in upload/ under main_link.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final Path DIR = Paths.get("stubs", "server");
    private static HttpServer server;
    private static JSONObject data;

    /** Starts the server once; later calls while it runs do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 8090), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/upload/") && Files.isRegularFile(DIR.resolve(path.substring(1)))) {
                body = Files.readAllBytes(DIR.resolve(path.substring(1)));
                type = "image/png";
            } else {
                JSONObject reply = reply(path, query);
                if (reply == null) {
                    status = 404;
                    reply = new JSONObject();
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject reply(String path, Map<String, String> query) throws JSONException {
        JSONObject reply = new JSONObject();
        switch (path) {
            case "/api/news":
                return reply.put("NEWS", page(data.getJSONArray("news"), query, "ID", "NAME", "PICTURE", "DATE"));
            case "/api/news/detail":
                return detail(reply, "NEWS_DETAIL", data.getJSONArray("news"), query.get("ID_NEWS"));
            case "/api/movies":
                return reply.put("MOVIES", page(data.getJSONArray("movies"), query, "ID", "NAME", "PICTURE", "DATE"));
            case "/api/movies/detail":
                return detail(reply, "MOVIES_DETAIL", data.getJSONArray("movies"), query.get("ID_MOVIES"));
            case "/api/photos":
                return reply.put("PHOTOS", page(data.getJSONArray("photos"), query, "ID", "NAME", "PREVIEW_PICTURE", "COUNT_FILES", "FILES"));
            case "/api/videos":
                return reply.put("VIDEO", page(data.getJSONArray("videos"), query, "ID", "NAME", "PREVIEW_PICTURE", "ID_YOUTUBE"));
            case "/api/smi":
                return reply.put("NEWS", page(data.getJSONArray("smi_about"), query, "ID", "NAME", "DATE", "PROPERTY_SOURCE_VALUE", "SOURCE_LINK"));
            default:
                return null;
        }
    }

    /**
     * The items of the asked lang (items without LANG suit every lang), page iNumPage (from 1) of
     * nPageSize items, with only the given keys. A page past the end is empty.
     */
    private static JSONArray page(JSONArray items, Map<String, String> query, String... keys) throws JSONException {
        int number = Integer.parseInt(query.getOrDefault("iNumPage", "1"));
        int size = Integer.parseInt(query.getOrDefault("nPageSize", "10"));
        JSONArray page = new JSONArray();
        int index = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.has("LANG") && !item.getString("LANG").equals(query.get("lang"))) {
                continue;
            }
            if (index++ / size == number - 1) {
                JSONObject row = new JSONObject();
                for (String key : keys) {
                    row.put(key, item.get(key));
                }
                page.put(row);
            }
        }
        return page;
    }

    /** The item with that ID under key; no key at all for an unknown ID. */
    private static JSONObject detail(JSONObject reply, String key, JSONArray items, String id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getString("ID").equals(id)) {
                JSONObject found = new JSONObject(item.toString());
                found.remove("LANG");
                reply.put(key, found);
            }
        }
        return reply;
    }
}
