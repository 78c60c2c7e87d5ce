/*
 * Shows a thank-you dialog. showDialog creates the fragment and adds it to the activity's support
 * fragment manager under a fixed tag, and onCreateDialog then builds the visible AlertDialog.
 */
package com.melvidor.care.view.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;

import com.melvidor.care.R;

/**
 * "Thank you for your feedback" dialog, shown when the asker finishes the feedback card of a
 * question's answers.
 */
public class FeedbackCompletedDialog extends DialogFragment {

    private static final String TAG = "feedbackCompletedDialog";

    public static void showDialog(AppCompatActivity activity) {
        FeedbackCompletedDialog dialog = new FeedbackCompletedDialog();
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom layout is inflated with no parent because the AlertDialog attaches it. The OK
        // button gets a null listener, so pressing it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_feedback_completed, null))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
