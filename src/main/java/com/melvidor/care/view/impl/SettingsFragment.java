/*
 * Builds the settings screen from an XML preference resource and routes taps on seven keyed
 * preferences to a single click handler. onCreate inflates the preferences, logs a screen view,
 * and registers this fragment as the listener for each key. onPreferenceClick switches on the key
 * string to open the matching activity. Signing out logs the event, calls
 * CareServiceHelper.logout, opens the intro screen and finishes the host activity.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;

import java.util.HashMap;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * These keys must match those in settings_preferences; for an unknown key findPreference
     * returns null and the listener registration in onCreate would throw.
     */
    private static final String PROFILE = "profile";
    private static final String BLOCKED_USERS = "blocked_users";
    private static final String SIGNOUT = "signout";
    private static final String SUPPORT = "support";
    private static final String ABOUT = "about";
    private static final String LEGAL = "legal";
    private static final String NOTIFICATION_PREF = "notification_pref";
    /**
     * Label sent with the screen view and every tracked event, and also passed to
     * UserProfileActivity.
     */
    private static final String SCREEN_LABEL = "Settings Fragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_preferences);
        AnalyticsManager.trackScreenView(SCREEN_LABEL);
        findPreference(PROFILE).setOnPreferenceClickListener(this);
        findPreference(BLOCKED_USERS).setOnPreferenceClickListener(this);
        findPreference(NOTIFICATION_PREF).setOnPreferenceClickListener(this);
        findPreference(ABOUT).setOnPreferenceClickListener(this);
        findPreference(SUPPORT).setOnPreferenceClickListener(this);
        findPreference(LEGAL).setOnPreferenceClickListener(this);
        findPreference(SIGNOUT).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A switch on a String compares with equals; a null key would throw here, but only the
        // keyed preferences registered in onCreate reach this listener.
        switch (preference.getKey()) {
            case PROFILE:
                UserProfileActivity.navigateTo(getActivity(), User.getCurrentUser(), SCREEN_LABEL);
                // The event records the current user's remote_id and marks the profile as the
                // user's own.
                HashMap<String, Object> eventPropertiesProfile = new EventProperty.Builder()
                    .id(User.getCurrentUser().remote_id)
                    .isMyProfile(true)
                    .build();
                AnalyticsManager.trackEvent(Event.USER_PROFILE_CLICKED, SCREEN_LABEL, eventPropertiesProfile);
                break;
            case BLOCKED_USERS:
                BlockedUsersActivity.navigateTo(getActivity());
                break;
            case SIGNOUT:
                AnalyticsManager.trackEvent(Event.USER_LOG_OUT, SCREEN_LABEL, null);
                CareServiceHelper.logout();
                AppIntro.navigateTo(getActivity());
                // Finishing the host activity takes settings off the back stack, so pressing back
                // after sign-out does not return to it.
                getActivity().finish();
                break;
            case ABOUT:
                AboutActivity.navigateTo(getActivity());
                break;
            case SUPPORT:
                SupportActivity.navigateTo(getActivity());
                break;
            case LEGAL:
                LegalActivity.navigateTo(getActivity());
                break;
            case NOTIFICATION_PREF:
                NotificationPrefActivity.navigateTo(getActivity());
                break;
            default:
                break;
        }
        // Returning false reports the click as not consumed, so the framework's default handling
        // for the preference, such as launching an attached intent, still runs.
        return false;
    }
}
