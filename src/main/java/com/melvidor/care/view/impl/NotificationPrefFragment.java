/*
 * Shows the notification switches and sends changed choices to a presenter when the screen is
 * left. On creation it copies the question, follow and like switches from default shared
 * preferences into previousNotificationPreference, reading a missing key as true. While resumed it
 * listens for preference changes. Whenever it finds no network, it writes that snapshot back,
 * resets the switches to match and shows a toast, so offline edits do not stick. In onPause it
 * compares the stored values with the snapshot; if any of the four differ, it passes the snapshot
 * and the current values to the presenter.
 */
package com.melvidor.care.view.impl;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.db.model.NotificationPreference;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.INotificationPrefPresenter;
import com.melvidor.care.util.toolbox.NetworkUtil;
import com.melvidor.care.view.interfaces.INotificationPrefView;

import java.util.Map;

public class NotificationPrefFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        INotificationPrefView {

    public static final String TAG = NotificationPrefFragment.class.getSimpleName();

    private static final String SCREEN_LABEL = "Notification Preferences Fragment";

    /**
     * Created in onCreatePreferences by initPresenter; sendPreferences relies on it being set.
     */
    private INotificationPrefPresenter mNotificationPrefPresenter;

    private SwitchPreferenceCompat preferenceQuestionAsked;

    private SwitchPreferenceCompat preferenceQuestionFollowed;

    private SwitchPreferenceCompat preferenceLikesNotification;

    private SwitchPreferenceCompat preferenceNewUserFollow;

    /**
     * Store that the code reads and writes the switch values in, under the key constants below.
     */
    SharedPreferences settings;

    /**
     * Switch values as stored when the screen was created. The offline reset restores them and
     * onPause compares against them; they are not refreshed after sending.
     */
    NotificationPreference previousNotificationPreference;

    /**
     * Only the four question, follow and like keys are copied into the snapshot, restored or sent;
     * the sound and chat keys are only passed to the change handler.
     */
    public static final String SOUND_NOTIFICATION = "notification_sound";

    public static final String QUESTION_ASKED = "question_asked";

    public static final String QUESTION_FOLLOWED = "question_followed";

    public static final String LIKES_NOTIFICATION = "likes_notification";

    public static final String NEW_USER_FOLLOW = "new_user_follow";

    public static final String CHAT_NOTIFICATION = "chat_notification";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come before findPreference, which only finds keys declared in this XML and returns
        // null for any other key.
        addPreferencesFromResource(R.xml.notification_preferences);

        AnalyticsManager.trackScreenView(SCREEN_LABEL);

        settings = PreferenceManager.getDefaultSharedPreferences(getActivity());
        initPresenter();

        // Each stored value is read with default true, the same default used when comparing and
        // sending, so a never-set key counts as on everywhere.
        previousNotificationPreference = new NotificationPreference();
        preferenceQuestionAsked = (SwitchPreferenceCompat) findPreference(QUESTION_ASKED);
        previousNotificationPreference.questionAsked =
                settings.getBoolean(QUESTION_ASKED, true);
        preferenceQuestionFollowed = (SwitchPreferenceCompat) findPreference(QUESTION_FOLLOWED);
        previousNotificationPreference.questionFollowed =
                settings.getBoolean(QUESTION_FOLLOWED, true);
        preferenceLikesNotification = (SwitchPreferenceCompat) findPreference(LIKES_NOTIFICATION);
        previousNotificationPreference.likesNotification =
                settings.getBoolean(LIKES_NOTIFICATION, true);
        preferenceNewUserFollow = (SwitchPreferenceCompat) findPreference(NEW_USER_FOLLOW);
        previousNotificationPreference.newUserFollow =
                settings.getBoolean(NEW_USER_FOLLOW, true);

        // Runs the offline check at start. The handler ignores the key, so all six calls do the
        // same work; with no network, each one restores the snapshot and shows the toast.
        onSharedPreferenceChanged(settings,SOUND_NOTIFICATION);
        onSharedPreferenceChanged(settings,QUESTION_ASKED);
        onSharedPreferenceChanged(settings,QUESTION_FOLLOWED);
        onSharedPreferenceChanged(settings,LIKES_NOTIFICATION);
        onSharedPreferenceChanged(settings,NEW_USER_FOLLOW);
        onSharedPreferenceChanged(settings,CHAT_NOTIFICATION);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only between resume and pause limits the offline resets to the time the screen
        // is visible.
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        boolean needToSendPreferences = false;

        // Example: likes was true at creation and is false now, so the condition holds and
        // sendPreferences runs once.
        if (
                previousNotificationPreference.questionAsked !=
                        settings.getBoolean(QUESTION_ASKED, true)
         || previousNotificationPreference.questionFollowed !=
                        settings.getBoolean(QUESTION_FOLLOWED, true)
         || previousNotificationPreference.likesNotification !=
                        settings.getBoolean(LIKES_NOTIFICATION, true)
         || previousNotificationPreference.newUserFollow !=
                        settings.getBoolean(NEW_USER_FOLLOW, true)) {
            needToSendPreferences = true;
        }
        if (needToSendPreferences) {
            sendPreferences();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the no-network case acts; when connected, the change is kept and sent from onPause.
        // Writing the snapshot back and then setting each switch from the stored value makes the
        // visible switches and the store agree again.
        if(!NetworkUtil.isConnected(getContext())) {
            settings.edit().putBoolean(QUESTION_ASKED,
                    previousNotificationPreference.questionAsked).apply();
            settings.edit().putBoolean(QUESTION_FOLLOWED,
                    previousNotificationPreference.questionFollowed).apply();
            settings.edit().putBoolean(LIKES_NOTIFICATION,
                    previousNotificationPreference.likesNotification).apply();
            settings.edit().putBoolean(NEW_USER_FOLLOW,
                    previousNotificationPreference.newUserFollow).apply();
            preferenceQuestionAsked.setChecked(
                    settings.getBoolean(QUESTION_ASKED, true));
            preferenceQuestionFollowed.setChecked(
                    settings.getBoolean(QUESTION_FOLLOWED, true));
            preferenceLikesNotification.setChecked(
                    settings.getBoolean(LIKES_NOTIFICATION, true));
            preferenceNewUserFollow.setChecked(
                    settings.getBoolean(NEW_USER_FOLLOW, true));

            ((NotificationPrefActivity) getActivity())
                    .showToast(R.string.preference_no_internet);
        }

    }

    private void initPresenter() {
        mNotificationPrefPresenter = PresenterFactory.createNotificationPrefPresenter(this);
    }


    /**
     * Passes the creation-time snapshot together with the four current values, each read with
     * default true.
     */
    private void sendPreferences() {
        mNotificationPrefPresenter.sendPreferences(previousNotificationPreference,
                settings.getBoolean(QUESTION_ASKED, true),
                settings.getBoolean(QUESTION_FOLLOWED, true),
                settings.getBoolean(LIKES_NOTIFICATION, true),
                settings.getBoolean(NEW_USER_FOLLOW, true));
    }


    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    public void trackEvent(Event event, Map<String, Object> params) {

    }
}
