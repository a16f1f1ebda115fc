/*
 * Fetches one page of items, 10 per page, from the smi_about URL, using the page number the caller
 * passes as "iNumPage". The "NEWS" array from the reply is serialised and returned under the key
 * "smiabout" through the Messenger in the "messenger" extra. Requests run one at a time on the
 * IntentService worker thread.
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

public class GetSmiAbout extends IntentService {

    String smiabout;

    public GetSmiAbout() {
        super("GetSmiAbout");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONParser jParser = new JSONParser();

        String url = getString(R.string.smi_about);
        // The extras are read without a null check here, so the caller must send them. page must
        // be effectively final for the anonymous map to capture it.
        String page = intent.getExtras().getString("iNumPage");
        JSONObject json = jParser.makeHttpRequest(url, "GET", new HashMap<String, String>() {{
            put("iNumPage", page);
            put("nPageSize", "10");
        }});
        try {
            // The array is read from "NEWS", but the reply puts it under "smiabout".
            smiabout = json.getJSONArray("NEWS").toString();
        } catch (JSONException e) {
            // A failed reply carries null, not the value of an earlier request.
            smiabout = null;
            e.printStackTrace();
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.putString("smiabout", smiabout);

            // The cast needs a Messenger under "messenger".
            Messenger messenger =  (Messenger) extras.get("messenger");

            Message msg = Message.obtain();
            msg.setData(extras);
            try {
                messenger.send(msg);
            } catch (RemoteException e1) {
                // Delivery failure is only logged.
                Log.i("error", "error");
            }
        }
    }
}
