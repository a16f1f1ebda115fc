package com.example.a26iyara.helpers;

import android.content.Context;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;

import java.util.List;

/**
 * The gallery's photo albums: preview picture, name and number of photos. A tap keeps the album's
 * name and count for BottomSheetPhotos and shows it with the album's FILES text as tag.
 */
public class PhotoAlbumsRecyclerViewAdapter extends ListRecyclerViewAdapter {

    public static String album_name;
    public static String count_file;

    private final List<String> names, countsFiles, files;

    public PhotoAlbumsRecyclerViewAdapter(Context context, List<String> names, List<String> images, List<String> ids, List<String> countsFiles, List<String> files) {
        // countsFiles is the second text, so the photo count shows in the date view.
        super(context, R.layout.item_news, images, names, countsFiles);
        this.names = names;
        this.countsFiles = countsFiles;
        this.files = files;
    }

    @Override
    protected void onItemClick(int position) {
        // BottomSheetPhotos reads these static fields, so they must be set before the sheet is
        // shown.
        album_name = names.get(position);
        count_file = countsFiles.get(position);
        showSheet(MainActivity.bottomSheetPhotos, files.get(position));
    }
}
