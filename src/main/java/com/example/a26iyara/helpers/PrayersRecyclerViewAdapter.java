package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * One row per prayer of R.array.prayers; a tap shows MainActivity.bottomSheetPrayers with the position as tag.
 */
public class PrayersRecyclerViewAdapter extends ListRecyclerViewAdapter {

    public PrayersRecyclerViewAdapter(Context context, List<String> list) {
        // Images are null, so an item_text row shows only the prayer's text, in its name view.
        super(context, R.layout.item_text, null, list);
    }

    @Override
    protected void onItemClick(int position) {
        // The sheet reads this tag back as an index of R.array.prayers.
        showSheet(MainActivity.bottomSheetPrayers, String.valueOf(position));
    }
}
