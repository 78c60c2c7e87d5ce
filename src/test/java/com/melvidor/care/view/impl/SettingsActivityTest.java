/*
 * Checks sign-out from the settings screen. After a login and one locally saved patient record,
 * tapping the signout preference must start the intro screen, finish settings and clear the
 * logged-in user. It must also end the session on the server for the old token and leave no
 * patient rows in the local database.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvidor.care.Backend;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Patient;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Sign out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Before
    public void freshInstall() {
        Backend.freshInstall();
    }

    @Test
    public void signOutEndsTheServerSessionAndWipesTheDevice() {
        Backend.login("Asha Rao", "9811100090", true);
        // The token is read before sign-out, because afterwards no user is held; it is used later
        // to ask the server whether the session is gone.
        String token = CareServiceHelper.getUserAccessToken().remote_id;
        Patient child = new Patient();
        child.remote_id = "p-anaya";
        child.name = "Anaya";
        child.save();
        // A count of exactly one shows the local table held only this record before sign-out.
        assertEquals(1, new Select().from(Patient.class).queryList().size());

        try (ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup()) {
            SettingsActivity settings = c.get();
            // The settings fragment sits in the container; click finds the preference by its key
            // and taps it.
            click((PreferenceFragment) settings.getFragmentManager().findFragmentById(com.melvidor.care.R.id.container), "signout");
            assertEquals(AppIntro.class.getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            assertTrue(settings.isFinishing());
            assertFalse(CareServiceHelper.isUserLoggedIn());
            assertNull(CareServiceHelper.getUser());
            // The server session is waited for rather than asserted at once, while the local
            // checks just above hold as soon as click returns.
            Backend.waitFor(() -> Backend.server().userForToken(token) == null);
            assertTrue(new Select().from(Patient.class).queryList().isEmpty());
        }
    }

    /** Taps the preference with this key in the fragment's list. */
    private static void click(PreferenceFragment fragment, String key) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                // The row view is built from the adapter rather than taken from the list, so a row
                // that is not on screen can still be tapped.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                // Idling the main looper runs the work the click posted, so the caller sees its
                // effects at once.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing key fails the test here rather than letting it pass silently.
        throw new AssertionError("no preference " + key);
    }
}
