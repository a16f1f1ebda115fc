package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startsOnHomeWithTheDateTheStripsAndTheTiles() throws Exception {
        MainActivity activity = AppHost.start();

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        boolean passed = now.get(Calendar.MONTH) > Calendar.MAY || (now.get(Calendar.MONTH) == Calendar.MAY && now.get(Calendar.DAY_OF_MONTH) > 8);
        if (passed) {
            year++;
        }
        assertEquals("8 May " + year + " / 26 Iyar " + (year + 3760), ((TextView) activity.findViewById(R.id.iyara_date)).getText().toString());

        RecyclerView news = activity.findViewById(R.id.rvNews);
        RecyclerView films = activity.findViewById(R.id.rvFilms);
        assertEquals(3, news.getAdapter().getItemCount());
        assertEquals(10, films.getAdapter().getItemCount());
        assertEquals("Veterans honoured in Jerusalem", ((TextView) news.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());

        AppHost.click(activity.findViewById(R.id.ll_contacts));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
