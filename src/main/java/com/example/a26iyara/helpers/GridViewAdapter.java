package com.example.a26iyara.helpers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.example.a26iyara.R;
import com.example.a26iyara.ui.gallery.PageActivity;

import java.util.List;

/**
 * The grid of an album's photos in BottomSheetPhotos. The data are SRC paths relative to
 * main_link; a tap opens PageActivity on that photo with the whole list.
 */
public class GridViewAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final int layoutResourceId;
    private final List<String> data;

    public GridViewAdapter(Context context, int layoutResourceId, List<String> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled view gets a new image load and a new listener on every call. Glide cancels
        // the earlier load into the same ImageView.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        ImageView image = view.findViewById(R.id.image);
        // Each entry is a path relative to main_link.
        Glide.with(context).load(context.getString(R.string.main_link) + data.get(position)).into(image);
        // The listener is replaced on each call so that it carries this call's position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PageActivity reads the list back from its text, e.g. "[/a.png, /b.png]".
                Intent intent = new Intent(context, PageActivity.class);
                intent.putExtra("list", data.toString());
                // The position goes as a decimal string, not an int, so PageActivity must read it
                // with getStringExtra.
                intent.putExtra("position", String.valueOf(position));
                context.startActivity(intent);
            }
        });
        return view;
    }
}
