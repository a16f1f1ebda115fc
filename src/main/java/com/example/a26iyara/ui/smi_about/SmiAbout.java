/*
 * Shows a paged list of press items, each with a name, source, source link, date and id.
 * onCreateView requests page 1 from the GetSmiAbout service, and a scroll listener requests the
 * next page when the list rests at its end. The Handler passed in a Messenger parses each JSON
 * reply into five parallel field lists shared across pages. It builds the adapter on page 1 and
 * afterwards only notifies it. The back button puts HomeFragment in the host container.
 */
package com.example.a26iyara.ui.smi_about;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.R;
import com.example.a26iyara.api.GetSmiAbout;
import com.example.a26iyara.helpers.SmiAboutRecyclerViewAdapter;
import com.example.a26iyara.ui.home.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class SmiAbout extends Fragment implements View.OnClickListener {

    private ImageView back, candle_image;
    private RecyclerView rvAboutholiday;
    SmiAboutRecyclerViewAdapter adapter;

    /**
     * Parallel lists indexed by item, created once per view, so page 2 onward extends the same
     * objects the adapter received on page 1.
     */
    List <String> names, source, dates, id, sourcelinks;

    int page;
    Intent smiAboutIntent;

    float x, y;

    private RelativeLayout whitebox;
    private ConstraintLayout allcs;

    int shet = 0;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_smi_about, container,false);

        back = v.findViewById(R.id.back);
        rvAboutholiday = v.findViewById(R.id.rvAboutholiday);
        rvAboutholiday.setLayoutManager(new LinearLayoutManager(getContext()));

        back.setOnClickListener(this);

        candle_image = v.findViewById(R.id.candle_image);
        whitebox = v.findViewById(R.id.whitebox);
        allcs = v.findViewById(R.id.allcs);

        names = new ArrayList<>();
        source = new ArrayList<>();
        sourcelinks = new ArrayList<>();
        dates = new ArrayList<>();
        id =new ArrayList<>();

        // The first request uses the literal "1", which is what handleMessage compares against to
        // decide whether to create the adapter.
        page = 1;
        GetSmiAbout("1");

        // Load the next page once the list is scrolled to the bottom
        rvAboutholiday.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Triggers only after scrolling stops with no room left downward; from page 2, for
                // example, page becomes 3 and "3" is requested.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)){

                    page++;
                    GetSmiAbout(String.valueOf(page));
                }
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Replaces the content of nav_host_fragment with a new HomeFragment using right-slide
            // animations, without a back-stack entry.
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

    private void GetSmiAbout(final String iNumPage) {

        // Created on the main thread, so handleMessage runs there and may touch the adapter and
        // the RecyclerView.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message message) {

                Bundle bundle = message.getData();

                try {

                    JSONArray jsonArrayEvents = new JSONArray(bundle.getString("smiabout"));

                    for(int i=0; i<jsonArrayEvents.length(); i++)    {

                        String currentDate = jsonArrayEvents.getJSONObject(i).getString("DATE");

                        // The date is parsed before any append, so a value not in dd.MM.yyyy
                        // throws a ParseException, caught by the generic catch, before this item's
                        // entries go into any list.
                        Date date1 = new SimpleDateFormat("dd.MM.yyyy", new Locale("ru")).parse(currentDate);

                        // Keeps the dd.MM.yyyy pattern but formats under the device locale instead
                        // of Russian.
                        String formattedDate = new SimpleDateFormat("dd.MM.yyyy", getResources().getConfiguration().locale).format(date1);

                        // Every key is read before the first append, so a missing one throws while
                        // the parallel lists still have equal lengths.
                        String itemId = jsonArrayEvents.getJSONObject(i).getString("ID");
                        String sourceValue = jsonArrayEvents.getJSONObject(i).getString("PROPERTY_SOURCE_VALUE");
                        String sourceLink = jsonArrayEvents.getJSONObject(i).getString("SOURCE_LINK");
                        names.add(jsonArrayEvents.getJSONObject(i).getString("NAME"));
                        dates.add(formattedDate);
                        id.add(itemId);
                        source.add(sourceValue);
                        sourcelinks.add(sourceLink);

                    }

                    // Only the page "1" reply installs an adapter; later replies assume it exists
                    // and just notify it that the shared lists grew.
                    if (iNumPage.equals("1")){
                        adapter = new SmiAboutRecyclerViewAdapter(getContext(), names, source, dates, id, sourcelinks);
                        rvAboutholiday.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // Any exception ends processing of the whole reply, so items after the failing
                    // one in that page are not added.
                    e.printStackTrace();
                } catch (NullPointerException e){
                    e.printStackTrace();
                } catch (Exception e) {
                    System.out.println("Unexcepted Exception");
                    e.printStackTrace();
                }
            }
        };

        smiAboutIntent = new Intent(getContext(), GetSmiAbout.class);
        smiAboutIntent.putExtra("iNumPage", iNumPage);
        // Only the page number and Messenger are sent, with no locale; the reply is read from the
        // "smiabout" key.
        smiAboutIntent.putExtra("messenger", new Messenger(handler));

        getContext().startService(smiAboutIntent);
    }
}
