/*
 * Fetches one movie's detail. The id comes from the "messenger1" extra and is sent as the
 * ID_MOVIES query parameter to the detail_movies URL. The "MOVIES_DETAIL" string from the reply is
 * returned through the Messenger in the "messenger" extra. IntentService handles intents one at a
 * time on a worker thread, which is where the field movie is written and read.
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

public class GetDetailMovies extends IntentService {

    String movie;

    public GetDetailMovies() {
        super("GetDetailMovies");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONParser jParser = new JSONParser();

        Bundle extras1 = intent.getExtras();
        // Without extras the id stays empty, and the URL ends in "?ID_MOVIES=".
        String id = "";
        if (extras1 != null) {
            id = extras1.getString("messenger1");
        }
        // The id is concatenated exactly as given, for example "42" gives the detail_movies URL
        // plus "?ID_MOVIES=42". The parameter map is empty.
        JSONObject json = jParser.makeHttpRequest(getString(R.string.detail_movies)+"?ID_MOVIES="+id, "GET", new HashMap<String, String>());
        try {
            movie = json.getString("MOVIES_DETAIL");
        } catch (JSONException e) {
            // A failed reply carries null, not the value of an earlier request.
            movie = null;
            e.printStackTrace();
        }
        // The reply reuses the incoming extras Bundle, so the caller gets back its own keys plus
        // "movies".
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.putString("movies", movie);

            // The caller must put a Messenger under "messenger"; the cast relies on it.
            Messenger messenger =  (Messenger) extras.get("messenger");

            Message msg = Message.obtain();
            msg.setData(extras);
            try {
                messenger.send(msg);
            } catch (RemoteException e1) {
                // Thrown when the receiving side can no longer take the message. It is only
                // logged, and nothing is retried.
                Log.i("error", "error");
            }
        }
    }
}
