/*
 * Presents the info preference screen from R.xml.info_preferences, records a screen view for it,
 * and routes clicks on five keyed preferences to share, feedback, support, rating and FAQ actions.
 * onCreate attaches this fragment as the click listener of each of the five, and onPreferenceClick
 * dispatches on the clicked preference's key.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.util.toolbox.CommonUtil;

import java.util.HashMap;

public class InfoFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {

    private static final String SCREEN_LABEL = "Info Fragment";

    private static final String SHARE = "share";
    private static final String FEEDBACK = "feedback";
    private static final String CUSTOMER_SUPPORT = "customer_support";
    private static final String RATE = "rate";
    private static final String FAQ = "faq";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.info_preferences);

        AnalyticsManager.trackScreenView(SCREEN_LABEL);

        // Each key must exist in info_preferences; otherwise findPreference returns null and the
        // listener call throws.
        Preference feedback = findPreference(FEEDBACK);
        feedback.setOnPreferenceClickListener(this);

        Preference supportIntent = findPreference(CUSTOMER_SUPPORT);
        supportIntent.setOnPreferenceClickListener(this);

        Preference shareIntent = findPreference(SHARE);
        shareIntent.setOnPreferenceClickListener(this);

        Preference shareRate = findPreference(RATE);
        shareRate.setOnPreferenceClickListener(this);

        Preference faqIntent = findPreference(FAQ);
        faqIntent.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
       // A key outside the five constants matches no case, and the click does nothing.
       switch (preference.getKey()) {
           case SHARE:
               final HashMap<String, Object> properties = new EventProperty.Builder().build();
               AnalyticsManager.trackEvent(Event.APP_SHARED, properties);
               CommonUtil.shareApp(getActivity());
               break;
           case FEEDBACK:
               FeedbackActivity.navigateTo(getActivity());
               break;
           case CUSTOMER_SUPPORT:
               SupportActivity.navigateTo(getActivity());
               break;
           case RATE:
               // The cast requires the host activity to be an AppCompatActivity.
               RateDialogFragment.showDialog((AppCompatActivity) getActivity(), null);
               break;
           case FAQ:
               WebviewActivity.navigateTo(getActivity(), "faqs");
               break;
       }
        // Returning false reports the click as not handled, so the preference's default click
        // handling still runs after the action above.
        return false;
    }
}
