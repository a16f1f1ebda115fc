/*
 * Checks the home screen on a 360 by 640 dp screen. It covers the date line for the holiday's next
 * occurrence, the news and film strips, the date overlay shown once the page has scrolled, and the
 * contacts tile that opens a share chooser.
 */
package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void startsOnHomeWithTheDateTheStripsAndTheTiles() throws Exception {
        MainActivity activity = AppHost.start();
        View scroll = activity.findViewById(R.id.scrollview);

        // The expected Gregorian year is the current one until the holiday's day in May has
        // passed, then the next one. The Hebrew year is that plus 3760. A run in year Y after that
        // day expects Y+1 and Y+1+3760.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        boolean passed = now.get(Calendar.MONTH) > Calendar.MAY || (now.get(Calendar.MONTH) == Calendar.MAY && now.get(Calendar.DAY_OF_MONTH) > 8);
        if (passed) {
            year++;
        }
        assertEquals("8 May " + year + " / 26 Iyar " + (year + 3760), AppHost.text(scroll, R.id.iyara_date));

        RecyclerView news = activity.findViewById(R.id.rvNews);
        RecyclerView films = activity.findViewById(R.id.rvFilms);
        // Three news items and ten films, one full first page.
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals(10, films.getAdapter().getItemCount());
        assertEquals("Veterans honoured in Jerusalem", AppHost.text(news.findViewHolderForAdapterPosition(0).itemView, R.id.name));

        // The overlay with the date shows once the header has scrolled 180 dp away.
        View overlay = activity.findViewById(R.id.dop);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        // The ScrollView stops at its end.
        scroll.scrollTo(0, ((ScrollView) scroll).getChildAt(0).getHeight());
        // A drawn frame would tell the scroll listeners; Robolectric draws no frames.
        ReflectionHelpers.callInstanceMethod(overlay.getViewTreeObserver(), "dispatchOnScrollChanged");
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Once shown, the overlay repeats the header's date text exactly.
        assertEquals(AppHost.text(overlay, R.id.iyara_date2), AppHost.text(scroll, R.id.iyara_date));

        // The contacts tile wraps a send intent in a chooser. The started activity is the chooser,
        // and the send intent travels as its EXTRA_INTENT.
        AppHost.click(activity.findViewById(R.id.ll_contacts));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
