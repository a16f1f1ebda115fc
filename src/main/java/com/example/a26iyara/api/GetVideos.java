/*
 * Fetches the first page of videos, 10 items, from the videos URL without reading any request
 * extras. The "VIDEO" array is serialised to a String and returned under "videos" through the
 * Messenger in the caller's "messenger" extra. The work runs on the IntentService worker thread,
 * one intent at a time.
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

public class GetVideos extends IntentService {

    String videos;

    public GetVideos() {
        super("GetVideos");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONParser jParser = new JSONParser();

        // Page and size are fixed, so every call asks for the same first 10 videos.
        JSONObject json = jParser.makeHttpRequest(getString(R.string.videos), "GET", new HashMap<String, String>() {{
            put("iNumPage", "1");
            put("nPageSize", "10");
        }});
        try {
            // The server key is the singular "VIDEO", while the reply key is "videos". A missing
            // or non-array value ends in the catch.
            videos = json.getJSONArray("VIDEO").toString();
        } catch (JSONException e) {
            videos = null;
            e.printStackTrace();
        }
        // The reply reuses the request's extras Bundle.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A JSONException leaves videos null, and it is still sent.
            extras.putString("videos", videos);

            // The caller must place a Messenger under "messenger".
            Messenger messenger =  (Messenger) extras.get("messenger");

            Message msg = Message.obtain();
            msg.setData(extras);
            try {
                messenger.send(msg);
            } catch (RemoteException e1) {
                // Only logged; the caller gets no reply in that case.
                Log.i("error", "error");
            }
        }
    }
}
