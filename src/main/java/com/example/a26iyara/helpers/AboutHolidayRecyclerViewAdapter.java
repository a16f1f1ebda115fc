package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * One row per entry of R.array.aboutholiday; a tap shows MainActivity.bottomSheetAboutHolidays with the position as tag.
 */
public class AboutHolidayRecyclerViewAdapter extends ListRecyclerViewAdapter {

    public AboutHolidayRecyclerViewAdapter(Context context, List<String> list) {
        // Images are null, so an item_text row shows only the entry's text, in its name view.
        super(context, R.layout.item_text, null, list);
    }

    @Override
    protected void onItemClick(int position) {
        // The sheet parses this tag back into an index of R.array.aboutholiday.
        showSheet(MainActivity.bottomSheetAboutHolidays, String.valueOf(position));
    }
}
