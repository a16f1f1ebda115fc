/*
 * Shows a two-tab screen of psalms in one RecyclerView: the first tab is a five-column grid of
 * numbers 1 to 150, and the second is a one-column list built from a bundled JSON asset.
 * onCreateView reads the asset once into four parallel lists, then sets up the grid directly. The
 * tab listener later swaps the layout manager and adapter on the same RecyclerView, and the second
 * tab reuses the lists filled here.
 */
package com.example.a26iyara.ui.tehilim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.R;
import com.example.a26iyara.helpers.TehilimPsalomRecyclerViewAdapter;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class TehilimFragment extends Fragment {

    private RecyclerView recyclerView;
    TehilimRecyclerViewAdapter adapter;
    TehilimPsalomRecyclerViewAdapter psalomAdapter;
    private GridLayoutManager layoutManager;
    private Locale current_locale;

    /**
     * Parallel lists: index i in each of the four describes the same JSON entry, so they are
     * filled together in one loop.
     */
    List<String> psalom_id, psalom_he_title, psalom_title, psalom_subtitle;

    int spacingInPixels;

    public TehilimFragment() {}

    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_tehilim, container, false);

        // Tabs are added before the listener is attached, so the first tab's grid is set up
        // directly below rather than through the listener.
        final TabLayout tabLayout = root.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.teh));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sgu));

        recyclerView = root.findViewById(R.id.rvGallery);

        psalom_id = new ArrayList<>();
        psalom_title = new ArrayList<>();
        psalom_subtitle = new ArrayList<>();
        psalom_he_title = new ArrayList<>();

        current_locale = getResources().getConfiguration().locale;
        // Five columns, so the 150 numbers fill 30 rows.
        layoutManager = new GridLayoutManager(getContext(), 5);
        spacingInPixels = getResources().getDimensionPixelSize(R.dimen.rv_vertical_magrin);
        // Added only once because decorations belong to the RecyclerView and stay through every
        // later layout manager and adapter swap.
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(layoutManager);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // The loop runs for i = 1 to 150, producing the labels "1" through "150".
        List<String> galleryList = new ArrayList<>();
        for(int i = 1; i < 151; i++){
            galleryList.add(String.valueOf(i));
        }
        adapter = new TehilimRecyclerViewAdapter(getContext(), galleryList);
        recyclerView.setAdapter(adapter);

        // Load the psalm entries shown on the second tab from the bundled JSON asset
        try {
            // Reads the whole asset into one buffer and decodes it as a single string before
            // parsing.
            InputStream inputStream = getActivity().getAssets().open("Tehilim/Sgulot/Tehilim.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String s = new String(buffer);
            JSONArray jsonArray;
            try {
                jsonArray = new JSONArray(s);
                // Each object must have "file", "title", "subTitle" and "he_title" strings. A
                // missing key throws, which stops the loop at that entry, and entries already
                // added stay in the lists.
                for(int i = 0; i< jsonArray.length(); i++){
                    psalom_id.add(jsonArray.getJSONObject(i).getString("file"));
                    psalom_title.add(jsonArray.getJSONObject(i).getString("title"));
                    psalom_subtitle.add(jsonArray.getJSONObject(i).getString("subTitle"));
                    psalom_he_title.add(jsonArray.getJSONObject(i).getString("he_title"));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        } catch(java.io.IOException e) {
            e.printStackTrace();
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Builds a fresh 150-item list and a new adapter each time the first tab is
                // selected, as onCreateView does.
                if(tab.getPosition() == 0){
                    List<String> galleryList = new ArrayList<>();
                    for(int i = 1; i < 151; i++){
                        galleryList.add(String.valueOf(i));
                    }

                    layoutManager = new GridLayoutManager(getContext(), 5);
                    spacingInPixels = getResources().getDimensionPixelSize(R.dimen.rv_vertical_magrin);

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new TehilimRecyclerViewAdapter(getContext(), galleryList);
                    recyclerView.setAdapter(adapter);
                }
                if(tab.getPosition() == 1){
                    // A single column, so each psalm entry takes a full-width row.
                    layoutManager = new GridLayoutManager(getContext(), 1);
                    spacingInPixels = getResources().getDimensionPixelSize(R.dimen.rv_vertical_magrin);

                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);

                    // Receives the lists filled in onCreateView, so it shows whatever the JSON
                    // parse managed to load.
                    psalomAdapter = new TehilimPsalomRecyclerViewAdapter(getContext(), psalom_id ,psalom_title, psalom_subtitle, psalom_he_title);
                    recyclerView.setAdapter(psalomAdapter);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        return root;

    }
}
