/*
 * Checks the text screens that show their entries in a bottom sheet: prayers from the bottom
 * navigation, rabbis' letters, holiday entries from a string array, and the back buttons of the
 * home tiles. Prayer, letter and psalm sheets step with forward and back buttons that hide at
 * either end. They also open a font dialog, which the fragment manager holds under the tag custom.
 * A German device locale still gets the English prayer and letter texts.
 */
package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.helpers.CustomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PrayersTest {

    @Test
    public void prayersPageThroughTheTextsAndOpenTheFontDialog() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.navigate(activity, R.id.navigation_dashboard);
        RecyclerView list = activity.findViewById(R.id.rvAboutholiday);
        // There are five prayers. Row 0 is the first, so the back button is hidden on it.
        assertEquals(5, list.getAdapter().getItemCount());

        AppHost.clickRow(list, 0);
        View sheet = MainActivity.bottomSheetPrayers.getView();
        assertEquals("Tehilim", AppHost.text(sheet, R.id.head));
        assertTrue(AppHost.text(sheet, R.id.body).contains("The text of Tehilim in English."));
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.back).getVisibility());

        // One forward step shows the second prayer. Three more reach the fifth and last, where
        // forward hides and back shows.
        AppHost.click(sheet.findViewById(R.id.forward));
        assertEquals("Blessing after Tehilim", AppHost.text(sheet, R.id.head));
        assertTrue(AppHost.text(sheet, R.id.body).contains("The text of Blessing after Tehilim in English."));
        for (int i = 0; i < 3; i++) {
            AppHost.click(sheet.findViewById(R.id.forward));
        }
        assertEquals("Candle blessing on 26 Iyar", AppHost.text(sheet, R.id.head));
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.forward).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.back).getVisibility());

        AppHost.click(sheet.findViewById(R.id.changefonts));
        // Here the test only checks that the dialog exists; the letters and psalm tests also check
        // that it is showing.
        assertNotNull(((CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("custom")).getDialog());
    }

    @Test
    public void rabbisLettersPageThroughTheLetters() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.ll_rabbis_letters));
        RecyclerView list = activity.findViewById(R.id.rvAboutholiday);
        assertEquals(5, list.getAdapter().getItemCount());

        AppHost.clickRow(list, 0);
        View sheet = MainActivity.bottomSheetRabbisLetters.getView();
        // Letters page the same way as prayers, with the author's name as the head.
        assertEquals("Rabbi Israel Meir Lau", AppHost.text(sheet, R.id.head));
        assertTrue(AppHost.text(sheet, R.id.body).contains("in English."));
        AppHost.click(sheet.findViewById(R.id.forward));
        assertEquals("Rabbi Yitzhak Yosef", AppHost.text(sheet, R.id.head));

        AppHost.click(sheet.findViewById(R.id.changefonts));
        assertTrue(((CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("custom")).getDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "de")
    public void anotherDeviceLanguageOpensTheEnglishTexts() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.navigate(activity, R.id.navigation_dashboard);
        AppHost.clickRow(activity.findViewById(R.id.rvAboutholiday), 0);
        assertTrue(AppHost.text(MainActivity.bottomSheetPrayers.getView(), R.id.body).contains("The text of Tehilim in English."));

        AppHost.navigate(activity, R.id.navigation_home);
        AppHost.click(activity.findViewById(R.id.ll_rabbis_letters));
        AppHost.clickRow(activity.findViewById(R.id.rvAboutholiday), 0);
        assertTrue(AppHost.text(MainActivity.bottomSheetRabbisLetters.getView(), R.id.body).contains("in English."));

        AppHost.navigate(activity, R.id.navigation_tehilim);
        AppHost.clickRow(activity.findViewById(R.id.rvGallery), 0);
        assertEquals("Псалом 1", AppHost.text(MainActivity.bottomSheetTehilim.getView(), R.id.head));
    }

    @Test
    public void aboutHolidayShowsTheWholeEntry() throws Exception {
        MainActivity activity = AppHost.start();
        AppHost.click(activity.findViewById(R.id.ll_about_holiday));
        RecyclerView list = activity.findViewById(R.id.rvAboutholiday);
        // The row count and the sheet body both come from the aboutholiday string array, so the
        // test holds for any entries. The sheet must show the chosen entry whole.
        String[] entries = activity.getResources().getStringArray(R.array.aboutholiday);
        assertEquals(entries.length, list.getAdapter().getItemCount());

        AppHost.clickRow(list, 1);
        assertEquals(entries[1], AppHost.text(MainActivity.bottomSheetAboutHolidays.getView(), R.id.body));
    }

    @Test
    public void backButtonsReturnHome() throws Exception {
        MainActivity activity = AppHost.start();
        // Each tile replaces home with a screen that has no iyara_date, and its back button must
        // restore home. One activity serves the whole loop, so each return home is what lets the
        // next tile be found.
        int[] tiles = {R.id.seeall, R.id.seeall_films, R.id.ll_about_holiday, R.id.ll_gallery, R.id.ll_smi_about, R.id.ll_rabbis_letters, R.id.ll_prayers};
        for (int tile : tiles) {
            AppHost.click(activity.findViewById(tile));
            assertNull(activity.findViewById(R.id.iyara_date));
            AppHost.click(activity.findViewById(R.id.back));
            assertNotNull(activity.findViewById(R.id.iyara_date));
        }
    }
}
