/*
 * Shows support contact details and lets the user reach support by phone or email. The phone
 * number and email come from the stored Config when it has them, otherwise from string resources,
 * and are shown in two text views bound by ButterKnife. Tapping the phone view opens the dialer
 * with that number filled in. Tapping the email view opens a chooser for a send intent addressed
 * to that email, with a support subject. The toolbar's home button acts as back.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;

public class SupportActivity extends BaseActivity {

    public static final String SCREEN_LABEL = "";

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.phone) FontTextView mPhoneView;
    @BindView(R.id.email) FontTextView mEmailView;
    @BindView(R.id.title_toolbar) FontTextView toolbarTitle;

    /**
     * mPhone and mEmail are set once in onCreate and read later by onClick, so a tap always uses
     * the same value the screen shows.
     */
    private String mPhone;
    private String mEmail;

    @Override protected IPresenter getPresenter() {
        return null;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Binding must follow setContentView so the views exist, and must precede every use of
        // toolbar or the text views below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(R.string.title_support_text);
        // The title is shown in the custom toolbarTitle view, so the action bar's own title is
        // hidden to keep it from appearing twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each value falls back on its own: a Config with a phone but a null email shows the
        // configured phone and the resource email, and a null Config uses both resources.
        Config config = Config.getConfig();
        if (config != null && config.supportPhone != null) {
            mPhone = config.supportPhone;
        } else {
            mPhone = getString(R.string.support_contact_number);
        }
        if (config != null && config.supportEmail != null) {
            mEmail = config.supportEmail;
        } else {
            mEmail = getString(R.string.care_email);
        }

        mEmailView.setText(mEmail);
        mPhoneView.setText(mPhone);
    }

    public static void navigateTo(Activity activity) {
        CommonUtil.navigateToActivitySimple(activity, SupportActivity.class);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it behaves like the back button
        // and returns true to consume the event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick public void onClick(View v) {
        if (v.getId() == R.id.phone) {
            // ACTION_DIAL only fills in the dialer; the user still places the call, so no call
            // permission is needed.
            String uri = "tel:" + mPhone;
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(uri));
            startActivity(intent);

        } else if (v.getId() == R.id.email) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            // EXTRA_EMAIL takes an array of recipients, hence the single-element array.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { mEmail });
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_subject));
            intent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(intent, ""));
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

}
