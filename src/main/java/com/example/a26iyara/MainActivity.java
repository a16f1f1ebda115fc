/*
 * Hosts the app's bottom-navigation screen. onCreate inflates the layout, creates one instance of
 * each bottom sheet with this activity as its communicator, links the nav view to the
 * NavController and registers a local broadcast receiver. The receiver stores the latest "locale"
 * extra. When a sheet reports fragmentDetached and that value is "changed", the activity restarts
 * itself with its own launch intent. The static fields let other classes reach the nav view and
 * sheets, and clickprayer and clickhome depend on onCreate having set navView first.
 */
package com.example.a26iyara;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.example.a26iyara.helpers.BottomSheetAboutHolidays;
import com.example.a26iyara.helpers.BottomSheetLanguages;
import com.example.a26iyara.helpers.BottomSheetMovies;
import com.example.a26iyara.helpers.BottomSheetNews;
import com.example.a26iyara.helpers.BottomSheetPhotos;
import com.example.a26iyara.helpers.BottomSheetPrayers;
import com.example.a26iyara.helpers.BottomSheetRabbisLetters;
import com.example.a26iyara.helpers.BottomSheetTehilim;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity implements BottomSheetLanguages.BottomSheetListener, BottomSheetLanguages.FragmentCommunicator,
        BottomSheetNews.BottomSheetListener, BottomSheetNews.FragmentCommunicator, BottomSheetPhotos.BottomSheetListener, BottomSheetPhotos.FragmentCommunicator,
        BottomSheetPrayers.BottomSheetListener, BottomSheetPrayers.FragmentCommunicator, BottomSheetAboutHolidays.BottomSheetListener,BottomSheetAboutHolidays.FragmentCommunicator,
        BottomSheetRabbisLetters.BottomSheetListener, BottomSheetRabbisLetters.FragmentCommunicator, BottomSheetMovies.BottomSheetListener, BottomSheetMovies.FragmentCommunicator, BottomSheetTehilim.BottomSheetListener, BottomSheetTehilim.FragmentCommunicator {

    /**
     * Static, so it is shared by every instance of this activity. It is set when the language
     * sheet is shown from the second menu item and cleared on any navigation to a destination
     * other than navigation_language.
     */
    private static boolean opened;

    /**
     * Static so clickprayer and clickhome can use it without an instance. It stays null until
     * onCreate runs, and each new activity, including one started by refreshActivity, replaces it.
     */
    public static BottomNavigationView navView;
    /**
     * Each of these static sheet fields is reassigned on every onCreate. After a restart they
     * therefore refer to sheets whose communicator is the new activity.
     */
    public static BottomSheetNews bottomSheetNews;
    public static BottomSheetPhotos bottomSheetPhotos;
    public static BottomSheetPrayers bottomSheetPrayers;
    public static BottomSheetAboutHolidays bottomSheetAboutHolidays;
    public static BottomSheetRabbisLetters bottomSheetRabbisLetters;
    public static BottomSheetMovies bottomSheetMovies;
    public static BottomSheetTehilim bottomSheetTehilim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navView = findViewById(R.id.nav_view);

        // The language sheet is kept in a local variable rather than a static field. Only the
        // menu-item listener below captures it.
        BottomSheetLanguages bottomsheetLanguages = new BottomSheetLanguages();
        bottomsheetLanguages.setCommunicator(this);

        bottomSheetNews = new BottomSheetNews();
        bottomSheetNews.setCommunicator(this);

        bottomSheetPhotos = new BottomSheetPhotos();
        bottomSheetPhotos.setCommunicator(this);

        bottomSheetPrayers = new BottomSheetPrayers();
        bottomSheetPrayers.setCommunicator(this);

        bottomSheetAboutHolidays = new BottomSheetAboutHolidays();
        bottomSheetAboutHolidays.setCommunicator(this);

        bottomSheetRabbisLetters = new BottomSheetRabbisLetters();
        bottomSheetRabbisLetters.setCommunicator(this);

        bottomSheetMovies = new BottomSheetMovies();
        bottomSheetMovies.setCommunicator(this);

        bottomSheetTehilim = new BottomSheetTehilim();
        bottomSheetTehilim.setCommunicator(this);

        // findNavController throws if nav_host_fragment is not a navigation host in activity_main,
        // so the layout must supply it before this line.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);

        // Only receives broadcasts sent through LocalBroadcastManager with action
        // "custom-message"; the "locale" extra is stored for fragmentDetached. Unregistered in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("custom-message"));

        // getItem(1) picks the second menu entry by position, so reordering the menu changes which
        // tab opens the language sheet. Returning true consumes the click, so no other handler
        // runs for that tap.
        navView.getMenu().getItem(1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                bottomsheetLanguages.show(getSupportFragmentManager(), "languages");
                opened = true;
                return true;
            }
        });

        // Runs on every destination change. Any destination other than navigation_language resets
        // opened, so the flag is true only between showing the sheet and the next change to
        // another page.
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                if(destination.getId() != R.id.navigation_language){
                    if(opened){
                        opened = false;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same receiver object that onCreate registered, before the activity is
        // torn down by super.onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Each activity instance builds its own receiver, and it writes into that instance's
     * localeMessage.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each broadcast overwrites the previous value. A broadcast without a "locale" extra
            // sets it back to null.
            localeMessage = intent.getStringExtra("locale");
        }
    };

    /**
     * Left empty; it satisfies the BottomSheetListener interfaces the class implements.
     */
    @Override
    public void onButtonClicked(String text) {

    }

    private String localeMessage;

    @Override
    public void fragmentDetached() {
        // Constant first, so a null localeMessage (no broadcast yet) just skips the restart.
        if ("changed".equals(localeMessage)) {
            refreshActivity();
        }
    }

    /**
     * The intent is read before finish so the restart reuses the same action and extras. The new
     * instance runs onCreate again and rebuilds every static sheet and navView.
     */
    public void refreshActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Simulates a tap on the navigation_dashboard item inside navView. It needs onCreate to have
     * run and that id to be present in the menu.
     */
    public static void clickprayer(){
        navView.findViewById(R.id.navigation_dashboard).performClick();
    }

    /**
     * Same as clickprayer, but for the navigation_home item.
     */
    public static void clickhome(){
        navView.findViewById(R.id.navigation_home).performClick();
    }

}
