/*
 * Lists news items vertically, loaded once when the view is created. GetNews starts the GetNews
 * service with the locale and a Messenger wrapping a Handler. The Handler turns the JSON reply
 * into fresh parallel lists, reformats each date and installs a new adapter. The back button puts
 * HomeFragment in the host container.
 */
package com.example.a26iyara.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;
import com.example.a26iyara.api.GetNews;
import com.example.a26iyara.helpers.AllNewsRecyclerViewAdapter;
import com.example.a26iyara.ui.home.HomeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    AllNewsRecyclerViewAdapter adapter;

    Intent newsIntent;
    private Locale current_locale;

    ImageView back;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_news, container, false);

        current_locale = getResources().getConfiguration().locale;
        back = v.findViewById(R.id.back);
        recyclerView = v.findViewById(R.id.rvNews);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This vertical, non-reversed manager replaces the one set just above and is the one in
        // effect.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        back.setOnClickListener(this);

        // No paging here: one request is made, and its reply's items are all that is shown.
        GetNews();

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

    public void NewsDetail(){

        // Requires the fragment to be attached, since getActivity() supplies the fragment manager
        // for the static bottom sheet.
        MainActivity.bottomSheetNews.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    private void GetNews() {

        // Created on the main thread, so the Handler runs handleMessage there and may set the
        // adapter directly.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message message) {

                Bundle bundle = message.getData();

                // Lists are local to each reply, so a reply builds a new adapter rather than
                // appending to an old one.
                List <String> names = new ArrayList<>();
                List <String> images = new ArrayList<>();
                List <String> dates = new ArrayList<>();
                List <String> id= new ArrayList<>();

                try {

                    JSONArray jsonArrayEvents = new JSONArray(bundle.getString("news"));

                    for(int i=0; i<jsonArrayEvents.length(); i++)    {

                        String currentDate = jsonArrayEvents.getJSONObject(i).getString("DATE");

                        // DATE must match dd.MM.yyyy. Otherwise parse throws a ParseException,
                        // which the generic catch below prints, and setAdapter is never reached
                        // for that reply.
                        Date date1 = new SimpleDateFormat("dd.MM.yyyy", new Locale("ru")).parse(currentDate);

                        // Re-emits the date as a two-digit day, the full month name and the year
                        // in the device locale's language.
                        String formattedDate = new SimpleDateFormat("dd MMMM yyyy", getResources().getConfiguration().locale).format(date1);

                        names.add(jsonArrayEvents.getJSONObject(i).getString("NAME"));
                        // Image URLs are the main_link string resource followed by the item's
                        // PICTURE path.
                        images.add(getString(R.string.main_link)+jsonArrayEvents.getJSONObject(i).getString("PICTURE"));
                        dates.add(formattedDate);
                        id.add(jsonArrayEvents.getJSONObject(i).getString("ID"));
                    }

                    adapter = new AllNewsRecyclerViewAdapter(getContext(), names, images, dates, id);
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e){
                    e.printStackTrace();
                } catch (Exception e) {
                    System.out.println("Unexcepted Exception");
                    e.printStackTrace();
                }
            }
        };

        newsIntent = new Intent(getContext(), GetNews.class);
        // Only the locale and Messenger are sent; the reply is read from the "news" key.
        newsIntent.putExtra("locale", current_locale.toString());
        newsIntent.putExtra("messenger", new Messenger(handler));

        getContext().startService(newsIntent);
    }
}
