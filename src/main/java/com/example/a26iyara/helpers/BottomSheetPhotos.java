/*
 * Shows an album's photos in a bottom sheet. The heading and the count line are read from static
 * fields on PhotoAlbumsRecyclerViewAdapter, and the grid items are image sources parsed from the
 * fragment tag. The tag must hold a JSON array of objects, each with an "SRC" string, because
 * getData reads it while the view is being created. The close icon reports to the host activity,
 * which onAttach requires to implement BottomSheetListener, and then dismisses the sheet. onDetach
 * calls the FragmentCommunicator, so setCommunicator has to be called before the sheet goes away.
 */
package com.example.a26iyara.helpers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.a26iyara.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetPhotos extends BottomSheetDialogFragment {
    private BottomSheetListener mListener;
    private TextView title, detailText, tvNewsDate;
    private ImageView image;
    private GridView gridView;
    private GridViewAdapter gridAdapter;
    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }
    FragmentCommunicator communicator;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottomsheet_photos, container, false);
        ImageView close = v.findViewById(R.id.close);

        title = v.findViewById(R.id.title);
        title.setText(PhotoAlbumsRecyclerViewAdapter.album_name);

        tvNewsDate = v.findViewById(R.id.tvNewsDate);
        tvNewsDate.setText(PhotoAlbumsRecyclerViewAdapter.count_file);

        gridView = v.findViewById(R.id.gridView);
        // getData runs once, here, and the list it builds from the tag is handed to the adapter
        // together with the per-cell layout.
        gridAdapter = new GridViewAdapter(getContext(), R.layout.grid_item_layout, getData());
        gridView.setAdapter(gridAdapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked("Button 1 clicked");
                dismiss();
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // For a host that does not implement the listener the cast fails, and the rethrown
            // exception names that host.
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();

        // Initialize mListener with null.
        mListener = null;
        communicator.fragmentDetached();
    }
    public interface FragmentCommunicator {
        void fragmentDetached();
    }

    public void setCommunicator(FragmentCommunicator communicator) {
        this.communicator = communicator;
    }

    private List<String> getData() {
        List<String> imageItems = new ArrayList<>();

        try {
            // Example: the tag [{"SRC":"a.jpg"},{"SRC":"b.jpg"}] yields ["a.jpg","b.jpg"]. A
            // malformed tag, or an item without "SRC", stops the loop and is only logged, and the
            // items read up to that point are still returned.
            JSONArray jsonArray = new JSONArray(getTag());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                imageItems.add(jsonObject.getString("SRC"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return imageItems;
    }

}
