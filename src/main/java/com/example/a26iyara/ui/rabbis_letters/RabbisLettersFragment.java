/*
 * Shows a fixed list of texts from the rabbisletters string-array resource, without any network
 * request. The back button puts HomeFragment in the host container.
 */
package com.example.a26iyara.ui.rabbis_letters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.R;
import com.example.a26iyara.helpers.RabbisLettersRecyclerViewAdapter;
import com.example.a26iyara.ui.home.HomeFragment;

import java.util.Arrays;
import java.util.List;

public class RabbisLettersFragment extends Fragment implements View.OnClickListener {

    private ImageView back;
    private RecyclerView rvAboutholiday;
    RabbisLettersRecyclerViewAdapter adapter;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_rabbis_letters, container,false);

        back = v.findViewById(R.id.back);
        rvAboutholiday = v.findViewById(R.id.rvAboutholiday);

        back.setOnClickListener(this);

        String[] arrayrabbisletters = getResources().getStringArray(R.array.rabbisletters);
        // Arrays.asList wraps the array as a fixed-size list, so the adapter gets the resource
        // items in declared order; adding or removing through it throws
        // UnsupportedOperationException.
        List<String> rabbisletters = Arrays.asList(arrayrabbisletters);

        rvAboutholiday.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is built once with the whole list, so the shown items change only with the
        // resource.
        adapter = new RabbisLettersRecyclerViewAdapter(getContext(), rabbisletters);
        rvAboutholiday.setAdapter(adapter);

        return v;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // A new HomeFragment replaces the content of nav_host_fragment with right-slide
            // animations, and no back-stack entry is recorded.
            case R.id.back:
                Fragment fragment ;
                fragment = new HomeFragment();

                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, fragment);

                fragmentTransaction.commit();
                break;
        }
    }
}
