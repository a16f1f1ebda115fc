/*
 * Shows one psalm at a time in a bottom sheet, numbered from the zero-based position given in the
 * fragment tag, with back and forward arrows to move between neighbouring psalms. changeprayer
 * builds the asset path from the position and the device language, then reads the HTML. It strips
 * three fixed fragments of markup from that HTML and renders the rest into the body, aligned right
 * for Hebrew files and left for Russian ones. The host activity must implement
 * BottomSheetListener, which the close icon notifies before dismissing. A FragmentCommunicator
 * must be set before detach, because onDetach calls it. The font icon opens a
 * CustomDialogFragment.
 */
package com.example.a26iyara.helpers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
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

public class BottomSheetTehilim extends BottomSheetDialogFragment {
    private BottomSheetListener mListener;
    private TextView body, head;
    private LinearLayout back, forward;
    private ImageView changefonts;
    /**
     * Zero-based psalm index. The arrows hide at 0 and at 149, so the psalm numbers shown run from
     * 1 to 150.
     */
    int pos;
    /**
     * These three strings are cut out of each loaded asset before parsing. The removal is an exact
     * text match, spaces and line breaks included, so they must stay byte-for-byte equal to the
     * text in the files.
     */
    public String html_trash = "";
    public String html_trash2 = "";
    public String html_trash3 = "";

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
        // Placeholder heading, replaced by changeprayer with the numbered heading.
        head.setText("Псалом");
        back = v.findViewById(R.id.back);
        forward = v.findViewById(R.id.forward);
        changefonts = v.findViewById(R.id.changefonts);

        // The strings are assigned before the first changeprayer call below, which uses them for
        // the replacements.
        html_trash = "@font-face\n" +
                "                            {\n" +
                "                                font-family: 'Gilroy-Semibold';\n" +
                "                                src: local('Gilroy-Semibold'),\n" +
                "                                url('GILROY-SEMIBOLD.OTF') format('opentype');\n" +
                "                            }\n" +
                "                        @font-face\n" +
                "                        {\n" +
                "                            font-family: 'Gilroy-Regular';\n" +
                "                            src: local('Gilroy-Regular'),\n" +
                "                            url('GILROY-REGULAR.OTF') format('opentype');\n" +
                "                        }\n" +
                "                        \n" +
                "                        .font {\n" +
                "                            font-family: 'Gilroy-Regular';\n" +
                "                            font-size: 16px;\n" +
                "                            line-height: 22px;\n" +
                "                        }\n" +
                "                        \n" +
                "                        .font-medium {\n" +
                "                            font-family: 'Gilroy-Semibold';\n" +
                "                            font-size: 16px;\n" +
                "                        }";
        html_trash2 = "@font-face\n" +
                "                            {\n" +
                "                                font-family: 'Gilroy-Semibold';\n" +
                "                                src: local('Gilroy-Semibold'),\n" +
                "                                url('GILROY-SEMIBOLD.OTF') format('opentype');\n" +
                "                            }\n" +
                "                        @font-face\n" +
                "                        {\n" +
                "                            font-family: 'Gilroy-Regular';\n" +
                "                            src: local('Gilroy-Regular'),\n" +
                "                            url('GILROY-REGULAR.OTF') format('opentype');\n" +
                "                        }\n" +
                "                        \n" +
                "                        .font {\n" +
                "                            font-family: 'Gilroy-Regular';\n" +
                "                            font-size: 16px;\n" +
                "                            line-height: 22px;\n" +
                "                        }\n" +
                "                        \n" +
                "                        .font-medium {\n" +
                "                            font-family: 'Gilroy-Semibold';\n" +
                "                            font-size: 16px;\n" +
                "                        }";
        // Block of navigation markup removed from each psalm file so that it does not show up in
        // the rendered text.
        html_trash3 = "<nav epub:type=\"landmarks\" hidden=\"\">\n" +
                "  <ol>\n" +
                "    <li><a href=\"titlepage.xhtml\" epub:type=\"cover\">Title Page</a></li>\n" +
                "  </ol>\n" +
                "</nav>";

        // Parsed from the tag after the strip strings are set and before any listener exists. A
        // tag that is not a number throws here.
        pos = Integer.parseInt(getTag());

        changeprayer();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrows are re-shown first so that changeprayer hides only the one at an
                // end. For example, forward from 0 to 1 restores the back arrow.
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

        changefonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(v);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is delivered to the host listener before the sheet dismisses
                // itself.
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
            // The host activity must implement BottomSheetListener. Otherwise the rethrown
            // ClassCastException names that host.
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
        // Reports the detach to the registered communicator, so setCommunicator must have been
        // called before this point.
        communicator.fragmentDetached();
    }

    public void setCommunicator(FragmentCommunicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Chooses the folder and the alignment by language. English and Hebrew-language devices both
     * load the Hebrew files, right-aligned, and Russian loads the Russian files, left-aligned. The
     * psalm number is pos + 1: pos 0 on an English device gives heading number 1 and opens
     * "Tehilim/he/1_he.html", and pos 149 on a Russian device opens "Tehilim/ru/150_ru.html". Only
     * the arrow hiding depends on pos, since the file name is built from the number.
     */
    private void changeprayer() {
        Locale locale = getResources().getConfiguration().locale;
        // Any other device language takes the English branch, as it gets the default (English)
        // strings.
        if (locale.getLanguage() != "ru" && locale.getLanguage() != "iw") {
            locale = Locale.ENGLISH;
        }

        try {
            if (pos == 0) {
                back.setVisibility(View.INVISIBLE);
            }
            if (pos == 149) {
                forward.setVisibility(View.INVISIBLE);
            }
            InputStream mInputStream = null;
            if (locale.getLanguage() == "en") {
                int numb = pos + 1;
                 head.setText("Псалом " + numb);
                 body.setGravity(Gravity.RIGHT);
                mInputStream = getActivity().getAssets().open("Tehilim/he/" + numb + "_he.html");
            }
            if (locale.getLanguage() == "ru") {
                int numb = pos + 1;
                head.setText("Псалом " + numb);
                body.setGravity(Gravity.LEFT);
                mInputStream = getActivity().getAssets().open("Tehilim/ru/" + numb + "_ru.html");
            }
            if (locale.getLanguage() == "iw") {
                int numb = pos + 1;
                head.setText("Псалом " + numb);
                body.setGravity(Gravity.RIGHT);
                mInputStream = getActivity().getAssets().open("Tehilim/he/" + numb + "_he.html");
            }

            // The whole asset is read into a buffer sized by available() and decoded with the
            // default charset.
            int size = mInputStream.available();
            byte[] buffer = new byte[size];
            mInputStream.read(buffer);
            mInputStream.close();

            // Each replace removes every occurrence of its fragment, in the order html_trash,
            // html_trash2, html_trash3, before the text is parsed as HTML.
            String html = new String(buffer).replace(html_trash, "").replace(html_trash2, "").replace(html_trash3, "");
            // From API 24 compact mode is used, with single line breaks after paragraphs, list
            // items and divs. Older versions use the one-argument parser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                body.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT| Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH| Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST| Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV));
            } else {
                body.setText(Html.fromHtml(html));
            }

        } catch (IOException e) {
            // An asset that cannot be opened is only logged. The heading and the gravity set above
            // have already changed, while the body keeps its previous text.
            e.printStackTrace();
        }
    }

    /**
     * Shows a new CustomDialogFragment, tagged "custom", through the activity's support fragment
     * manager.
     */
    public void showDialog(View v) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.show(getActivity().getSupportFragmentManager(), "custom");
    }
}
