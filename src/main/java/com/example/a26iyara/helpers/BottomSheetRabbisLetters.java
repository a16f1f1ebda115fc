/*
 * Shows one of five letters in a bottom sheet that reuses the prayers layout, with back and
 * forward arrows for stepping between letters. The fragment tag gives the starting index as an
 * integer string. changeprayer maps that index and the device language to a heading and an HTML
 * asset, and renders it into the body. The close icon calls the host's BottomSheetListener, which
 * onAttach requires the host activity to implement, and then dismisses the sheet. onDetach calls
 * the FragmentCommunicator, so one must be registered through setCommunicator first. The font icon
 * opens a CustomDialogFragment.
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

public class BottomSheetRabbisLetters extends BottomSheetDialogFragment {
    private BottomSheetListener mListener;
    private TextView body, head;
    private LinearLayout back, forward;
    private ImageView changefonts;
    /**
     * Index of the letter on screen. changeprayer handles the values 0 to 4.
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
        // Uses the same layout as the prayer sheet, so the view ids looked up below must exist in
        // that layout.
        View v = inflater.inflate(R.layout.bottomsheet_prayers, container, false);
        ImageView close = v.findViewById(R.id.close);
        body = v.findViewById(R.id.body);
        head = v.findViewById(R.id.head);
        back = v.findViewById(R.id.back);
        forward = v.findViewById(R.id.forward);
        changefonts = v.findViewById(R.id.changefonts);
        // The sheet has to be shown with a numeric tag, otherwise Integer.parseInt throws before
        // any click listener is attached.
        pos = Integer.parseInt(getTag());

        changeprayer();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrows are re-shown before the reload so that only the end position hides
                // one again. For example, forward from 0 to 1 brings back the back arrow hidden at
                // 0.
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

        // Opening the font dialog does not touch pos or the displayed letter.
        changefonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(v);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host's listener is told before dismissal, and the text passed is the same
                // fixed string for every close.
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
            // Attaching to a host that does not implement BottomSheetListener fails here, with the
            // host named in the message.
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
        // A communicator has to be set before the sheet detaches, since this call reports the
        // detach to it.
        communicator.fragmentDetached();
    }

    public void setCommunicator(FragmentCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Maps pos to a heading and an asset base name. The base names are letters, letters2,
     * rbletter4, rbletter5 and rbletter6 for positions 0 to 4, and the suffix is -en, -ru or -he
     * for language code iw. Example: pos 3 on a Hebrew-language device sets the DavidLau heading
     * and opens "rbletter5-he.txt". Position 0 hides the back arrow and position 4 hides the
     * forward arrow.
     */
    private void changeprayer() {
        Locale locale = getResources().getConfiguration().locale;
        // Any other device language takes the English branch, as it gets the default (English)
        // strings.
        if (locale.getLanguage() != "ru" && locale.getLanguage() != "iw") {
            locale = Locale.ENGLISH;
        }
        try {
            InputStream mInputStream = null;
            if (pos == 0) {
                back.setVisibility(View.INVISIBLE);
                head.setText(R.string.IsraelMeirLau);
                if (locale.getLanguage() == "en") {
                    mInputStream = getActivity().getAssets().open("letters-en.txt");
                }
                if (locale.getLanguage() == "ru") {
                    mInputStream = getActivity().getAssets().open("letters-ru.txt");
                }
                if (locale.getLanguage() == "iw") {
                    mInputStream = getActivity().getAssets().open("letters-he.txt");
                }
            }
            if (pos == 1) {
                head.setText(R.string.YitzhakYosef);
                if (locale.getLanguage() == "en") {
                    mInputStream = getActivity().getAssets().open("letters2-en.txt");
                }
                if (locale.getLanguage() == "ru") {
                    mInputStream = getActivity().getAssets().open("letters2-ru.txt");
                }
                if (locale.getLanguage() == "iw") {
                    mInputStream = getActivity().getAssets().open("letters2-he.txt");
                }
            }
            if (pos == 2) {
                head.setText(R.string.RussianJewsandeveryone);
                if (locale.getLanguage() == "en") {
                    mInputStream = getActivity().getAssets().open("rbletter4-en.txt");
                }
                if (locale.getLanguage() == "ru") {
                    mInputStream = getActivity().getAssets().open("rbletter4-ru.txt");
                }
                if (locale.getLanguage() == "iw") {
                    mInputStream = getActivity().getAssets().open("rbletter4-he.txt");
                }
            }
            if (pos == 3) {
                head.setText(R.string.DavidLau);
                if (locale.getLanguage() == "en") {
                    mInputStream = getActivity().getAssets().open("rbletter5-en.txt");
                }
                if (locale.getLanguage() == "ru") {
                    mInputStream = getActivity().getAssets().open("rbletter5-ru.txt");
                }
                if (locale.getLanguage() == "iw") {
                    mInputStream = getActivity().getAssets().open("rbletter5-he.txt");
                }
            }
            if (pos == 4) {
                forward.setVisibility(View.INVISIBLE);
                head.setText(R.string.PinchasGoldschmidt);
                if (locale.getLanguage() == "en") {
                    mInputStream = getActivity().getAssets().open("rbletter6-en.txt");
                }
                if (locale.getLanguage() == "ru") {
                    mInputStream = getActivity().getAssets().open("rbletter6-ru.txt");
                }
                if (locale.getLanguage() == "iw") {
                    mInputStream = getActivity().getAssets().open("rbletter6-he.txt");
                }
            }

            // The file is read in one go into a buffer of the size available() reports, then
            // turned into a String with the default charset.
            int size = mInputStream.available();
            byte[] buffer = new byte[size];
            mInputStream.read(buffer);
            mInputStream.close();

            String html = new String(buffer);
            // API 24 and later get compact HTML rendering with single line breaks between
            // paragraphs, list items and divs. Earlier versions use the older fromHtml call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                body.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT| Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH| Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST| Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
            } else {
                body.setText(Html.fromHtml(html));
            }

        } catch (IOException e) {
            // A failed open or read is logged and nothing else happens. The heading set above
            // stays in place, while the body keeps its previous text.
            e.printStackTrace();
        }
    }

    /**
     * Shows a fresh CustomDialogFragment, tagged "custom", through the activity's support fragment
     * manager.
     */
    public void showDialog(View v) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.show(getActivity().getSupportFragmentManager(), "custom");
    }
}
