package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * The entries of Tehilim/Sgulot/Tehilim.json with their three titles; a tap opens the psalm that
 * the entry's file names, e.g. file "20" is position 19 of BottomSheetTehilim.
 */
public class TehilimPsalomRecyclerViewAdapter extends ListRecyclerViewAdapter {

    private final List<String> ids;

    public TehilimPsalomRecyclerViewAdapter(Context context, List<String> ids, List<String> titles, List<String> subtitles, List<String> heTitles) {
        // heTitles fills the date view and subtitles fills the subtitle view.
        super(context, R.layout.item_texts, null, titles, heTitles, subtitles);
        this.ids = ids;
    }

    @Override
    protected void onItemClick(int position) {
        // A file that is not a number throws NumberFormatException.
        showSheet(MainActivity.bottomSheetTehilim, String.valueOf(Integer.parseInt(ids.get(position)) - 1));
    }
}
