package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * The films grid of the films screen and the gallery: picture, name and date; a tap shows the
 * film's detail sheet. The screens append further pages to these lists.
 */
public class MoviesRecyclerViewAdapter extends ListRecyclerViewAdapter {

    private final List<String> ids;

    public MoviesRecyclerViewAdapter(Context context, List<String> names, List<String> images, List<String> ids, List<String> dates) {
        // The lists are kept, not copied, so pages the screens append appear after
        // notifyDataSetChanged.
        super(context, R.layout.item_news, images, names, dates);
        this.ids = ids;
    }

    @Override
    protected void onItemClick(int position) {
        // ids must stay parallel to names as pages are appended.
        showSheet(MainActivity.bottomSheetMovies, ids.get(position));
    }
}
