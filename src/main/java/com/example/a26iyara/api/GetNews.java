/*
 * Fetches the first page of news, 10 items, in a language derived from the caller's "locale"
 * extra. The "NEWS" array is serialised to a String and returned under "news" through the
 * Messenger in the "messenger" extra. Intents are handled one at a time on the IntentService
 * worker thread.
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

public class GetNews extends IntentService {

    String news;

    public GetNews() {
        super("GetNews");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONParser jParser = new JSONParser();

        Bundle extras1 = intent.getExtras();
        // A missing "locale" extra falls back to "ru".
        String locale = extras1.getString("locale") != null ? extras1.getString("locale") : "ru";
        // The page is fixed at 1, so this service always returns only the first 10 items.
        JSONObject json = jParser.makeHttpRequest(getString(R.string.all_news), "GET", new HashMap<String, String>() {{
            put("iNumPage", "1");
            put("nPageSize", "10");
            // "ru_RU" is sent as "ru", "en_US" as "en" and "iw" as "he". Any other locale string
            // is sent as it is.
            put("lang", (locale.equals("ru_RU") ? "ru":
                    (locale.equals("en_US") ? "en": (locale.equals("iw")? "he" : locale))));
        }});
        try {
            // The array is serialised because a Bundle cannot hold a JSONArray. A missing or
            // non-array "NEWS" lands in the catch.
            news = json.getJSONArray("NEWS").toString();
        } catch (JSONException e) {
            // A failed reply carries null, not the value of an earlier request.
            news = null;
            e.printStackTrace();
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.putString("news", news);

            // The cast needs a Messenger under "messenger" in the caller's extras.
            Messenger messenger =  (Messenger) extras.get("messenger");

            Message msg = Message.obtain();
            msg.setData(extras);
            try {
                messenger.send(msg);
            } catch (RemoteException e1) {
                // Only logged if the message cannot be delivered.
                Log.i("error", "error");
            }
        }
    }
}
