package com.example.a26iyara.helpers;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the services' requests to the API and reads each reply as one JSON object.
 */
public class JSONParser {

    /**
     * The params become the query string, joined with "&" where the URL already holds one, e.g.
     * detail_news + "?ID_NEWS=5" gets "&iNumPage=1&nPageSize=10". A failed request or a body that
     * is not a JSON object is logged and gives an empty object, so the caller's JSONException
     * handling applies.
     */
    public JSONObject makeHttpRequest(String url, String method, HashMap<String, String> params) {
        try {
            StringBuilder query = new StringBuilder();
            // params must not be null and must not hold null values. An empty map leaves the URL
            // unchanged. HashMap gives no fixed order of parameters.
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Keys and values are encoded as UTF-8 form data, so for example a space becomes
                // "+".
                query.append(query.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            if (query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            // openConnection does not connect. getInputStream below sends the request.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            StringBuilder body = new StringBuilder();
            // An HTTP error status makes getInputStream throw IOException, which ends in the empty
            // object.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
            } finally {
                // The connection is disconnected even when reading fails.
                connection.disconnect();
            }
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            // url already includes the query here, so the log shows the full request.
            Log.e("JSONParser", "Request to " + url + " failed", e);
            return new JSONObject();
        }
    }
}
