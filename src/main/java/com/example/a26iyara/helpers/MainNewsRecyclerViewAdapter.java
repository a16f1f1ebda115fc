package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * The home screen's news strip: name and picture; a tap shows the item's detail sheet.
 */
public class MainNewsRecyclerViewAdapter extends ListRecyclerViewAdapter {

    private final List<String> ids;

    public MainNewsRecyclerViewAdapter(Context context, List<String> names, List<String> pictures, List<String> ids) {
        // item_strip rows fill only their name view from the texts.
        super(context, R.layout.item_strip, pictures, names);
        this.ids = ids;
    }

    @Override
    protected void onItemClick(int position) {
        // ids must run parallel to names. The ID becomes the tag, which the news sheet requests.
        showSheet(MainActivity.bottomSheetNews, ids.get(position));
    }
}
