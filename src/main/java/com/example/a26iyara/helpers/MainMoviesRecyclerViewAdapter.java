package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * The home screen's films strip: name and picture; a tap shows the film's detail sheet.
 */
public class MainMoviesRecyclerViewAdapter extends ListRecyclerViewAdapter {

    private final List<String> ids;

    public MainMoviesRecyclerViewAdapter(Context context, List<String> names, List<String> pictures, List<String> ids, List<String> dates) {
        // item_strip rows fill only their name view from the texts.
        super(context, R.layout.item_strip, pictures, names);
        this.ids = ids;
    }

    @Override
    protected void onItemClick(int position) {
        // ids must run parallel to names. The ID becomes the tag, which the films sheet requests.
        showSheet(MainActivity.bottomSheetMovies, ids.get(position));
    }
}
