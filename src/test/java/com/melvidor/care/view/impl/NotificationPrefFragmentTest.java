/*
 * Robolectric tests open NotificationPrefActivity, flip switches with the toggle helper and check
 * both the app's default SharedPreferences and the user record on the Backend server. A switch
 * change is stored locally at once, while the server copy is only looked for after the activity is
 * paused. With no active network a change is reverted, a toast explains why, and nothing reaches
 * the server.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Notification preferences, stored where the push handler reads them and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPrefFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Finds the preference fragment hosted in the container and clicks the switch with the given
     * key, which flips it. The switch is returned so callers can read its state afterwards.
     */
    private static SwitchPreferenceCompat toggle(NotificationPrefActivity activity, String key) {
        NotificationPrefFragment fragment = (NotificationPrefFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        SwitchPreferenceCompat preference = (SwitchPreferenceCompat) fragment.findPreference(key);
        preference.performClick();
        return preference;
    }

    @Test
    public void switchesAreStoredAndTheServerOnesSentOnLeaving() {
        String me = Backend.login("Ravi Kumar", "9876566601", true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        try (ActivityController<NotificationPrefActivity> c = Robolectric.buildActivity(NotificationPrefActivity.class).setup()) {
            toggle(c.get(), "question_asked");
            toggle(c.get(), "chat_notification");
            // The default of true passed to getBoolean means the check passes only if false was
            // actually written, not merely because the key is missing.
            assertFalse(prefs.getBoolean("question_asked", true));
            assertFalse(prefs.getBoolean("chat_notification", true));
            c.pause();
            // Pausing is what leads to the upload; the wait covers the asynchronous request.
            Backend.waitFor(() -> Backend.server().get("users", me).has("preferences"));
            JsonObject sent = Backend.server().get("users", me).getAsJsonObject("preferences");
            assertFalse(sent.get("questionAsked").getAsBoolean());
            assertTrue(sent.get("questionFollowed").getAsBoolean());
            // The switches left alone are sent as true, while only questionAsked arrives as false;
            // the chat switch is checked only in the local preferences.
            assertTrue(sent.get("likesNotification").getAsBoolean());
            assertTrue(sent.get("newUserFollow").getAsBoolean());
        }
    }

    @Test
    public void offlineChangesAreUndoneAndNotSent() {
        String me = Backend.login("Ravi Kumar", "9876566602", true);
        try (ActivityController<NotificationPrefActivity> c = Robolectric.buildActivity(NotificationPrefActivity.class).setup()) {
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network makes the device look offline to the activity.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            SwitchPreferenceCompat likes = toggle(c.get(), "likes_notification");
            // The switch is still checked after the click, so the flip was undone.
            assertTrue(likes.isChecked());
            assertEquals("Connect to the internet to change this setting", ShadowToast.getTextOfLatestToast());
            c.pause();
            // No wait is used: nothing should have been sent, so the record still lacks
            // preferences right after the pause.
            assertFalse(Backend.server().get("users", me).has("preferences"));
        }
    }
}
