/*
 * Checks the psalms tab from the bottom navigation. It covers a grid of 150 psalms whose sheet
 * steps back and forward, a second tab listing psalms by occasion, and Hebrew text set to the
 * right under the iw locale. Both tabs fill the same rvGallery list.
 */
package com.example.a26iyara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.helpers.CustomDialogFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TehilimTest {

    private static RecyclerView openPsalms(MainActivity activity) {
        AppHost.navigate(activity, R.id.navigation_tehilim);
        return activity.findViewById(R.id.rvGallery);
    }

    @Test
    public void gridOpensAPsalmAndPagesBack() throws Exception {
        MainActivity activity = AppHost.start();
        RecyclerView grid = openPsalms(activity);
        assertEquals(150, grid.getAdapter().getItemCount());

        // Row 149 is the last psalm, so forward hides on it, and back steps down to the one
        // before.
        AppHost.clickRow(grid, 149);
        View sheet = MainActivity.bottomSheetTehilim.getView();
        assertEquals("Псалом 150", AppHost.text(sheet, R.id.head));
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.forward).getVisibility());
        AppHost.click(sheet.findViewById(R.id.back));
        assertEquals("Псалом 149", AppHost.text(sheet, R.id.head));

        AppHost.click(sheet.findViewById(R.id.changefonts));
        assertTrue(((CustomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("custom")).getDialog().isShowing());
    }

    @Test
    public void segulotTabOpensTheNamedPsalm() throws Exception {
        MainActivity activity = AppHost.start();
        RecyclerView list = openPsalms(activity);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppHost.settle();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("In a time of trouble", AppHost.text(list.findViewHolderForAdapterPosition(0).itemView, R.id.name));

        AppHost.clickRow(list, 0);
        assertEquals("Псалом 20", AppHost.text(MainActivity.bottomSheetTehilim.getView(), R.id.head));
    }

    @Test
    @Config(qualifiers = "iw")
    public void hebrewLoadsTheHebrewPsalmOnTheRight() throws Exception {
        // Under iw the body holds Hebrew, which reads right to left. Masking with
        // HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the horizontal side is compared
        // with RIGHT.
        AppHost.clickRow(openPsalms(AppHost.start()), 0);
        TextView body = MainActivity.bottomSheetTehilim.getView().findViewById(R.id.body);
        assertTrue(body.getText().toString().contains("תהילים 1,"));
        assertEquals(Gravity.RIGHT, body.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
