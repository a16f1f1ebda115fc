/*
 * Lists gallery videos and opens each one on YouTube by its ID.
 */
package com.example.a26iyara.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.a26iyara.R;

import java.util.List;

/**
 * The gallery's videos: preview picture and name; a tap opens the video on YouTube.
 */
public class VideoAlbumsRecyclerViewAdapter extends ListRecyclerViewAdapter {

    private final List<String> idYoutube;

    public VideoAlbumsRecyclerViewAdapter(Context context, List<String> names, List<String> images, List<String> ids, List<String> idYoutube) {
        // Only names is passed as text, so the layout's date view keeps whatever it was inflated
        // with.
        super(context, R.layout.item_news, images, names);
        this.idYoutube = idYoutube;
    }

    @Override
    protected void onItemClick(int position) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + idYoutube.get(position))));
    }
}
