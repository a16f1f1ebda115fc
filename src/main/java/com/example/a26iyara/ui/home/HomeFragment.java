/*
 * Builds the home screen. It inflates the layout, registers the six tiles and the two "see all"
 * labels with onClick, and fills two header labels with the next 8 May / 26 Iyar date. It also
 * starts two background services that return news and movie JSON through handlers wrapped in
 * Messengers; each handler parses its JSON into parallel lists and installs a new adapter on a
 * horizontal RecyclerView. A scroll listener shows an overlay once the page scrolls past 180 dp. A
 * tap swaps the nav host fragment for another screen, opens a mail chooser, or calls into
 * MainActivity.
 */
package com.example.a26iyara.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.a26iyara.MainActivity;
import com.example.a26iyara.R;
import com.example.a26iyara.api.GetMovies;
import com.example.a26iyara.api.GetNews;
import com.example.a26iyara.helpers.MainMoviesRecyclerViewAdapter;
import com.example.a26iyara.helpers.MainNewsRecyclerViewAdapter;
import com.example.a26iyara.ui.about_holiday.AboutHolidayFragment;
import com.example.a26iyara.ui.gallery.GalleryFragment;
import com.example.a26iyara.ui.movies.MoviesFragment;
import com.example.a26iyara.ui.news.NewsFragment;
import com.example.a26iyara.ui.rabbis_letters.RabbisLettersFragment;
import com.example.a26iyara.ui.smi_about.SmiAbout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fragment is its own click listener, so onClick must have a case for each view id registered
 * in onCreateView; an id with no case does nothing.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private HomeViewModel homeViewModel;

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewMovies;

    /**
     * Each intent carries the locale string and a Messenger for the service's reply.
     */
    Intent   newsIntent;
    Intent   moviesIntent;

    /**
     * Each reply creates a new adapter instance instead of updating the current one.
     */
    MainNewsRecyclerViewAdapter newsAdapter;
    MainMoviesRecyclerViewAdapter moviesAdapter;

    /**
     * Both labels show the same text; the second is copied from the first at the end of
     * GetNextIyara.
     */
    private TextView iyara_date;
    private TextView iyara_date2;

    private ScrollView scrollview;
    /**
     * An overlay whose visibility follows the scroll position; see the listener in onCreateView.
     */
    private RelativeLayout dop;

    /**
     * Read each time the view is created and sent to both services in its toString form, such as
     * en_US.
     */
    private Locale current_locale;

    private TextView seeall;
    private TextView seeall_films;

    private LinearLayout ll_about_holiday;
    private LinearLayout ll_gallery;
    private LinearLayout ll_contacts;
    private LinearLayout ll_prayers;
    private LinearLayout ll_smi_about;
    private LinearLayout ll_rabbis_letters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Must be set before GetNews and GetMovies run, because both read it while building their
        // intents.
        current_locale = getResources().getConfiguration().locale;

        iyara_date = root.findViewById(R.id.iyara_date);
        iyara_date2 = root.findViewById(R.id.iyara_date2);

        recyclerView = root.findViewById(R.id.rvNews);
        recyclerViewMovies= root.findViewById(R.id.rvFilms);

        seeall = root.findViewById(R.id.seeall);
        seeall.setOnClickListener(this);

        seeall_films = root.findViewById(R.id.seeall_films);
        seeall_films.setOnClickListener(this);

        ll_about_holiday = root.findViewById(R.id.ll_about_holiday);
        ll_about_holiday.setOnClickListener(this);

        ll_gallery = root.findViewById(R.id.ll_gallery);
        ll_gallery.setOnClickListener(this);

        ll_contacts = root.findViewById(R.id.ll_contacts);
        ll_contacts.setOnClickListener(this);

        ll_prayers = root.findViewById(R.id.ll_prayers);
        ll_prayers.setOnClickListener(this);

        ll_smi_about = root.findViewById(R.id.ll_smi_about);
        ll_smi_about.setOnClickListener(this);

        ll_rabbis_letters = root.findViewById(R.id.ll_rabbis_letters);
        ll_rabbis_letters.setOnClickListener(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both lists scroll horizontally, and the item animator gives the default add and remove
        // animations.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerViewMovies.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.LayoutManager mLayoutManagerMovies = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewMovies.setLayoutManager(mLayoutManagerMovies);
        recyclerViewMovies.setItemAnimator(new DefaultItemAnimator());

        scrollview = root.findViewById(R.id.scrollview);

        dop= root.findViewById(R.id.dop);
        // Raised above its siblings so it draws over the scroll view, and hidden until the user
        // has scrolled far enough.
        dop.bringToFront();
        dop.setVisibility(View.INVISIBLE);

        // Runs synchronously. The two service calls below return at once, and their lists fill in
        // later when the replies arrive.
        GetNextIyara();

        GetNews();
        GetMovies();


        // Converts 180 dp to pixels, rounded to the nearest pixel: at density 2.0, 180*2.0+0.5 =
        // 360.5, which truncates to 360; at density 1.5 the result is 270.
        final int pixels = (int) (180 * getContext().getResources().getDisplayMetrics().density + 0.5f);

        scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() { // Убираем надпдись при скроле вверх
                // The test is strictly greater, so at exactly the threshold the overlay stays
                // hidden. It runs on every scroll change, so visibility follows the current
                // position in both directions.
                if (scrollview.getScrollY() > pixels)
                {
                    dop.setVisibility(View.VISIBLE);
                }
                else {
                    dop.setVisibility(View.INVISIBLE);
                }
            }
        });

        return root;
    }

    /**
     * Picks the year of the coming 8 May. Calendar.MONTH is zero-based, hence the +1. January to
     * April, and May up to the 8th, use the current year; from 9 May through December the next
     * year is used. The Iyar year is the chosen Gregorian year plus 3760. Example: on 10 May 2024
     * the label reads "8 <may> 2025 / 26 <iyar> 5785", with the month words taken from string
     * resources.
     */
    private void GetNextIyara(){
        Calendar calendar = Calendar.getInstance();
        int curr_month = calendar.get(Calendar.MONTH) + 1;

        if (curr_month == 1 || curr_month == 2 || curr_month == 3 || curr_month == 4 || curr_month == 5)
        {
            if (curr_month == 5)
            {
                // The 8th itself still counts as upcoming, so on 8 May the current year is shown.
                if (calendar.get(Calendar.DAY_OF_MONTH) <= 8)
                {
                    iyara_date.setText("8 "+getResources().getString(R.string.may)+" "+calendar.get(Calendar.YEAR) +" / 26 "+getResources().getString(R.string.iyar)+" "+(calendar.get(Calendar.YEAR)+ 3760));
                }
                else {
                    iyara_date.setText("8 "+getResources().getString(R.string.may)+" "+(calendar.get(Calendar.YEAR)+1) +" / 26 "+getResources().getString(R.string.iyar)+" "+(calendar.get(Calendar.YEAR)+ 3761));
                }
            }
            else {
                iyara_date.setText("8 "+getResources().getString(R.string.may)+" "+calendar.get(Calendar.YEAR) +" / 26 "+getResources().getString(R.string.iyar)+" "+(calendar.get(Calendar.YEAR)+ 3760));
            }
        }
        else {
            // Covers months 6 to 12. For example, in September 2024 both years step up, giving
            // 2025 and 5785.
            iyara_date.setText("8 "+getResources().getString(R.string.may)+" "+(calendar.get(Calendar.YEAR)+1) +" / 26 "+getResources().getString(R.string.iyar)+" "+(calendar.get(Calendar.YEAR) + 3761));
        }

        iyara_date2.setText(iyara_date.getText());
    }


    /**
     * Starts the news service and installs a handler for its reply. The handler is made with the
     * no-argument constructor while on the UI thread, so handleMessage runs on the main looper and
     * may touch views directly.
     */
    private void GetNews(){
        Handler handlerNews = new Handler() {
            @SuppressLint("HandlerLeak")
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                // The reply is expected in the message data under the key "news", as a JSON array
                // string.
                Bundle b = msg.getData();

                List<String> news_names = new ArrayList<>();
                List<String> news_pictures = new ArrayList<>();
                List<String> news_itemId = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray( b.getString("news") );

                    // Each object must have NAME, PICTURE and ID. The three lists grow in step, so
                    // index i in each list refers to the same item. PICTURE is joined onto the
                    // main_link string to form the image address.
                    for(int i=0; i<jsonArray.length(); i++){

                        news_names.add(jsonArray.getJSONObject(i).getString("NAME"));
                        news_pictures.add(getString(R.string.main_link) + jsonArray.getJSONObject(i).getString("PICTURE"));
                        news_itemId.add(jsonArray.getJSONObject(i).getString("ID"));

                    }

                    // The adapter is built only after the whole array has parsed. If any item
                    // lacks a key, getString throws, and the list shown before stays in place.
                    newsAdapter = new MainNewsRecyclerViewAdapter(getContext(), news_names, news_pictures,news_itemId);
                    recyclerView.setAdapter(newsAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch ( NullPointerException e ) {
                    e.printStackTrace();
                } catch ( Exception e ) {
                    System.out.println("Unexcepted Exception");
                    e.printStackTrace();
                }
            }
        };

        // The service receives the locale and a Messenger wrapping the handler, through which the
        // reply comes back.
        newsIntent = new Intent(getContext(), GetNews.class);
        newsIntent.putExtra("locale", current_locale.toString());
        newsIntent.putExtra("messenger", new Messenger(handlerNews));

        // startService returns at once, and the reply arrives asynchronously on the handler.
        getContext().startService(newsIntent);
    }

    /**
     * Follows the same flow as GetNews. The reply is read from the key "movies", and a fourth
     * field, DATE, is kept in its own parallel list.
     */
    private void GetMovies(){
        Handler handlerMovies = new Handler() {
            @SuppressLint("HandlerLeak")
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                Bundle b = msg.getData();

                List<String> MovieNames = new ArrayList<>();
                List<String> MoviePictures = new ArrayList<>();
                List<String> MovieItemId = new ArrayList<>();
                List<String> MovieDate = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray( b.getString("movies") );

                    for(int i=0; i<jsonArray.length(); i++){

                        MovieNames.add(jsonArray.getJSONObject(i).getString("NAME"));
                        MoviePictures.add(getString(R.string.main_link) + jsonArray.getJSONObject(i).getString("PICTURE"));
                        MovieItemId.add(jsonArray.getJSONObject(i).getString("ID"));
                        MovieDate.add(jsonArray.getJSONObject(i).getString("DATE"));

                    }

                    moviesAdapter = new MainMoviesRecyclerViewAdapter(getContext(), MovieNames, MoviePictures, MovieItemId, MovieDate);
                    recyclerViewMovies.setAdapter(moviesAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch ( NullPointerException e ) {
                    e.printStackTrace();
                } catch ( Exception e ) {
                    System.out.println("Unexcepted Exception");
                    e.printStackTrace();
                }
            }
        };

        moviesIntent = new Intent(getContext(), GetMovies.class);
        // The page value is passed as the string "1", not as an int.
        moviesIntent.putExtra("iNumPage", "1");
        moviesIntent.putExtra("locale", current_locale.toString());
        moviesIntent.putExtra("messenger", new Messenger(handlerMovies));

        getContext().startService(moviesIntent);
    }

    /**
     * Acts on the id of the tapped view. Most cases replace the nav host content with a new
     * fragment; two cases leave this screen by other means.
     */
    @Override
    public void onClick(View v) {

        FragmentTransaction  fragmentTransaction;

        switch (v.getId())
        {
            case R.id.seeall:
                NewsFragment newsFragment = new NewsFragment();

                // Replaces whatever the nav host holds with the news list, and the transaction is
                // not added to the back stack. The other fragment cases repeat this pattern with
                // the same animations.
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, newsFragment);
                fragmentTransaction.commit();
            break;

            case R.id.seeall_films:
                MoviesFragment moviesFragment = new MoviesFragment();

                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, moviesFragment);
                fragmentTransaction.commit();
            break;

            case R.id.ll_about_holiday:
                AboutHolidayFragment aboutHolidayFragment = new AboutHolidayFragment();

                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, aboutHolidayFragment);
                fragmentTransaction.commit();
            break;

            case R.id.ll_gallery:
                GalleryFragment galleryFragment = new GalleryFragment();

                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, galleryFragment);
                fragmentTransaction.commit();
            break;

            case R.id.ll_smi_about:
                SmiAbout smiAbout = new SmiAbout();

                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, smiAbout);
                fragmentTransaction.commit();
            break;

            case R.id.ll_contacts:
                // Builds a plain-text send intent with a preset recipient, subject and body. The
                // chooser lets the user pick the app that sends it.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@example.com" });
                intent.putExtra(Intent.EXTRA_SUBJECT, "26 iyar");
                intent.putExtra(Intent.EXTRA_TEXT, "Text");
                startActivity(Intent.createChooser(intent, "Send mail..."));
            break;

            case R.id.ll_prayers:

                // Prayers are opened through a static method on MainActivity instead of a fragment
                // transaction here.
                MainActivity.clickprayer();

            break;

            case R.id.ll_rabbis_letters:
                RabbisLettersFragment rabbisLettersFragment = new RabbisLettersFragment();

                fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.trans_left_in, R.anim.trans_left_out);
                fragmentTransaction.replace(R.id.nav_host_fragment, rabbisLettersFragment);
                fragmentTransaction.commit();
            break;
        }

    }
}
