/*
 * Offers three languages in a bottom sheet; a tap on one switches the process default locale and
 * the application resources' locale before the sheet closes. The host activity must implement
 * BottomSheetListener, which the close icon calls, and a FragmentCommunicator must be set before
 * the sheet detaches, because onDetach calls it unconditionally.
 */
package com.example.a26iyara.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.a26iyara.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Locale;

/**
 * Bottom sheet to choose the app's language. A choice makes its locale the default and the app's
 * resources' locale, tells MainActivity through the "custom-message" broadcast that the locale
 * changed, and dismisses, so that MainActivity restarts in the new language.
 */
public class BottomSheetLanguages extends BottomSheetDialogFragment {
    /**
     * The attached activity, cast in onAttach; null after onDetach.
     */
    private BottomSheetListener mListener;

    public interface BottomSheetListener {
        void onButtonClicked(String text);
    }

    public interface FragmentCommunicator {
        void fragmentDetached();
    }

    FragmentCommunicator communicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottomsheet_languages, container, false);
        ImageView close = v.findViewById(R.id.close);

        // The codes that GetNews and GetMovies map to the API's ru, en and he.
        v.findViewById(R.id.russian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLocale(new Locale("ru", "RU"));
            }
        });
        v.findViewById(R.id.english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLocale(new Locale("en", "US"));
            }
        });
        v.findViewById(R.id.hebrew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "iw" is the code Java's Locale uses for Hebrew; ApiTest passes the same "iw" to
                // GetNews as its locale.
                changeLocale(new Locale("iw"));
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onButtonClicked("Button 1 clicked");
                dismiss();
            }
        });
        return v;
    }

    private void changeLocale(Locale locale) {
        // Setting the default as well lets code that reads Locale.getDefault, rather than the
        // resources, see the new language.
        Locale.setDefault(locale);
        // The application's resources are changed, not only this fragment's, so the new locale
        // applies beyond this sheet and its activity.
        Resources resources = getContext().getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // The configuration is changed in place and then applied, so later string lookups through
        // these resources use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Intent intent = new Intent("custom-message");
        intent.putExtra("locale", "changed");
        // LocalBroadcastManager delivers it only to receivers in this process registered for
        // "custom-message".
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        // Dismissing comes after the broadcast, since getContext is needed to send it and the
        // sheet must still be attached then.
        dismiss();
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
