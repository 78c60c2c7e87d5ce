package com.melvidor.care.view.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.i;
import android.support.v4.app.v;
import android.support.v7.app.c_2;
import android.view.LayoutInflater;

import com.melvidor.care.R;

import io.b.e.g;
import io.b.q;

import java.util.concurrent.TimeUnit;

public class NotifyContestDialog extends i {

    private android.support.v7.app.c_2 mDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        c_2.a_2 builder = new c_2.a_2(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        builder.b(inflater.inflate(R.layout.dialog_notify_contest, null));
        // Kept in a field so the delayed callback below dismisses the same instance that is
        // returned.
        mDialog = builder.b();
        // Dismiss the dialog automatically after two seconds
        q.a(Integer.valueOf(1)).c(2000L, TimeUnit.MILLISECONDS)
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .b(new g<Integer, Object>() {
                    @Override
                    public Object apply(Integer integer) throws Exception {
                        mDialog.dismiss();
                        // The item is returned unchanged; only the dismiss matters.
                        return integer;
                    }
                }).m();
        return mDialog;
    }

    public static void showDialog(android.support.v7.app.d_2 activity) {
        // A new dialog is created on every call.
        NotifyContestDialog fragment = new NotifyContestDialog();
        v ft = activity.getSupportFragmentManager().a();
        // Committed under this tag with no container.
        ft.a(fragment, "Notify Completed");
        ft.d();
    }
}
