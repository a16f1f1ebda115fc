/*
 * Lists the strings of the prayers array resource in a vertical RecyclerView and hands the back
 * icon's click to MainActivity.clickhome. onCreateView obtains the dashboard view model, inflates
 * the layout and fills the list, then wires the back icon to this fragment's onClick.
 */
package com.example.a26iyara.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;
import com.example.a26iyara.helpers.PrayersRecyclerViewAdapter;

import java.util.Arrays;
import java.util.List;

public class DashboardFragment extends Fragment implements View.OnClickListener{

    private DashboardViewModel dashboardViewModel;
    PrayersRecyclerViewAdapter adapter;
    String[] prayers;


    //Back button
    private ImageView back;
    private RecyclerView rvAboutholiday;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned across configuration changes for as long as the fragment lives.
        dashboardViewModel =
                ViewModelProviders.of(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        rvAboutholiday = root.findViewById(R.id.rvAboutholiday);

        // The assignment inside the call also keeps the raw array in the prayers field. The list
        // given to the adapter is a fixed-size view backed by that same array.
        List<String> prayer = Arrays.asList(prayers = getResources().getStringArray(R.array.prayers));

        rvAboutholiday.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PrayersRecyclerViewAdapter(getContext(), prayer);
        rvAboutholiday.setAdapter(adapter);

        back = root.findViewById(R.id.back);
        back.setOnClickListener(this);


        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MainActivity.clickhome();
                break;

        }

    }
}
