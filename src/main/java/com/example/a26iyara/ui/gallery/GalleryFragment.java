/*
 * Shows three tabs of server data in a two-column grid: photo albums, video albums and a paged
 * list of movies. Each fetch method starts a service and passes it a Messenger that wraps a
 * Handler on the UI thread. The reply carries a JSON array in its bundle, which the handler turns
 * into parallel string lists and an adapter. The shared selectedTab field decides whether a reply
 * is still shown. The movie lists and the page counter persist between replies, so scrolling to
 * the end appends the next page. The progress bar covers the grid from the moment a tab is chosen
 * until that tab's reply is handled.
 */
package com.example.a26iyara.ui.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.R;
import com.example.a26iyara.api.GetMovies;
import com.example.a26iyara.api.GetPhotos;
import com.example.a26iyara.api.GetVideos;
import com.example.a26iyara.helpers.MoviesRecyclerViewAdapter;
import com.example.a26iyara.helpers.PhotoAlbumsRecyclerViewAdapter;
import com.example.a26iyara.helpers.VideoAlbumsRecyclerViewAdapter;
import com.example.a26iyara.ui.home.HomeFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class GalleryFragment extends Fragment implements View.OnClickListener {

    /**
     * Shown while a request is in flight. Each handler hides it again whether or not parsing
     * succeeded.
     */
    private ProgressBar progressBar;

    //Intents for taking info from the server
    Intent photosIntent;
    Intent videosIntent;
    Intent moviesIntent;

    //Adapters
    PhotoAlbumsRecyclerViewAdapter photoAdapter;
    VideoAlbumsRecyclerViewAdapter videoAdapter;
    MoviesRecyclerViewAdapter movieAdapter;

    private RecyclerView recyclerView;

    //Via back
    private ImageView back;

    //Load Movies
    List<String> namesm;
    /**
     * The four movie lists run in parallel, so index i of each describes the same movie. They are
     * first created when a tab is selected, and that is the only path that leads to GetMovies.
     * Each movies reply then grows them.
     */
    List<String> imagesm;
    List<String> idm;
    List<String> datem;
    /**
     * Page of movies last requested. It is reset to 1 on any tab selection and raised by one each
     * time the movie grid is scrolled to its end.
     */
    int page = 1;

    //current locale of the language
    private Locale current_locale;

    /**
     * Index of the tab whose data may be shown: 0 for photos, 1 for videos, 2 for movies. Each
     * handler compares it with its own tab and drops a reply that arrives after the user has
     * switched tabs.
     */
    int selectedTab = 0;

    //A grid layout for the conventient view of listed elements
    private GridLayoutManager layoutManager;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_gallery, container, false);

        //Layout of tabs
        TabLayout tabLayout = root.findViewById(R.id.tab_layout);
        //Progressbar(will be shown while program will be loading Photos, Videos)
        progressBar = root.findViewById(R.id.progressBar);

        //Tab Photo
        tabLayout.addTab(tabLayout.newTab().setText(R.string.photo));
        //Tab Video
        tabLayout.addTab(tabLayout.newTab().setText(R.string.video));
        //Tab Movies
        tabLayout.addTab(tabLayout.newTab().setText(R.string.films));

        recyclerView = root.findViewById(R.id.rvGallery);

        // Read once here and sent as a string with every movie request.
        current_locale = getResources().getConfiguration().locale;
        // Two items per row. setHasFixedSize tells the RecyclerView that item changes do not alter
        // its own size, so it skips relayout of itself.
        layoutManager = new GridLayoutManager(getContext(), 2);
        //better performance
        recyclerView.setHasFixedSize(true);

        //Applying layoutManager to recyclerview
        recyclerView.setLayoutManager(layoutManager);

        //Taking Screen Pixel Density
        float density = getResources().getDisplayMetrics().density;
        //initialize based on the density we got earlier and set the right margins
        final int dpWidthInPx = (int) (21 * density);
        // Margins are given in dp and converted to pixels. At density 2.0, for example, 21 dp
        // becomes 42 px and 65 dp becomes 130 px; the int cast drops any fraction.
        final int dpHeightInPx = (int) (65 * density);

        // This one LayoutParams object is shared with the tab listener, which changes its margins
        // and applies it again whenever a tab is chosen.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(dpWidthInPx, dpHeightInPx, 0, 0);

        recyclerView.setLayoutParams(layoutParams);

        // Loadmore if movies tab selected
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // if movies tab selected and a scroll has come to rest at the end
                if ((selectedTab == 2) && (newState == RecyclerView.SCROLL_STATE_IDLE) && (!recyclerView.canScrollVertically(1))) {
                    // Fires only on the movies tab, once scrolling has stopped and the grid cannot
                    // move further down. The first page is 1, so the first such stop requests page
                    // 2, and that page's items are appended to the existing lists.
                    page = page + 1;
                    GetMovies(String.valueOf(page));
                }
            }

        });

        //Define right actions with the selected tab

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                //Utill it loads, do not show recyclerview
                progressBar.setVisibility(View.VISIBLE);
                // Every tab starts from the loading state before any branch runs. Tapping the tab
                // that is already selected does not come through here, since onTabReselected does
                // nothing.
                recyclerView.setVisibility(View.INVISIBLE);

                // Each branch sets the margins, records the tab, resets page to 1, replaces the
                // movie lists with empty ones and then starts its own request.
                if (tab.getPosition() == 1) {
                    //Margins defined for every case
                    layoutParams.setMargins(dpWidthInPx, dpHeightInPx, 0, 0);
                    recyclerView.setLayoutParams(layoutParams);

                    selectedTab = 1;
                    page = 1;

                    //cleaning lists information
                    namesm = new ArrayList<>();
                    idm = new ArrayList<>();
                    imagesm = new ArrayList<>();
                    datem = new ArrayList<>();
                    GetVideos();

                }

                if (tab.getPosition() == 2) {
                    // The movies grid has no left margin, while photos and videos keep the 21 dp
                    // offset.
                    layoutParams.setMargins(0, dpHeightInPx, 0, 0);
                    recyclerView.setLayoutParams(layoutParams);

                    namesm = new ArrayList<>();
                    idm = new ArrayList<>();
                    imagesm = new ArrayList<>();
                    datem = new ArrayList<>();
                    page = 1;
                    selectedTab = 2;
                    // Page 1 is requested as the literal "1", which the movies handler treats as
                    // the signal to build a new adapter over the freshly emptied lists.
                    GetMovies("1");
                }

                if (tab.getPosition() == 0) {
                    layoutParams.setMargins(dpWidthInPx, dpHeightInPx, 0, 0);
                    recyclerView.setLayoutParams(layoutParams);

                    selectedTab = 0;
                    page = 1;
                    namesm = new ArrayList<>();
                    idm = new ArrayList<>();
                    imagesm = new ArrayList<>();
                    datem = new ArrayList<>();
                    GetPhotos();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        back = root.findViewById(R.id.back);
        back.setOnClickListener(this);

        // Adding the first tab selects it automatically, but the listener was attached afterwards
        // and so never saw that selection. Photos are therefore loaded directly here for the first
        // view.
        GetPhotos();

        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // A new HomeFragment replaces the navigation host's content with slide animations,
                // and no back-stack entry is added.
                HomeFragment homeFragment = new HomeFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_right_in, R.anim.trans_right_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, homeFragment);
                fragmentTransaction.commit();
                break;

        }
    }


    //Get Photos
    private void GetPhotos() {

        // The Handler is created without a Looper argument, so it binds to the thread running this
        // method. That is the UI thread here, which lets handleMessage touch views directly.
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A reply that comes after another tab was chosen is not shown.
                if (selectedTab != 0) {
                    return;
                }
                Bundle bundle = msg.getData();
                List<String> namesPhotos = new ArrayList<>();
                List<String> imagesPhotos = new ArrayList<>();
                List<String> idPhotos = new ArrayList<>();
                List<String> countsFiles = new ArrayList<>();
                List<String> Files = new ArrayList<>();

                try {
                    // The reply's JSON array is read as a string under the key "photos". A missing
                    // or malformed value throws, and the catches below then leave the grid on
                    // whatever adapter it already had.
                    JSONArray jsonMainNode = new JSONArray(bundle.getString("photos"));

                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        namesPhotos.add(jsonMainNode.getJSONObject(i).getString("NAME"));
                        // Each preview path is prefixed with the main_link string resource to form
                        // the image address the adapter receives.
                        imagesPhotos.add(getString(R.string.main_link) + jsonMainNode.getJSONObject(i).getString("PREVIEW_PICTURE"));
                        idPhotos.add(jsonMainNode.getJSONObject(i).getString("ID"));
                        countsFiles.add(jsonMainNode.getJSONObject(i).getString("COUNT_FILES"));
                        // Read with getString, so this field is kept in its string form and is not
                        // parsed any further here.
                        Files.add(jsonMainNode.getJSONObject(i).getString("FILES"));
                    }

                    // A new adapter is built for every reply. If any entry lacks one of the five
                    // keys, the loop throws before this line and no adapter is set, so one bad
                    // album hides the whole reply.
                    photoAdapter = new PhotoAlbumsRecyclerViewAdapter(getContext(), namesPhotos, imagesPhotos, idPhotos, countsFiles, Files);
                    recyclerView.setAdapter(photoAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    System.out.println("Unexcepted Exception");
                    e.printStackTrace();
                }
                // These two lines run after every outcome, parse failures included, so the spinner
                // does not stay up once this tab's reply has been handled.
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        };
        // The Messenger wraps the handler above so the started service can send a Message back to
        // it. The photos request carries no other extra.
        photosIntent = new Intent(getContext(), GetPhotos.class);
        photosIntent.putExtra("messenger", new Messenger(handler));
        getContext().startService(photosIntent);
    }


    //Get Videos
    private void GetVideos() {

        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A reply that comes after another tab was chosen is not shown.
                if (selectedTab != 1) {
                    return;
                }
                Bundle bundle = msg.getData();
                List<String> namesVideos = new ArrayList<>();
                List<String> imagesVideos = new ArrayList<>();
                List<String> idVideos = new ArrayList<>();
                List<String> idYoutube = new ArrayList<>();

                try {
                    //We take all videos from the sent bundle
                    JSONArray jsonMainNode = new JSONArray(bundle.getString("videos"));

                    //Getting all data
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        namesVideos.add(jsonMainNode.getJSONObject(i).getString("NAME"));
                        imagesVideos.add(getString(R.string.main_link) + jsonMainNode.getJSONObject(i).getString("PREVIEW_PICTURE"));
                        idVideos.add(jsonMainNode.getJSONObject(i).getString("ID"));
                        // ID_YOUTUBE fills a fourth parallel list, so index i of all four lists
                        // describes the same video.
                        idYoutube.add(jsonMainNode.getJSONObject(i).getString("ID_YOUTUBE"));
                    }

                    //Adding adapter
                    videoAdapter = new VideoAlbumsRecyclerViewAdapter(getContext(), namesVideos, imagesVideos, idVideos, idYoutube);
                    recyclerView.setAdapter(videoAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    System.out.println("Unexcepted Exception");
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        };
        // Like the photos request, the videos request carries only the Messenger.
        videosIntent = new Intent(getContext(), GetVideos.class);
        videosIntent.putExtra("messenger", new Messenger(handler));
        getContext().startService(videosIntent);
    }


    //Get Movies
    private void GetMovies(final String iNumPage) {

        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A reply that comes after another tab was chosen is not shown.
                if (selectedTab != 2) {
                    return;
                }
                Bundle bundle = msg.getData();

                try {
                    // Unlike photos and videos, movie replies append to the shared field lists
                    // rather than to new local ones, so pages pile up in the order their replies
                    // arrive.
                    JSONArray jsonMainNode = new JSONArray(bundle.getString("movies"));
                    //Getting All information
                    for (int i = 0; i < jsonMainNode.length(); i++) {
                        namesm.add(jsonMainNode.getJSONObject(i).getString("NAME"));
                        imagesm.add(getString(R.string.main_link) + jsonMainNode.getJSONObject(i).getString("PICTURE"));
                        idm.add(jsonMainNode.getJSONObject(i).getString("ID"));
                        datem.add(jsonMainNode.getJSONObject(i).getString("DATE"));
                    }
                    //If new adapter needed
                    if (iNumPage.equals("1")) {
                        // Page "1" gets a new adapter built over the lists. Later pages only
                        // notify the existing adapter, which relies on it reading the same lists
                        // that were just appended to.
                        movieAdapter = new MoviesRecyclerViewAdapter(getContext(), namesm, imagesm, idm, datem);
                        recyclerView.setAdapter(movieAdapter);
                    } else {
                        //Load more scrolling down
                        movieAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    System.out.println("Unexcepted Exception");
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        };
        //Provide all values for webnavitation
        moviesIntent = new Intent(getContext(), GetMovies.class);
        // The page number and the locale string captured in onCreateView travel as extras
        // alongside the Messenger.
        moviesIntent.putExtra("iNumPage", iNumPage);
        moviesIntent.putExtra("locale", current_locale.toString());
        moviesIntent.putExtra("messenger", new Messenger(handler));
        getContext().startService(moviesIntent);
    }
}
