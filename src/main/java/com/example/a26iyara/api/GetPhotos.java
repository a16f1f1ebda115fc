/*
 * Fetches the first page of photos, 10 items, from the photos URL without reading any request
 * extras. The "PHOTOS" array is serialised to a String and returned under "photos" through the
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

public class GetPhotos extends IntentService {

    String photos;

    public GetPhotos() {
        super("GetPhotos");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONParser jParser = new JSONParser();

        // The page and size are fixed, so every call requests the same first 10 photos.
        JSONObject json = jParser.makeHttpRequest(getString(R.string.photos), "GET", new HashMap<String, String>() {{
            put("iNumPage", "1");
            put("nPageSize", "10");
        }});
        try {
            // getJSONArray throws JSONException if "PHOTOS" is missing or is not an array.
            // toString lets the array travel in the Bundle.
            photos = json.getJSONArray("PHOTOS").toString();
        } catch (JSONException e) {
            photos = null;
            e.printStackTrace();
        }
        // The reply goes back in the incoming extras, so the caller's own keys come back alongside
        // "photos".
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // A parse failure still sends a reply, carrying null.
            extras.putString("photos", photos);

            // The caller must supply a Messenger here.
            Messenger messenger =  (Messenger) extras.get("messenger");

            Message msg = Message.obtain();
            msg.setData(extras);
            try {
                messenger.send(msg);
            } catch (RemoteException e1) {
                // A failed send is only logged.
                Log.i("error", "error");
            }
        }
    }
}
