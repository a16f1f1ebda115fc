/*
 * Shows one of five numbered prayers in a bottom sheet, and the reader steps between them with
 * back and forward arrows. The starting position comes from the fragment tag, which must parse as
 * an integer. changeprayer then chooses the heading and an HTML asset file from that position and
 * the device language, and renders the file into the body. The host activity must implement
 * BottomSheetListener, which the close icon notifies before dismissing. A FragmentCommunicator
 * must be set before detach, because onDetach calls it. The font icon opens a
 * CustomDialogFragment, and youveGotMail lets other code replace the body text.
 */
package com.example.a26iyara.helpers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a26iyara.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class BottomSheetPrayers extends BottomSheetDialogFragment {
    private BottomSheetListener mListener;
    public TextView body;
    private TextView head;
    private LinearLayout back, forward;
    private ImageView changefonts;
    CustomDialogFragment dialog;
    /**
     * Index of the prayer on screen, from 0 to 4. Each of these values has its own heading and
     * asset in changeprayer.
     */
    int pos;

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
        View v = inflater.inflate(R.layout.bottomsheet_prayers, container, false);
        ImageView close = v.findViewById(R.id.close);
        body = v.findViewById(R.id.body);
        head = v.findViewById(R.id.head);
        back = v.findViewById(R.id.back);
        forward = v.findViewById(R.id.forward);
        changefonts = v.findViewById(R.id.changefonts);
        // getTag returns the tag the sheet was shown with, so a tag that is not a number throws
        // NumberFormatException at this point.
        pos = Integer.parseInt(getTag());

        changeprayer();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrows are made visible before reloading so that changeprayer can hide the
                // one at an end again. For example, going back from 4 to 3 brings back the forward
                // arrow that position 4 had hidden.
                pos--;
                back.setVisibility(View.VISIBLE);
                forward.setVisibility(View.VISIBLE);
                changeprayer();
            }
        });

        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos++;
                back.setVisibility(View.VISIBLE);
                forward.setVisibility(View.VISIBLE);
                changeprayer();
            }
        });

        // The font icon opens a separate dialog fragment and leaves the body text unchanged.
        changefonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(v);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is notified first and the sheet is dismissed after, so the listener
                // runs while the fragment is still attached.
                mListener.onButtonClicked("Button 1 clicked");
                dismiss();
            }
        });
        return v;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host has to be set up to receive close events before this sheet is shown from
            // it.
            mListener = (BottomSheetListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement BottomSheetListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();

        // Initialize mListener with null.
        mListener = null;
        // The communicator is called after the listener is cleared, so the host learns of the
        // detach last.
        communicator.fragmentDetached();
    }
    public void setCommunicator(FragmentCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Chooses the heading and the asset from pos, with the file suffix taken from the language:
     * en, ru, or he for language code iw. Example: pos 2 on a Russian-language device sets the
     * ElMalehRachamim heading and reads "prayer3-ru.txt". Position 0 hides the back arrow and
     * position 4 hides the forward arrow.
     */
    private void changeprayer(){
        Locale locale = getResources().getConfiguration().locale;
        // Any other device language takes the English branch, as it gets the default (English)
        // strings.
        if (locale.getLanguage()!="ru" && locale.getLanguage()!="iw") {
            locale = Locale.ENGLISH;
        }

        try {
            InputStream mInputStream = null;
            if(pos == 0) {
                back.setVisibility(View.INVISIBLE);
                head.setText(R.string.Tehilim);
                if (locale.getLanguage()=="en") {
                    mInputStream = getActivity().getAssets().open("prayer-en.txt");
                }
                if (locale.getLanguage()=="ru") {
                    mInputStream = getActivity().getAssets().open("prayer-ru.txt");
                }
                if (locale.getLanguage()=="iw") {
                    mInputStream = getActivity().getAssets().open("prayer-he.txt");
                }
            }
            if(pos == 1) {
                head.setText(R.string.BlessingafterTehilim);
                if (locale.getLanguage()=="en") {
                    mInputStream = getActivity().getAssets().open("prayer2-en.txt");
                }
                if (locale.getLanguage()=="ru") {
                    mInputStream = getActivity().getAssets().open("prayer2-ru.txt");
                }
                if (locale.getLanguage()=="iw") {
                    mInputStream = getActivity().getAssets().open("prayer2-he.txt");
                }
            }
            if(pos == 2) {
                head.setText(R.string.ElMalehRachamim);
                if (locale.getLanguage()=="en") {
                    mInputStream = getActivity().getAssets().open("prayer3-en.txt");
                }
                if (locale.getLanguage()=="ru") {
                    mInputStream = getActivity().getAssets().open("prayer3-ru.txt");
                }
                if (locale.getLanguage()=="iw") {
                    mInputStream = getActivity().getAssets().open("prayer3-he.txt");
                }
            }
            if(pos == 3) {
                head.setText(R.string.KaddishAlYisrael);
                if (locale.getLanguage()=="en") {
                    mInputStream = getActivity().getAssets().open("prayer4-en.txt");
                }
                if (locale.getLanguage()=="ru") {
                    mInputStream = getActivity().getAssets().open("prayer4-ru.txt");
                }
                if (locale.getLanguage()=="iw") {
                    mInputStream = getActivity().getAssets().open("prayer4-he.txt");
                }
            }
            if(pos == 4) {
                forward.setVisibility(View.INVISIBLE);
                head.setText(R.string.CandleBlessingonIyar26);
                if (locale.getLanguage()=="en") {
                    mInputStream = getActivity().getAssets().open("prayer5-en.txt");
                }
                if (locale.getLanguage()=="ru") {
                    mInputStream = getActivity().getAssets().open("prayer5-ru.txt");
                }
                if (locale.getLanguage()=="iw") {
                    mInputStream = getActivity().getAssets().open("prayer5-he.txt");
                }
            }

            // The whole asset is read into one buffer sized by available(), then decoded with the
            // platform default charset before it is parsed as HTML.
            int size = mInputStream.available();
            byte[] buffer = new byte[size];
            mInputStream.read(buffer);
            mInputStream.close();

            String html = new String(buffer);
            // From API 24 the compact mode is used, with single line breaks after paragraphs, list
            // items and divs. Older versions fall back to the one-argument parser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                body.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT| Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH| Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST| Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
            } else {
                body.setText(Html.fromHtml(html));
            }

        } catch (IOException e) {
            // An asset that fails to open is only logged. By then the heading has already changed,
            // while the body keeps its previous text.
            e.printStackTrace();
        }
    }

    /**
     * Shows a new CustomDialogFragment under the tag "custom" through the activity's support
     * fragment manager. The view argument is not used.
     */
    public void showDialog(View v) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.show(getActivity().getSupportFragmentManager(), "custom");
    }
    /**
     * Sets the body to the given string as plain text, without the HTML parsing that changeprayer
     * applies. Because body is public, callers outside the class can also reach the view directly.
     */
    public void youveGotMail(String html) {
        body.setText(html);
    }
}
