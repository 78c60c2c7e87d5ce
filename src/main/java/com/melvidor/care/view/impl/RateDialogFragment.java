/*
 * Shows a dialog asking the user to rate the app, with three buttons bound through ButterKnife:
 * rate now, send feedback and later. showDialog is the entry point: it creates the fragment, has
 * updateCriteriaAndCount store the match criteria in its arguments, and shows it. onCreateDialog
 * reads the criteria back, records the display with RateUtil, inflates the layout and loads the
 * header image. Each button handler logs an analytics event tagged with that criteria before
 * acting and dismissing.
 */
package com.melvidor.care.view.impl;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.bumptech.glide.g_2;

import java.util.HashMap;

public class RateDialogFragment extends DialogFragment {

    public static final String DOCTOR_NAME = "DOCTOR NAME";
    public static final String CRITERIA = "MATCH CRITERIA";
    @BindView(R.id.rate_image)
    ImageView mImageMain;
    /**
     * Match criteria attached to every analytics event here; stays null if the fragment has no
     * arguments, and is the empty string when showDialog was given null.
     */
    public String criteria;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches do not close the dialog, so the user leaves through one
        // of the three buttons.
        setCancelable(false);
        if (getArguments() != null)
            criteria = getArguments().getString(CRITERIA);
        // Runs every time the dialog is built, which includes rebuilding it after the fragment is
        // recreated, so each build counts as a display.
        RateUtil.updateLastRateDisplayDateAndCount();
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder
                (getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_rate, null);
        builder.setView(view);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        // Binding must come before the image load below, because it is what fills mImageMain and
        // wires the button clicks (see RateDialogFragment_ViewBinding).
        ButterKnife.bind(this, view);
        Config config = Config.getConfig();
        // The URL stays empty unless a config exists and carries a non-empty rateDialogImageUrl;
        // an empty URL falls back to the bundled ic_rate_dialog drawable.
        String url = "";
        if (config != null && CommonUtil.isNotEmpty(config.rateDialogImageUrl))
            url = config.rateDialogImageUrl;
        if (CommonUtil.isNotEmpty(url)) {
            g_2.b(dialog.getContext()).a(url).a().a(mImageMain);
        } else {
            g_2.b(dialog.getContext()).a(R.drawable.ic_rate_dialog).a().a(mImageMain);
        }

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        HashMap<String, Object> properties = new EventProperty.Builder()
                .criteriaMatch(criteria).build();
        AnalyticsManager.trackEvent(Event.APP_RATE_DIALOG_CANCEL, properties);
    }

    @Override
    public void onStart() {
        super.onStart();
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) getDialog();
        if (d != null) {
            // Runs after the dialog exists, so its title, message and buttons can be looked up and
            // given fonts loaded from assets; title and message are null-checked before use.
            TextView alertTitle = (TextView) d.findViewById(R.id.alertTitle);
            TextView alertMessage = (TextView) d.findViewById(android.R.id.message);
            Button positiveButton = d.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeButton = d.getButton(DialogInterface.BUTTON_NEGATIVE);
            Button neutralButton = d.getButton(DialogInterface.BUTTON_NEUTRAL);
            Typeface lightFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/Hind-Medium" +
                            ".ttf");
            Typeface regularFont = Typeface.createFromAsset(getContext().getAssets(),
                    "fonts/Hind-Regular" +
                            ".ttf");
            positiveButton.setTypeface(lightFont);
            negativeButton.setTypeface(lightFont);
            neutralButton.setTypeface(lightFont);
            if (alertTitle != null)
                alertTitle.setTypeface(lightFont);
            if (alertMessage != null)
                alertMessage.setTypeface(regularFont);
        }
    }

    /**
     * Any exception while creating or showing the dialog is caught and passed to the com.b.a.a_2
     * chain, so a failed show does not reach the caller.
     */
    public static void showDialog(android.support.v7.app.AppCompatActivity activity, String criteria) {
        try {
            RateDialogFragment dialog = RateDialogFragment.newInstance();
            RateDialogFragment.updateCriteriaAndCount(dialog, criteria, null);
            dialog.show(activity.getSupportFragmentManager(), "rateDialog");
        } catch (Exception e) {
            com.b.a.a_2.e().c.a(e);
        }
    }

    /**
     * Must run before the fragment is shown so onCreateDialog can read the arguments. A non-null
     * criteria first resets RateUtil's counts for it; null is stored as the empty string with no
     * reset, e.g. showDialog(activity, null) leaves criteria "". The doctor name key is written
     * only when a name is given.
     */
    public static void updateCriteriaAndCount(RateDialogFragment dialog, String criteria,
                                              String doctorName) {
        if (criteria != null) {
            RateUtil.resetCounts(criteria);
        } else {
            criteria = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString(RateDialogFragment.CRITERIA, criteria);
        if (doctorName != null) {
            bundle.putString(RateDialogFragment.DOCTOR_NAME, doctorName);
        }
        dialog.setArguments(bundle);
    }

    public static RateDialogFragment newInstance() {
        RateDialogFragment frag = new RateDialogFragment();
        return frag;
    }

    @OnClick(R.id.rate_now)
    public void onRateNowClick() {
        HashMap<String, Object> properties = new EventProperty.Builder()
                .criteriaMatch(criteria).build();
        AnalyticsManager.trackEvent(Event.APP_RATE_DIALOG_YES, properties);
        // Tries the store app's market: scheme first; if no activity handles it, the catch below
        // opens the same package's store page over http. The rated flag is set before either
        // launch is attempted.
        Uri marketUri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        RateUtil.updateHasRated();
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google" +
                    ".com/store/apps/details?id=" + getActivity().getPackageName()));
            startActivity(intent);
        }
        dismiss();
    }

    @OnClick(R.id.send_feedback)
    public void onSendFeedBack() {
        HashMap<String, Object> properties = new EventProperty.Builder()
                .criteriaMatch(criteria).build();
        AnalyticsManager.trackEvent(Event.APP_RATE_DIALOG_FEEDBACK, properties);
        FeedbackActivity.navigateTo(getActivity());
        dismiss();
    }

    @OnClick(R.id.later)
    public void onLaterClick() {
        HashMap<String, Object> properties = new EventProperty.Builder()
                .criteriaMatch(criteria).build();
        // Logs a decline and closes; no rating state is changed here.
        AnalyticsManager.trackEvent(Event.APP_RATE_DIALOG_NO, properties);
        dismiss();
    }
}
