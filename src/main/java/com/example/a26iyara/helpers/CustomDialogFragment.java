/*
 * Dialog fragment that inflates the "dialog" layout under a fixed title and logs a debug line
 * under "myLogs" when it is dismissed or cancelled.
 */
package com.example.a26iyara.helpers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.a26iyara.R;

public class CustomDialogFragment extends DialogFragment {
    final String LOG_TAG = "myLogs";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is non-null here only when the fragment is shown as a dialog, as it is through
        // show().
        getDialog().setTitle("Title!");
        // The layout is inflated with no parent, because the dialog window hosts the view.
        View v = inflater.inflate(R.layout.dialog, null);

        return v;
    }


    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.d(LOG_TAG, "Dialog 1: onDismiss");
    }


    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Log.d(LOG_TAG, "Dialog 1: onCancel");
    }
}
