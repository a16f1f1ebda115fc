/*
 * Fetches one page of movies, 10 per page, in a language derived from the caller's "locale" extra.
 * The "MOVIES" array is serialised to a String and returned under "movies" through the Messenger
 * in the "messenger" extra. Requests are handled one at a time on the IntentService worker thread.
 */
package com.example.a26iyara.api;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.example.a26iyara.R;
import com.example.a26iyara.helpers.JSONParser;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMovies extends IntentService {

    String movies;

    public GetMovies() {
        super("GetMovies");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONParser jParser = new JSONParser();

        Bundle extras1 = intent.getExtras();
        // An absent "locale" defaults to "ru".
        String locale = extras1.getString("locale") != null ? extras1.getString("locale") : "ru";
        // The page number is passed through exactly as the caller gave it.
        String page = extras1.getString("iNumPage");
        // locale and page are effectively final, which the anonymous HashMap initializer needs in
        // order to capture them.
        JSONObject json = jParser.makeHttpRequest(getString(R.string.movies), "GET", new HashMap<String, String>() {{
            put("iNumPage", page);
            put("nPageSize", "10");
            // Maps locales to server language codes: "ru_RU" gives "ru", "en_US" gives "en" and
            // "iw" gives "he". Any other value, such as "ru" or "fr", is sent unchanged.
            put("lang", (locale.equals("ru_RU") ? "ru":
                    (locale.equals("en_US") ? "en": (locale.equals("iw")? "he" : locale))));
        }});
        try {
            // getJSONArray throws JSONException if "MOVIES" is missing or is not an array. The
            // array is turned into a String so it fits in the Bundle.
            movies = json.getJSONArray("MOVIES").toString();
        } catch (JSONException e) {
            movies = null;
            e.printStackTrace();
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // On parse failure, movies is null and is still delivered.
            extras.putString("movies", movies);

            // The caller must put a Messenger under "messenger".
            Messenger messenger =  (Messenger) extras.get("messenger");

            Message msg = Message.obtain();
            msg.setData(extras);
            try {
                messenger.send(msg);
            } catch (RemoteException e1) {
                // A failed delivery is only logged.
                Log.i("error", "error");
            }
        }
    }
}
