/*
 * Checks the full news and films screens opened from the home see-all links. It covers the detail
 * bottom sheet that a tapped row opens and the news sheet shown for an ID the server does not
 * know. Both full lists reuse rvNews.
 */
package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsMoviesTest {

    @Test
    public void seeAllListsTheNewsWithDatesAndATapShowsTheDetail() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.seeall));

        RecyclerView list = activity.findViewById(R.id.rvNews);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // A full list row shows the date as day, month name and year, while the detail sheet shows
        // the same kind of date with dots.
        assertEquals("05 May 2026", AppHost.text(row, R.id.date));

        AppHost.clickRow(list, 1);
        View sheet = MainActivity.bottomSheetNews.getView();
        assertEquals("Candle lighting on 26 Iyar", AppHost.text(sheet, R.id.title));
        assertEquals("30.04.2026", AppHost.text(sheet, R.id.tvNewsDate));
        assertTrue(AppHost.text(sheet, R.id.detailText).startsWith("Candles are lit"));
    }

    @Test
    public void filmsScreenLoadsTheNextPageAtTheEnd() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.seeall_films));

        RecyclerView list = activity.findViewById(R.id.rvNews);
        // Ten rows come on the first page and two more from page 2 after scrolling to the end. A
        // further fling makes one request, for page 3.
        assertEquals(10, list.getAdapter().getItemCount());
        AppHost.scrollToEnd(list);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(List.of("3"), AppHost.flingAtTheEnd(list));
    }

    @Test
    public void aTapOnAHomeFilmShowsItsDetail() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.clickRow(activity.findViewById(R.id.rvFilms), 1);

        View sheet = MainActivity.bottomSheetMovies.getView();
        assertEquals("Veterans' stories, part 2", AppHost.text(sheet, R.id.title));
        // The check ignores whitespace around the detail text.
        assertEquals("Part 2 of the veterans' stories.", AppHost.text(sheet, R.id.detailText).trim());
    }

    @Test
    public void aDetailWithNoItemLeavesTheSheetEmpty() throws Exception {
        MainActivity activity = AppHost.start();
        // The sheet is shown directly with an ID that data.json lacks. The server's detail reply
        // then has no NEWS_DETAIL key, and the title and text must stay empty.
        MainActivity.bottomSheetNews.show(activity.getSupportFragmentManager(), "999");
        AppHost.settle();

        View sheet = MainActivity.bottomSheetNews.getView();
        assertEquals("", AppHost.text(sheet, R.id.title));
        assertEquals("", AppHost.text(sheet, R.id.detailText));
    }
}
