/*
 * Checks the language sheet opened from the bottom navigation. Picking Russian finishes
 * MainActivity and starts it again, after which the date, the server's news and the prayer text
 * come out in Russian. Closing the sheet without a choice leaves the app running and starts
 * nothing. A destroyed activity ignores the local broadcast that announces a locale change.
 */
package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * The sheet is found by its fragment tag, which works only because navigate has settled and
     * the fragment is attached.
     */
    private static View openLanguages(MainActivity activity) {
        AppHost.navigate(activity, R.id.navigation_language);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("languages");
        return sheet.getView();
    }

    @Test
    public void russianRestartsTheAppInRussian() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.click(openLanguages(activity).findViewById(R.id.russian));

        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Robolectric only records the restart intent, so the test launches it itself and checks
        // the new activity's strings, news and prayers.
        MainActivity restarted = AppHost.launch(restart);

        // The month name is read from resources, so the check holds for whatever the Russian word
        // is, as long as it differs from the English one.
        String may = restarted.getString(R.string.may);
        assertNotEquals("May", may);
        assertTrue(AppHost.text(restarted.findViewById(R.id.scrollview), R.id.iyara_date).startsWith("8 " + may + " "));

        RecyclerView news = restarted.findViewById(R.id.rvNews);
        assertEquals("Ветеранов чествовали в Иерусалиме", AppHost.text(news.findViewHolderForAdapterPosition(0).itemView, R.id.name));

        AppHost.navigate(restarted, R.id.navigation_dashboard);
        AppHost.clickRow(restarted.findViewById(R.id.rvAboutholiday), 0);
        assertTrue(AppHost.text(MainActivity.bottomSheetPrayers.getView(), R.id.body).contains("на русском языке"));
    }

    @Test
    public void closingWithoutAChoiceKeepsTheApp() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.click(openLanguages(activity).findViewById(R.id.close));

        assertNull(activity.getSupportFragmentManager().findFragmentByTag("languages"));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aClosedScreenNoLongerTakesTheLanguageMessage() {
        // Built without AppHost, so no server starts and no service runs. After destroy, neither
        // the broadcast nor the later fragmentDetached call may start an activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity closed = controller.get();
        controller.pause().stop().destroy();

        LocalBroadcastManager.getInstance(closed).sendBroadcast(new Intent("custom-message").putExtra("locale", "changed"));
        AppHost.idle();
        closed.fragmentDetached();
        assertNull(shadowOf(closed).getNextStartedActivity());
    }
}
