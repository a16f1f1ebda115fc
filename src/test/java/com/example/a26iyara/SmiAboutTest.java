/*
 * Checks the press screen. The first page shows ten rows with title, source and date, page 2 adds
 * two more after scrolling to the end, and a further fling asks for page 3 once. A tapped row
 * opens its source link in a viewer.
 */
package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmiAboutTest {

    @Test
    public void pressPagesAndOpensTheSource() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.ll_smi_about));
        RecyclerView list = activity.findViewById(R.id.rvAboutholiday);
        assertEquals(10, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Article 1 about 26 Iyar", AppHost.text(row, R.id.name));
        assertEquals("Newspaper 1", AppHost.text(row, R.id.subtitle));
        assertEquals("01.05.2026", AppHost.text(row, R.id.date));

        AppHost.scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(List.of("3"), AppHost.flingAtTheEnd(list));

        // Row 11 is the twelfth and last item, which came with page 2, so its link ends in 12.
        AppHost.clickRow(list, 11);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/press/12"), intent.getData());
    }
}
