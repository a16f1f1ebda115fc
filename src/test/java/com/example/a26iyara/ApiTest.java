/*
 * Runs the API services under Robolectric against a local backend and checks their replies. Each
 * test starts a service through call, which passes string extras and a reply Messenger as the
 * screens do, then reads the Bundle the service sends back.
 */
package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.example.a26iyara.api.GetDetailNews;
import com.example.a26iyara.api.GetMovies;
import com.example.a26iyara.api.GetNews;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The services against the stand-in backend, started with the extras the screens give them. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    @Before
    public void startBackend() throws Exception {
        // Runs before every test, so each one starts with the backend up.
        ApiServer.start();
    }

    /** Starts the service with the extras given as name, value pairs and returns its reply. */
    private static Bundle call(Class<? extends IntentService> service, String... extras) {
        // A one-element array lets the anonymous Handler store the reply, since a captured local
        // must be effectively final.
        final Bundle[] reply = new Bundle[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        // Extras come in name, value pairs; an odd count throws here.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Bound to the main looper, so the reply is stored only when that looper runs.
        intent.putExtra("messenger", new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.getData();
            }
        }));
        RuntimeEnvironment.getApplication().startService(intent);
        AppHost.settle();
        // Null if no message was delivered by now, making the caller's getString throw.
        return reply[0];
    }

    @Test
    public void newsFollowTheLocale() throws Exception {
        JSONArray news = new JSONArray(call(GetNews.class, "locale", "en_US").getString("news"));
        assertEquals(3, news.length());
        assertEquals("Veterans honoured in Jerusalem", news.getJSONObject(0).getString("NAME"));

        news = new JSONArray(call(GetNews.class, "locale", "iw").getString("news"));
        // The same service with locale iw returns the Hebrew name of the first item.
        assertEquals("כבוד לוותיקים בירושלים", news.getJSONObject(0).getString("NAME"));
    }

    @Test
    public void moviesSecondPage() throws Exception {
        JSONArray movies = new JSONArray(call(GetMovies.class, "iNumPage", "2", "locale", "en_US").getString("movies"));
        assertEquals(2, movies.length());
        assertEquals("Veterans' stories, part 11", movies.getJSONObject(0).getString("NAME"));
    }

    @Test
    public void detailNewsByIdAndUnknownId() throws Exception {
        JSONObject item = new JSONObject(call(GetDetailNews.class, "messenger1", "5").getString("news"));
        assertEquals("Зажжение свечей 26 Ияра", item.getString("NAME"));
        assertEquals("30.04.2026", item.getString("DATE"));

        // An unknown ID leaves "news" null in the reply, the case BottomSheetNews handles by
        // staying empty.
        assertNull(call(GetDetailNews.class, "messenger1", "999").getString("news"));
    }

    @Test
    public void backendDownGivesAnEmptyReply() throws Exception {
        ApiServer.stop();
        try {
            assertNull(call(GetNews.class, "locale", "en_US").getString("news"));
        } finally {
            // Restarted in finally so the backend is up again even if the assertion fails.
            ApiServer.start();
        }
    }
}
