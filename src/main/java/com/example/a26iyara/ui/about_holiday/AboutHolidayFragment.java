/*
 * Shows the strings of the aboutholiday array resource as a vertical list, and makes the back icon
 * switch to the home screen. onCreateView inflates the layout, wires the icon to this fragment's
 * onClick and hands the array to the adapter. onClick then swaps the fragment shown inside the
 * navigation host.
 */
package com.example.a26iyara.ui.about_holiday;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.R;
import com.example.a26iyara.helpers.AboutHolidayRecyclerViewAdapter;
import com.example.a26iyara.ui.home.HomeFragment;

import java.util.Arrays;
import java.util.List;

public class AboutHolidayFragment extends Fragment implements View.OnClickListener {

    AboutHolidayRecyclerViewAdapter adapter;

    //Via back
    private ImageView back;

    private RecyclerView rvAboutholiday;

    public View onCreateView(@NonNull final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_about_holiday, container, false);

        back = root.findViewById(R.id.back);

        rvAboutholiday = root.findViewById(R.id.rvAboutholiday);

        back.setOnClickListener(this);

        // Arrays.asList wraps the resource array in a fixed-size list, so the adapter gets the
        // items in the order the resource declares them.
        List<String> aboutholiday = Arrays.asList(getResources().getStringArray(R.array.aboutholiday));

        // A LinearLayoutManager lays the items out one per row, from top to bottom.
        rvAboutholiday.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AboutHolidayRecyclerViewAdapter(getContext(), aboutholiday);
        rvAboutholiday.setAdapter(adapter);
        return root;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back builds a fresh HomeFragment each time rather than reusing one, and the
                // transaction adds no back-stack entry.
                HomeFragment homeFragment = new HomeFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // setCustomAnimations only affects operations added after it, so it must come
                // before replace for the slide to play on both the entering and the leaving
                // fragment.
                fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, homeFragment);
                fragmentTransaction.commit();
                break;
        }
    }
}
