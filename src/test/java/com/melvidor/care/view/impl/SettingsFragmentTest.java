/*
 * Checks that each preference in the settings hub, found by key, starts its own screen. The test
 * taps six keys in turn and compares the class of the next started activity with the expected
 * class. The click helper matches the one in the sign-out test and is package-visible.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings hub opens each setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void eachItemOpensItsScreen() {
        Backend.login("Ravi Kumar", "9876577701", true);
        // Each pair holds a preference key and the activity class it must start; the key also
        // serves as the assertion message.
        String[][] items = {{"profile", UserProfileActivity.class.getName()},
                {"notification_pref", NotificationPrefActivity.class.getName()},
                {"blocked_users", BlockedUsersActivity.class.getName()},
                {"support", SupportActivity.class.getName()},
                {"about", AboutActivity.class.getName()},
                {"legal", LegalActivity.class.getName()}};
        try (ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity settings = c.get();
            PreferenceFragment hub = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
            for (String[] item : items) {
                click(hub, item[0]);
                // getNextStartedActivity takes the intent off the queue, so each loop pass reads
                // only what its own tap started.
                assertEquals(item[0], item[1], shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    /** Taps the preference with this key in the fragment's list. */
    static void click(PreferenceFragment fragment, String key) {
        // Scans the adapter rows by key and taps the match through performItemClick, using a view
        // from the adapter.
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                // Idling the main looper records the started activity before the method returns.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A key with no preference fails the test instead of being skipped.
        throw new AssertionError("no preference " + key);
    }
}
