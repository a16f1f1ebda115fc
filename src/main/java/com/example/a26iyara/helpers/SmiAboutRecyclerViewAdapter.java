/*
 * Lists press mentions and opens each one's link in whichever app handles it.
 */
package com.example.a26iyara.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.a26iyara.R;

import java.util.List;

/**
 * Press mentions: name, source and date; a tap opens the article at its source link.
 */
public class SmiAboutRecyclerViewAdapter extends ListRecyclerViewAdapter {

    private final List<String> sourcelinks;

    public SmiAboutRecyclerViewAdapter(Context context, List<String> names, List<String> source, List<String> dates, List<String> ids, List<String> sourcelinks) {
        // Texts fill name, date and subtitle in that order, so source shows as the subtitle; no
        // pictures are loaded.
        super(context, R.layout.item_texts, null, names, dates, source);
        this.sourcelinks = sourcelinks;
    }

    @Override
    protected void onItemClick(int position) {
        // The link must be a full URI for ACTION_VIEW, e.g. an https address opens in a browser.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sourcelinks.get(position))));
    }
}
