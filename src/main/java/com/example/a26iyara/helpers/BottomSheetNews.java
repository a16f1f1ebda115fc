/*
 * Loads one item's detail from a background service and shows it in a bottom sheet. onCreateView
 * builds a Handler, wraps it in a Messenger and starts the service with the item ID from the tag;
 * the service replies through that Messenger and handleMessage fills the views kept in fields. The
 * service class and reply key are fixed at construction, so the same code serves news and films.
 */
package com.example.a26iyara.helpers;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.example.a26iyara.R;
import com.example.a26iyara.api.GetDetailNews;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet with one news item's detail. The fragment tag carries the item's ID, which goes to
 * the detail service as "messenger1"; the reply under "news" fills the name, date, picture and
 * text. BottomSheetMovies is the same sheet for films.
 */
public class BottomSheetNews extends BottomSheetDialogFragment {
    private BottomSheetListener mListener;
    private TextView title, detailText, tvNewsDate;
    private ImageView image;
    private final Class<? extends IntentService> service;
    private final String reply;

    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    public interface FragmentCommunicator {
        void fragmentDetached();
    }

    FragmentCommunicator communicator;

    /**
     * Android recreates fragments through the public no-argument constructor, so it must stay; it
     * selects the news service.
     */
    public BottomSheetNews() {
        this(GetDetailNews.class, "news");
    }

    /**
     * Package-private so a subclass such as BottomSheetMovies can pick its own service and reply
     * key.
     */
    BottomSheetNews(Class<? extends IntentService> service, String reply) {
        this.service = service;
        this.reply = reply;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottomsheet_news, container, false);
        ImageView close = v.findViewById(R.id.close);
        title = v.findViewById(R.id.title);
        tvNewsDate = v.findViewById(R.id.tvNewsDate);
        image = v.findViewById(R.id.image);
        detailText = v.findViewById(R.id.detailText);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked("Button 1 clicked");
                dismiss();
            }
        });

        // Created without a Looper, the Handler binds to the thread running onCreateView, the main
        // thread, so handleMessage may touch the views.
        @SuppressLint("HandlerLeak") Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // An unknown ID comes back as null and leaves the sheet empty.
                    JSONObject item = new JSONObject(msg.getData().getString(reply));
                    // A missing key throws JSONException partway, leaving the fields set before it
                    // filled; e.g. without PICTURE the name and date show but the picture and text
                    // stay empty.
                    title.setText(item.getString("NAME"));
                    tvNewsDate.setText(item.getString("DATE"));
                    // PICTURE is a path appended to main_link to form the full URL.
                    Glide.with(image).load(image.getContext().getString(R.string.main_link) + item.getString("PICTURE")).into(image);
                    // DETAIL_TEXT is HTML; compact mode renders its tags as styled text.
                    detailText.setText(HtmlCompat.fromHtml(item.getString("DETAIL_TEXT"), HtmlCompat.FROM_HTML_MODE_COMPACT));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        Intent intent = new Intent(getContext(), service);
        intent.putExtra("messenger1", getTag());
        intent.putExtra("messenger", new Messenger(handler));
        // The result comes back through the Messenger extra, not from this call, so the views fill
        // only once handleMessage runs.
        getContext().startService(intent);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        communicator.fragmentDetached();
    }

    public void setCommunicator(FragmentCommunicator communicator) {
        this.communicator = communicator;
    }
}
