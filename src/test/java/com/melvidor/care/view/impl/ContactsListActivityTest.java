/*
 * Checks that the contacts screen lists the phone's mobile contacts once each, ordered by name,
 * and that inviting one sends the invite to the server with the campaign code from the intent.
 * PhoneContacts serves a fixed contacts table through a content provider registered under the
 * contacts authority, so the screen reads it the way it would read the device's contacts.
 * freshInstall runs before each test.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Invite a phone contact (sharing the app link is in MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest {

    /** The phone's contacts: two mobiles, one of them twice under other spellings, and a work number. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Returns true, meaning the provider started, so Robolectric can register it.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", Phone.DISPLAY_NAME, Phone.MIMETYPE, Phone.TYPE, Phone.NUMBER});
            cursor.addRow(new Object[]{1, "Zoya Khan", Phone.CONTENT_ITEM_TYPE, Phone.TYPE_MOBILE, "98111 00031"});
            cursor.addRow(new Object[]{2, "Arjun Mehta", Phone.CONTENT_ITEM_TYPE, Phone.TYPE_MOBILE, "+91 98111-00032"});
            cursor.addRow(new Object[]{3, "Arjun Office", Phone.CONTENT_ITEM_TYPE, Phone.TYPE_WORK, "080 4000 1000"});
            cursor.addRow(new Object[]{4, "Arjun M", Phone.CONTENT_ITEM_TYPE, Phone.TYPE_MOBILE, "919811100032"});
            return cursor;
        }

        /**
         * Required by ContentProvider; this and the write methods below change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Before
    public void freshInstall() {
        Backend.freshInstall();
    }

    @Test
    public void invitingAContactSendsItWithTheCampaignCode() {
        String me = Backend.login("Asha Rao", "9811100030", true);
        // Registers the provider under ContactsContract.AUTHORITY so that queries to the contacts
        // URIs reach PhoneContacts.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsListActivity.class)
                .putExtra(ContactsListActivity.CAMPAIGN_CODE, "chat");
        try (ActivityController<ContactsListActivity> c = Robolectric.buildActivity(ContactsListActivity.class, intent).setup()) {
            ContactsListActivity activity = c.get();
            RecyclerView list = activity.findViewById(R.id.contacts_list);
            Backend.waitForFrames(() -> list.getChildCount() > 0);
            // Mobile numbers only, each number once, by name.
            assertEquals(2, list.getChildCount());
            assertTrue(Backend.shows(list.getChildAt(0), "Arjun Mehta"));
            assertTrue(Backend.shows(list.getChildAt(1), "Zoya Khan"));

            list.getChildAt(0).findViewById(R.id.contact_invite).performClick();
            // The toast shows as soon as the button is clicked, while the invite reaches the
            // server later and is polled for.
            assertEquals(activity.getString(R.string.invite_send), ShadowToast.getTextOfLatestToast());
            Backend.waitFor(() -> invite(me) != null);
            JsonObject invite = invite(me);
            assertEquals("Arjun Mehta", invite.get("name").getAsString());
            // The number is stored as the contact shows it, with spaces and dash, not reduced to
            // digits.
            assertEquals("+91 98111-00032", invite.get("mobile").getAsString());
            assertEquals("chat", invite.get("campaign_code").getAsString());
            // The row's label changes to the invited text.
            Backend.waitForFrames(() -> Backend.shows(list.getChildAt(0), activity.getString(R.string.invited)));
        }
    }

    /**
     * Returns the first invite sent by userId, or null when there is none yet.
     */
    private static JsonObject invite(String userId) {
        for (JsonObject invite : Backend.server().all("invites")) {
            if (userId.equals(invite.get("invitedBy").getAsString())) return invite;
        }
        return null;
    }
}
