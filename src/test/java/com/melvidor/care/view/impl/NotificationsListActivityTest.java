/*
 * Robolectric tests for NotificationsListActivity. Notifications are inserted straight into the
 * Backend server's store, for the logged-in user and for another user, before the activity is
 * built. Opening the inbox is expected to mark the user's notifications read on the server. A tap
 * on a row starts a VIEW intent for the notification's uri, carrying its extras along. An inbox
 * with nothing for the user shows the empty view instead of rows.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** Read the notifications inbox. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Builds one unread notification record and inserts it directly into the server store; its
     * body is the title plus a full stop.
     */
    private static void notify(String userId, String title, String uri) {
        JsonObject n = new JsonObject();
        n.addProperty("userId", userId);
        n.addProperty("title", title);
        n.addProperty("body", title + ".");
        n.addProperty("uri", uri);
        n.addProperty("isRead", false);
        // publishedAt is two hours before now in UTC, written with milliseconds and a trailing Z,
        // so the row's relative time reads "2 hours ago".
        n.addProperty("publishedAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
                .format(Instant.now().minus(Duration.ofHours(2))));
        JsonObject extras = new JsonObject();
        // SOURCE_SCREEN in extras is expected back as a string extra on the intent the row starts.
        extras.addProperty("SOURCE_SCREEN", "Notifications");
        n.add("extras", extras);
        Backend.server().insert("notifications", n);
    }

    @Test
    public void showsMyNotificationsMarksThemReadAndOpensOne() {
        String me = Backend.login("Ravi Kumar", "9876555501", true);
        notify(me, "Asha answered your question", "com.melvidor.care://www.careapp.example/questions/q-1");
        notify(me, "Kabir Shah followed you", "com.melvidor.care://www.careapp.example/users/u-kabir");
        notify("someone-else", "Not for Ravi", "com.melvidor.care://www.careapp.example/users/u-2");
        try (ActivityController<NotificationsListActivity> c = Robolectric.buildActivity(NotificationsListActivity.class).setup()) {
            NotificationsListActivity inbox = c.get();
            RecyclerView list = inbox.findViewById(R.id.notifications_list);
            // Two rows, not three: the notification for the other user id must be filtered out.
            Backend.waitFor(() -> list.getChildCount() == 2);
            assertFalse(Backend.shows(list, "Not for Ravi"));
            assertTrue(Backend.shows(list.getChildAt(0), "2 hours ago"));
            Backend.waitFor(() -> {
                for (JsonObject n : Backend.server().all("notifications")) {
                    // Only this user's notifications count: the wait keeps failing while any of
                    // them is unread, and the other user's record is ignored.
                    if (me.equals(n.get("userId").getAsString()) && !n.get("isRead").getAsBoolean()) return false;
                }
                return true;
            });

            // Both notifications have almost the same publishedAt, so the row order is not relied
            // on and the answered-question row is picked by its text.
            View asha = Backend.shows(list.getChildAt(0), "Asha answered your question") ? list.getChildAt(0) : list.getChildAt(1);
            asha.performClick();
            // getNextStartedActivity consumes the intent, so the settings check below sees only
            // the activity started from the menu.
            Intent open = shadowOf(inbox).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("com.melvidor.care://www.careapp.example/questions/q-1", open.getDataString());
            assertEquals("Notifications", open.getStringExtra("SOURCE_SCREEN"));

            shadowOf(inbox).clickMenuItem(R.id.menu_settings);
            assertEquals(NotificationPrefActivity.class.getName(),
                    shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anEmptyInboxSaysSo() {
        Backend.login("Ravi Kumar", "9876555502", true);
        try (ActivityController<NotificationsListActivity> c = Robolectric.buildActivity(NotificationsListActivity.class).setup()) {
            View empty = c.get().findViewById(R.id.empty_view);
            // The empty view becomes visible only after loading finishes, so it is waited for.
            Backend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertTrue(Backend.shows(empty, "No notifications yet"));
        }
    }
}
