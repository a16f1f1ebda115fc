package com.example.a26iyara;

import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

/**
 * The host's part in the tests and the launcher: the stand-in backend, the app's start, and the
 * OS's part of running each started IntentService and letting the main looper's frames go on.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the stand-in backend and MainActivity, and runs what the start asked for. */
    public static MainActivity start() throws IOException {
        ApiServer.start();
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static MainActivity launch(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs each started service in turn, as the OS would, until none is left, then idles. */
    public static void settle() {
        Intent intent;
        idle();
        // getNextStartedService takes each intent off the queue, so a service started while
        // another runs is picked up on a later pass. The loop ends only when a pass starts nothing
        // new.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                // The started component must be an IntentService subclass, or asSubclass throws
                // ClassCastException. A missing class fails the test as an AssertionError.
                Class<? extends IntentService> service = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
                Robolectric.buildIntentService(service, intent).create().handleIntent();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Idling after each service lets the replies it posted reach the screen before the
            // next service runs.
            idle();
        }
    }

    /** Lets the main looper run, frames and animations included. */
    public static void idle() {
        // Each call moves the clock one second on, so work posted with a longer delay is still
        // pending afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void click(View view) {
        view.performClick();
        settle();
    }

    /** Clicks the item of a bottom navigation menu, as a tap on it does. */
    public static void navigate(MainActivity activity, int item) {
        click(activity.findViewById(R.id.nav_view).findViewById(item));
    }

    /** Flings a list to its end, which asks for the next page where the screen pages. */
    public static void scrollToEnd(RecyclerView list) {
        // The smooth scroll animates over frames, so settle both finishes it and runs the page
        // requests it started.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /** Flings a list on from its end and returns the pages that the fling asked for. */
    public static List<String> flingAtTheEnd(RecyclerView list) {
        // The jump is instant, so the fling below starts from the last row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        list.fling(0, 5000);
        idle();
        List<String> pages = new ArrayList<>();
        Intent intent;
        // This drains the started services without running them, so the list keeps its count and
        // each request is seen once.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            pages.add(intent.getStringExtra("iNumPage"));
        }
        return pages;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void clickRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled in and laid out first.
        list.scrollToPosition(position);
        idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
