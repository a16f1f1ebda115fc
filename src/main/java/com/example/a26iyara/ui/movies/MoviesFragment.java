/*
 * Shows a paged two-column grid of movies fetched by a background service. onCreateView requests
 * page 1, and a scroll listener requests the next page whenever the list comes to rest at its
 * bottom. GetMovies starts the GetMovies service with the page number, locale and a Messenger
 * wrapping a Handler. That Handler parses the JSON reply into four parallel field lists, so every
 * page appends to the same lists. The back button puts HomeFragment in the host container.
 */
package com.example.a26iyara.ui.movies;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;
import com.example.a26iyara.api.GetMovies;
import com.example.a26iyara.helpers.MoviesRecyclerViewAdapter;
import com.example.a26iyara.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class MoviesFragment extends Fragment implements View.OnClickListener {

    private RecyclerView recyclerViewMovies;
    MoviesRecyclerViewAdapter adapter;

    /**
     * Parallel lists with one movie per index, created once per view; the adapter built for page 1
     * receives these same list objects, which later pages extend.
     */
    List <String> names, images, id, date;

    Intent moviesIntent;
    private Locale current_locale;

    ImageView back;

    int page;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_movies, container, false);

        current_locale = getResources().getConfiguration().locale;
        back = v.findViewById(R.id.back);
        recyclerViewMovies = v.findViewById(R.id.rvNews);
        recyclerViewMovies.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewMovies.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerViewMovies.setItemAnimator(new DefaultItemAnimator());

        // Each setLayoutManager call replaces the previous one, so this two-column grid is the
        // layout in effect.
        recyclerViewMovies.setLayoutManager(new GridLayoutManager(getContext(), 2));

        back.setOnClickListener(this);

        names = new ArrayList<>();
        images = new ArrayList<>();
        id = new ArrayList<>();
        date = new ArrayList<>();


        page = 1;
        GetMovies("1");

        // Load the next page once the list is scrolled to the bottom
        recyclerViewMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires only when scrolling has stopped and the list cannot move further down
                // (direction 1 is down). For example, with page 1 shown and the end reached, page
                // becomes 2 and "2" is requested.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)){

                    page++;
                    GetMovies(String.valueOf(page));
                }
            }
        });

        return v;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Replaces the content of nav_host_fragment with a new HomeFragment, sliding in from
            // the right; nothing is added to the back stack.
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

    /**
     * Shows the bottom sheet held statically on MainActivity under the tag "TAG"; getActivity()
     * must be non-null, so the fragment has to be attached.
     */
    public void NewsDetail(){

        MainActivity.bottomSheetNews.show(getActivity().getSupportFragmentManager(), "TAG");
    }

    private void GetMovies(final String iNumPage) {

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so handleMessage may update the adapter and views.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message message) {

                Bundle bundle = message.getData();

                try {

                    JSONArray jsonArrayMovies = new JSONArray(bundle.getString("movies"));

                    for(int i =0;i < jsonArrayMovies.length(); i++){

                        names.add(jsonArrayMovies.getJSONObject(i).getString("NAME"));
                        // Image URLs are the main_link string resource followed by the item's
                        // PICTURE path.
                        images.add(getString(R.string.main_link)+jsonArrayMovies.getJSONObject(i).getString("PICTURE"));
                        id.add(jsonArrayMovies.getJSONObject(i).getString("ID"));
                        date.add(jsonArrayMovies.getJSONObject(i).getString("DATE"));
                    }

                    // Only the reply to page "1" creates and installs the adapter; later pages
                    // depend on it existing and just signal that the shared lists changed.
                    if(iNumPage.equals("1")){
                        adapter = new MoviesRecyclerViewAdapter(getContext(), names, images, id, date);
                        recyclerViewMovies.setAdapter(adapter);
                    }else {
                        adapter.notifyDataSetChanged();
                    }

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

        moviesIntent = new Intent(getContext(), GetMovies.class);
        moviesIntent.putExtra("iNumPage", iNumPage);
        moviesIntent.putExtra("locale", current_locale.toString());
        // handleMessage reads the reply from the "movies" key of the message's data Bundle, as a
        // JSON array string.
        moviesIntent.putExtra("messenger", new Messenger(handler));

        getContext().startService(moviesIntent);
    }
}
