/*
 * Shows a short-lived alert dialog built from the notify-contest layout and dismisses it on its
 * own after a delay. showDialog adds the fragment by tag with commitAllowingStateLoss. That lets
 * it show even after the activity's state was saved, but the dialog may then not be restored.
 */
package com.melvidor.care.view.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import com.melvidor.care.R;

import io.b.e.g;
import io.b.q;

import java.util.concurrent.TimeUnit;

public class NotifyContestDialog extends DialogFragment {

    /**
     * Kept in a field so the delayed callback dismisses the same dialog that onCreateDialog
     * returns.
     */
    private android.support.v7.app.AlertDialog mDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_notify_contest, null));
        mDialog = builder.create();
        // Dismiss the dialog automatically after two seconds
        q.a(Integer.valueOf(1)).c(2000L, TimeUnit.MILLISECONDS)
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .b(new g<Integer, Object>() {
                    @Override
                    public Object apply(Integer integer) throws Exception {
                        // Dismisses mDialog and passes the value through unchanged.
                        mDialog.dismiss();
                        return integer;
                    }
                }).m();
        return mDialog;
    }

    public static void showDialog(android.support.v7.app.AppCompatActivity activity) {
        NotifyContestDialog fragment = new NotifyContestDialog();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(fragment, "Notify Completed");
        ft.commitAllowingStateLoss();
    }
}
