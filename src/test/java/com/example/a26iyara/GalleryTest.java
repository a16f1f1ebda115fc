/*
 * Drives the gallery screen in MainActivity under Robolectric and checks four things: the photo
 * album list with its bottom sheet grid and full screen pager, the videos tab, paging on the films
 * tab, and a photo reply that arrives after a tab switch. Each test starts with AppHost.start,
 * which launches the activity and runs every service it starts. The lists therefore hold what the
 * local ApiServer returns from data.json.
 */
package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.a26iyara.api.GetPhotos;
import com.example.a26iyara.helpers.VideoAlbumsRecyclerViewAdapter;
import com.example.a26iyara.ui.gallery.PageActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * AppHost.click settles, so the photo service started by the gallery tile has already answered
     * when this returns.
     */
    private static MainActivity openGallery() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.ll_gallery));
        return activity;
    }

    /**
     * Selects a tab by index and settles, so the tab's service reply reaches rvGallery. Every tab
     * shares this one list.
     */
    private static RecyclerView openTab(MainActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        AppHost.settle();
        return activity.findViewById(R.id.rvGallery);
    }

    @Test
    public void albumSheetGridAndFullScreenPager() throws Exception {
        MainActivity activity = openGallery();
        RecyclerView albums = activity.findViewById(R.id.rvGallery);
        assertEquals(2, albums.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());

        // Row 1 is the second album. Its sheet shows the album's file count in tvNewsDate and one
        // grid cell per file, four here.
        AppHost.clickRow(albums, 1);
        View sheet = MainActivity.bottomSheetPhotos.getView();
        assertEquals("Veterans' parade", AppHost.text(sheet, R.id.title));
        assertEquals("4", AppHost.text(sheet, R.id.tvNewsDate));
        GridView grid = sheet.findViewById(R.id.gridView);
        assertEquals(4, grid.getChildCount());

        // Robolectric only records the started PageActivity, so the test builds it from that
        // intent. The date view counts from 1: cell index 1 reads 2/4, and pager item 2 reads 3/4.
        AppHost.click(grid.getChildAt(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
        PageActivity page = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        assertEquals("2/4", AppHost.text(page.getWindow().getDecorView(), R.id.date));
        ((ViewPager) page.findViewById(R.id.viewPagerMain)).setCurrentItem(2);
        assertEquals("3/4", AppHost.text(page.getWindow().getDecorView(), R.id.date));
    }

    @Test
    public void videosTabOpensAVideo() throws Exception {
        MainActivity activity = openGallery();
        RecyclerView videos = openTab(activity, 1);
        assertEquals(2, videos.getAdapter().getItemCount());
        AppHost.clickRow(videos, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=cer26iyar01"), intent.getData());
    }

    @Test
    public void aLatePhotoReplyLeavesTheVideosTab() throws Exception {
        // The tile is clicked and the looper idled without settling, so the photos service is
        // started but not run. Its reply is handled only after the videos tab is chosen, and the
        // list must keep the video adapter.
        MainActivity activity = AppHost.start();
        activity.findViewById(R.id.ll_gallery).performClick();
        AppHost.idle();
        Intent photos = shadowOf(activity.getApplication()).getNextStartedService();
        RecyclerView videos = openTab(activity, 1);

        Robolectric.buildIntentService(GetPhotos.class, photos).create().handleIntent();
        AppHost.idle();
        assertTrue(videos.getAdapter() instanceof VideoAlbumsRecyclerViewAdapter);
    }

    @Test
    public void filmsTabLoadsTheNextPageAtTheEnd() throws Exception {
        RecyclerView films = openTab(openGallery(), 2);
        // The first page holds 10 films. Scrolling to the end asks for page 2, which adds 2 for 12
        // in all. A fling past the end then asks for page 3 exactly once.
        assertEquals(10, films.getAdapter().getItemCount());
        AppHost.scrollToEnd(films);
        assertEquals(12, films.getAdapter().getItemCount());
        assertEquals(List.of("3"), AppHost.flingAtTheEnd(films));
    }
}
