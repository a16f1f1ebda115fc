/*
 * Shows one entry of the string array aboutholiday, chosen by the fragment's tag, in a bottom
 * sheet and reports closing to the host activity. onAttach takes the host as the listener, the
 * close icon calls it and dismisses, and onDetach drops it and tells the communicator, so
 * setCommunicator must have been called before the sheet detaches.
 */
package com.example.a26iyara.helpers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.a26iyara.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with one whole entry of R.array.aboutholiday; the fragment tag holds its position
 * as a decimal string.
 */
public class BottomSheetAboutHolidays extends BottomSheetDialogFragment {
    /**
     * Set in onAttach and cleared in onDetach, so it holds the host only while the sheet is
     * attached.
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
        View v = inflater.inflate(R.layout.bottomsheet_about_holiday, container, false);
        ImageView close = v.findViewById(R.id.close);
        TextView body = v.findViewById(R.id.body);
        // The tag must be a decimal index into the array, e.g. tag "2" shows the third entry; a
        // non-number or out-of-range tag throws here.
        body.setText(getResources().getStringArray(R.array.aboutholiday)[Integer.parseInt(getTag())]);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
