/*
 * Tests the app's content provider through the application ContentResolver. The first test empties
 * the Doctors path and registers an observer on it. It adds one row through the model's save() and
 * one through insert, then updates and deletes rows by remote_id. It checks row counts, sort
 * order, and that each resolver write notifies the observer of the Doctors URI. The second test
 * checks that a path the provider does not serve makes query return null and makes insert throw an
 * IllegalArgumentException naming the path.
 */
package com.melvidor.care.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.melvidor.care.Backend;
import com.melvidor.care.db.model.Doctor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The content provider on com.melvidor.care.contentprovider answers queries and notifies observers. */
@RunWith(RobolectricTestRunner.class)
public class CareContentProviderTest {

    private static final Uri DOCTORS = Uri.parse("content://com.melvidor.care.contentprovider/Doctors");

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void providerAnswersQueriesAndNotifiesObservers() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Emptying the table first keeps rows from former tests out of the count of 2 below.
        resolver.delete(DOCTORS, null, null);
        List<Uri> changes = new ArrayList<>();
        // With a null Handler, onChange runs on the notifying thread during the write, so a plain
        // list can be checked right after each call.
        resolver.registerContentObserver(DOCTORS, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        Doctor saved = new Doctor();
        saved.remote_id = "d1";
        saved.name = "Dr Iyer";
        saved.save();
        ContentValues values = new ContentValues();
        values.put("remote_id", "d2");
        values.put("name", "Dr Rao");
        // The list is cleared so that the assertion sees only the insert's notification, not any
        // caused by save().
        changes.clear();
        resolver.insert(DOCTORS, values);
        assertTrue(changes.contains(DOCTORS));

        // Ordered by name, the row from save() sorts before the inserted one, so the last row is
        // the insert's; the count of 2 shows both paths write to one table.
        try (Cursor cursor = resolver.query(DOCTORS, new String[]{"name"}, null, null, "name")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToLast();
            assertEquals("Dr Rao", cursor.getString(0));
        }
        changes.clear();
        values.put("name", "Dr Rao Senior");
        // update returns the number of rows changed; only the d2 row matches the selection.
        assertEquals(1, resolver.update(DOCTORS, values, "remote_id = ?", new String[]{"d2"}));
        assertTrue(changes.contains(DOCTORS));
        changes.clear();
        // After d1 is deleted, only d2 remains, with the name set by the update.
        assertEquals(1, resolver.delete(DOCTORS, "remote_id = ?", new String[]{"d1"}));
        assertTrue(changes.contains(DOCTORS));
        try (Cursor cursor = resolver.query(DOCTORS, new String[]{"name"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Dr Rao Senior", cursor.getString(0));
        }
    }

    @Test
    public void unknownPathsAreRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri files = Uri.parse("content://com.melvidor.care.contentprovider/Files");
        // A query on an unserved path returns null rather than throwing.
        assertNull(resolver.query(files, null, null, null, null));
        try {
            resolver.insert(files, new ContentValues());
            fail("insert into a path the provider does not serve");
        } catch (IllegalArgumentException expected) {
            // The exception message must name the refused path.
            assertTrue(expected.getMessage().contains("Files"));
        }
    }
}
