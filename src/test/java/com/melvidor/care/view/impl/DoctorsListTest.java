/*
 * Seeds two doctor records straight into the test server's users store, signs a user in, and
 * drives the doctors list through to a doctor's profile. The test waits for the adapter to hold
 * both rows and lays the list out so rows exist as views. It clicks the row for one doctor and
 * starts the profile from the intent the list recorded. It then checks that the intent carries
 * that doctor and that the chat button is gone.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My doctors, and a doctor's profile. The profile's chat button stays hidden (the first commit's
 * UserActivityListAdapter.getChatVisibility() answers false), so no chat can be started from there.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorsListTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void listsDoctorsAndOpensOnesProfile() throws Exception {
        Backend.login("Farah Khan", "9000000411", true);
        doctor("Dr Anil Gupta", "MBBS, MD (Paediatrics)", "12 years");
        // Only this doctor's server id is kept, since it is what the profile intent must carry;
        // passing null experience leaves that field out of the record entirely.
        String rekha = doctor("Dr Rekha Rao", "MBBS, DCH", null);
        try (ActivityController<DoctorsListActivity> c = Robolectric.buildActivity(DoctorsListActivity.class).setup()) {
            DoctorsListActivity a = c.get();
            RecyclerView list = a.findViewById(R.id.doctors_list);
            Backend.waitFor(() -> list.getAdapter().getItemCount() >= 2);
            // Without measure and layout the RecyclerView creates no child views, so the search
            // below would find nothing; 4000 pixels of height leaves room for both rows.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            View row = null;
            // Row order is not asserted, so every laid-out child is checked and the last one
            // showing the name is kept.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Backend.shows(list.getChildAt(i), "Dr Rekha Rao")) row = list.getChildAt(i);
            }
            assertTrue(Backend.shows(row, "MBBS, DCH"));
            row.performClick();
            Intent profile = shadowOf(a).getNextStartedActivity();
            assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
            try (ActivityController<UserProfileActivity> pc = Robolectric.buildActivity(UserProfileActivity.class, profile).setup()) {
                UserProfileActivity p = pc.get();
                // The profile fills in after it starts, so the test goes on only once the name
                // appears anywhere in the window's decor view.
                Backend.waitFor(() -> p.findViewById(R.id.chat) != null && Backend.shows(p.getWindow().getDecorView(), "Dr Rekha Rao"));
                assertEquals(rekha, ((User) org.parceler.Parcels.unwrap(profile.getParcelableExtra(User.USER_OBJ))).remote_id);
                assertEquals(View.GONE, p.findViewById(R.id.chat).getVisibility());
            }
        }
    }

    /**
     * Inserts a record flagged isDoctor and returns the id the server assigned, read from the id
     * field of the object insert returns.
     */
    private static String doctor(String name, String bio, String experience) {
        JsonObject d = new JsonObject();
        d.addProperty("name", name);
        d.addProperty("isDoctor", true);
        d.addProperty("bio", bio);
        if (experience != null) d.addProperty("experience", experience);
        return Backend.server().insert("users", d).get("id").getAsString();
    }
}
