package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * The list of all news: picture, name and date; a tap shows the item's detail sheet.
 */
public class AllNewsRecyclerViewAdapter extends ListRecyclerViewAdapter {

    private final List<String> ids;

    public AllNewsRecyclerViewAdapter(Context context, List<String> names, List<String> images, List<String> dates, List<String> ids) {
        // The texts fill the name view and then the date view, in the order of TEXT_IDS.
        super(context, R.layout.item_news, images, names, dates);
        this.ids = ids;
    }

    @Override
    protected void onItemClick(int position) {
        // ids must run parallel to names. The ID becomes the sheet's tag and so its detail
        // request.
        showSheet(MainActivity.bottomSheetNews, ids.get(position));
    }
}
