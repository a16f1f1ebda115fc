package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * One row per letter of R.array.rabbisletters; a tap shows MainActivity.bottomSheetRabbisLetters with the position as tag.
 */
public class RabbisLettersRecyclerViewAdapter extends ListRecyclerViewAdapter {

    public RabbisLettersRecyclerViewAdapter(Context context, List<String> list) {
        // Images are null, so an item_text row shows only the letter's text, in its name view.
        super(context, R.layout.item_text, null, list);
    }

    @Override
    protected void onItemClick(int position) {
        // The sheet reads this tag back as an index of R.array.rabbisletters.
        showSheet(MainActivity.bottomSheetRabbisLetters, String.valueOf(position));
    }
}
