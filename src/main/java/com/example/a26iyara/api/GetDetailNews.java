/*
 * Fetches one news item's detail. The id from the "messenger1" extra is appended as ID_NEWS to the
 * detail_news URL, with a fixed page of 1 and a size of 10. The "NEWS_DETAIL" string is returned
 * through the Messenger in the "messenger" extra. The work runs on the IntentService worker
 * thread, one intent at a time.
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

public class GetDetailNews extends IntentService {

    String news;

    public GetDetailNews() {
        // The worker thread is named "GetNews", the same name GetNews uses.
        super("GetNews");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        JSONParser jParser = new JSONParser();

        Bundle extras1 = intent.getExtras();
        String id = "";
        // Without extras, id stays empty and the request still goes out with a bare "?ID_NEWS=".
        if (extras1 != null) {
            id = extras1.getString("messenger1");
        }
        // The id goes into the URL itself, while iNumPage and nPageSize go through the parameter
        // map. For example, "7" gives the detail_news URL plus "?ID_NEWS=7".
        JSONObject json = jParser.makeHttpRequest(getString(R.string.detail_news)+"?ID_NEWS="+id, "GET", new HashMap<String, String>() {{
            put("iNumPage", "1");
            put("nPageSize", "10");
        }});
        try {
            // getString throws JSONException when the key is missing, and the catch then clears
            // news.
            news = json.getString("NEWS_DETAIL");
        } catch (JSONException e) {
            news = null;
            e.printStackTrace();
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Replies in the request's own extras Bundle; a JSON failure sends null.
            extras.putString("news", news);

            // The caller must supply a Messenger under "messenger" for the cast to succeed.
            Messenger messenger =  (Messenger) extras.get("messenger");

            Message msg = Message.obtain();
            msg.setData(extras);
            try {
                messenger.send(msg);
            } catch (RemoteException e1) {
                // A RemoteException means the message was not delivered; it is only logged.
                Log.i("error", "error");
            }
        }
    }
}
