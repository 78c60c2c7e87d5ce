/*
 * Collects free-text feedback and hands it to an email app through an ACTION_SEND intent, then
 * closes itself. onCreate looks the views up with ButterKnife.findById and wires the submit button
 * to onSubmitClicked. That method checks the text, picks the recipient, logs an analytics event
 * and starts the send intent, in that order.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

/**
 * App feedback form, opened from InfoFragment and RateDialogFragment. The text is sent by email
 * to Config.feedbackEmail (the app's own address when no config has one).
 */
public class FeedbackActivity extends BaseActivity {

    private static final String SCREEN_LABEL = "Feedback Activity";

    Toolbar mToolbarView;
    FontTextView toolbarTitle;
    FontEditTextView mFeedbackView;
    Button mSubmitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);
        mToolbarView = ButterKnife.findById(this, R.id.toolbar);
        toolbarTitle = ButterKnife.findById(this, R.id.title_toolbar);
        mFeedbackView = ButterKnife.findById(this, R.id.feedback);
        mSubmitButton = ButterKnife.findById(this, R.id.submit);

        setSupportActionBar(mToolbarView);
        toolbarTitle.setText(R.string.label_send_feedback);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });
    }

    void onSubmitClicked() {
        // Trimming makes a whitespace-only form count as empty and drops surrounding spaces from
        // the message.
        final String feedback = mFeedbackView.getText().toString().trim();
        // Nothing is sent for an empty form.
        if (TextUtils.isEmpty(feedback)) {
            mFeedbackView.setError(getString(R.string.label_tell_us_what_you_think));
            return;
        }
        // Config.getConfig may return null; the care_email resource is used both then and when
        // feedbackEmail is empty.
        final Config config = Config.getConfig();
        final String email = config != null && CommonUtil.isNotEmpty(config.feedbackEmail)
                ? config.feedbackEmail : getString(R.string.care_email);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        // EXTRA_EMAIL takes an array of recipients, here just the one address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.label_send_feedback));
        intent.putExtra(Intent.EXTRA_TEXT, feedback);
        // Logged when the intent is started, not when an email is actually sent.
        trackEvent(Event.APP_FEEDBACK, null);
        startActivity(intent);
        // Finishing right after the handoff means Back from the email app returns to the screen
        // that opened the form, and the typed text is not kept.
        finish();
    }

    public static void navigateTo(Activity activity) {
        CommonUtil.navigateToActivitySimple(activity, FeedbackActivity.class);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
