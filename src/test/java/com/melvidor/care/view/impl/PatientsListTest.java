/*
 * Robolectric tests for PatientsListActivity and its PatientsListFragment. Children, vitals and
 * documents are seeded through Kids and synced, then the dashboard's fields are waited on and
 * read. Adding starts AddPatientActivity for a result, runs it in its own controller and hands its
 * result back with receiveResult; editing does the same with PatientProfileEditActivity. After
 * each change Kids.runRequestedSync runs so the dashboard reloads, and the server store and the
 * local Patient table are checked. The selector helper lays out the child list so its rows can be
 * tapped.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Patient;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** The kids dashboard, adding a child, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class PatientsListTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /** The youngest child first with its latest growth, next vaccines and documents; then the other child. */
    @Test
    public void dashboardShowsYoungestChildAndSwitchesToAnother() throws Exception {
        String user = Backend.login("Ravi Iyer", "9000000341", true);
        // Ages are given in days: 35 for the younger child and 400 for the older, matching the one
        // month and "1 year 1 month" asserted below.
        String mira = Kids.child(user, "Mira", "F", 35);
        Kids.child(user, "Kabir", "M", 400);
        Kids.vital(mira, "Wt", 3.9, 10);
        // Two weights, 3.9 with 10 and 4.4 with 2 as the last argument; the card is expected to
        // show 4.4, the one with the smaller number, as the latest.
        Kids.vital(mira, "Wt", 4.4, 2);
        Kids.vital(mira, "Ht", 53.5, 2);
        Kids.document(mira, "Blood test", "Lab report", "cbc1.jpg", "cbc2.jpg");
        // The sync runs before the activity is built, so the dashboard loads the seeded data.
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = dashboard(c);
            // One wait covers name, weight, first vaccine and the single document row, since these
            // are filled in separately.
            Backend.waitFor(() -> "Mira".contentEquals(f.patientName.getText())
                    && "Weight 4.4kg".contentEquals(f.mWeight.getText())
                    && "DTP1".contentEquals(f.mVaccineCodeTextViews.get(0).getText())
                    && f.linearLayout.getChildCount() == 1);
            assertEquals("Height 53.5cm", f.mHeight.getText().toString());
            // P3-P97 of the bundled CDC girls' 0-36 month tables at one month (35 days) of age
            assertEquals("Ideal weight 3.1 - 5.2kg", f.mIdealWeight.getText().toString());
            assertEquals("Ideal height 49.0 - 58.2cm", f.mIdealHeight.getText().toString());
            // the schedule's next two (6 weeks), the birth doses being more than 30 days back
            assertEquals("IPV1", f.mVaccineCodeTextViews.get(1).getText().toString());
            View row = f.linearLayout.getChildAt(0);
            assertEquals("Blood test", ((TextView) row.findViewById(R.id.document_name)).getText().toString());
            // The document was given two image files, so the row reads "2 photos".
            assertEquals("2 photos", ((TextView) row.findViewById(R.id.image_count)).getText().toString());

            // Tapping the selector's first row switches the card to the other child.
            selector(f).getChildAt(0).findViewById(R.id.patient_container).performClick();
            // none due at 1 year: the card keeps none of Mira's
            Backend.waitFor(() -> "Kabir".contentEquals(f.patientName.getText()) && f.mVaccineCodeTextViews.get(0).length() == 0
                    && f.mProgressBarGrowthCard.getVisibility() == View.GONE && "Height ?".contentEquals(f.mHeight.getText()));
            // 400 days is 13 months and a few days, so the label reads "1 year 1 month", and the
            // expected text keeps its trailing space.
            assertEquals("Boy, 1 year 1 month ", f.ageInfo.getText().toString());
            // IPV1 must be gone from the vaccine card, showing the previous child's entries were
            // cleared rather than left in place.
            assertFalse(Backend.shows(f.mVaccineCard, "IPV1"));
        }
    }

    /** Two children added from the child selector; an empty name is refused first. */
    @Test
    public void addsTwoChildrenAfterRefusingAnEmptyName() throws Exception {
        String user = Backend.login("Lata Menon", "9000000351", true);
        Kids.child(user, "Mira", "F", 30);
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = dashboard(c);
            Backend.waitFor(() -> "Mira".contentEquals(f.patientName.getText()));
            // The first call uses an empty name and returns early after the refusal, so only two
            // children are actually added.
            addChild(c.get(), f, "", true, 10);
            addChild(c.get(), f, "Arjun", true, 10);
            addChild(c.get(), f, "Zoya", false, 5);
            // The local table holds the seeded child plus the two added: 1 + 2 = 3.
            assertEquals(3, SQLite.select().from(Patient.class).queryList().size());
        }
        List<JsonObject> children = Kids.stored("patients", "ownerId", user);
        assertEquals(3, children.size());
        // Index 2 is the third stored child, after the seeded one and the first one added.
        JsonObject zoya = children.get(2);
        assertEquals("Zoya", zoya.get("name").getAsString());
        assertEquals("F", zoya.get("gender").getAsString());
        assertEquals(LocalDate.now().minusDays(5).toString(), zoya.get("DOB").getAsString());
    }

    private static void addChild(PatientsListActivity dashboard, PatientsListFragment f, String name, boolean boy,
                                 int daysOld) throws Exception {
        // The selector row at item count minus one, the last, is used as the add-child entry.
        selector(f).getChildAt(f.mPatientList.getAdapter().getItemCount() - 1).performClick();
        // The started intent is consumed here, so even a refused attempt leaves nothing queued for
        // the next call.
        IntentForResult started = shadowOf(dashboard).getNextStartedActivityForResult();
        try (ActivityController<AddPatientActivity> c = Robolectric.buildActivity(AddPatientActivity.class, started.intent).setup()) {
            AddPatientActivity a = c.get();
            ((TextView) a.findViewById(R.id.name)).setText(name);
            a.findViewById(R.id.dateOfBirth).performClick();
            // Kids.pickDate sets the date in the picker opened by the tap on dateOfBirth.
            Kids.pickDate(LocalDate.now().minusDays(daysOld));
            a.findViewById(boy ? R.id.gender_boy_image : R.id.gender_girl_image).performClick();
            shadowOf(a).clickMenuItem(R.id.done);
            if (name.isEmpty()) {
                assertEquals("Enter a name", Backend.snackbar(a));
                assertFalse(a.isFinishing());
                // Returning here hands no result to the dashboard, so no "Profile added" message
                // is expected.
                return;
            }
            Backend.waitFor(a::isFinishing);
            // The result code set by the add activity is handed back to the dashboard with no data
            // intent, as if that activity had returned.
            shadowOf(dashboard).receiveResult(started.intent, shadowOf(a).getResultCode(), null);
        }
        assertEquals("Profile added", Backend.snackbar(dashboard));
        // Runs the sync the add requested, after which the new child is the one shown.
        Kids.runRequestedSync();
        Backend.waitFor(() -> name.contentEquals(f.patientName.getText()));
    }

    /** A child renamed, then deleted; the last child left can't be deleted. */
    @Test
    public void editsAndDeletesAChildButNotTheLastOne() throws Exception {
        String user = Backend.login("Sunil Das", "9000000361", true);
        String mira = Kids.child(user, "Mira", "F", 30);
        Kids.child(user, "Kabir", "M", 400);
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = dashboard(c);
            Backend.waitFor(() -> "Mira".contentEquals(f.patientName.getText()));

            // openEdit only peeks at the started intent, so getNextStartedActivity below still
            // finds it when the result is handed back.
            PatientProfileEditActivity edit = openEdit(c.get(), f);
            edit.mNameTextView.setText("Mira Rao");
            shadowOf(edit).clickMenuItem(R.id.menu_done);
            Backend.waitFor(edit::isFinishing);
            shadowOf(c.get()).receiveResult(shadowOf(c.get()).getNextStartedActivity(), shadowOf(edit).getResultCode(), null);
            assertEquals("Profile updated", Backend.snackbar(c.get()));
            // The server has the new name as soon as the snackbar shows, while the dashboard only
            // changes after the requested sync.
            assertEquals("Mira Rao", Backend.server().get("patients", mira).get("name").getAsString());
            Kids.runRequestedSync();
            Backend.waitFor(() -> "Mira Rao".contentEquals(f.patientName.getText()));

            edit = openEdit(c.get(), f);
            shadowOf(edit).clickMenuItem(R.id.menu_delete_child);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            PatientProfileEditActivity deleting = edit;
            Backend.waitFor(deleting::isFinishing);
            shadowOf(c.get()).receiveResult(shadowOf(c.get()).getNextStartedActivity(), shadowOf(edit).getResultCode(), null);
            assertEquals("Profile deleted", Backend.snackbar(c.get()));
            // The deleted child's id no longer resolves in the server store.
            assertNull(Backend.server().get("patients", mira));
            Kids.runRequestedSync();
            // With one child deleted, the dashboard falls back to the remaining child.
            Backend.waitFor(() -> "Kabir".contentEquals(f.patientName.getText()));

            edit = openEdit(c.get(), f);
            Backend.waitFor(() -> true);
            // The one child left can't be deleted, so its delete entry is hidden.
            assertFalse(edit.mToolbar.getMenu().findItem(R.id.menu_delete_child).isVisible());
        }
    }

    private static PatientProfileEditActivity openEdit(PatientsListActivity dashboard, PatientsListFragment f) {
        f.mProfileEditButton.performClick();
        // peek rather than get leaves the intent queued for the caller's receiveResult.
        IntentForResult started = shadowOf(dashboard).peekNextStartedActivityForResult();
        ActivityController<PatientProfileEditActivity> c = Robolectric.buildActivity(PatientProfileEditActivity.class, started.intent).setup();
        Backend.waitFor(() -> true);
        return c.get();
    }

    static PatientsListFragment dashboard(ActivityController<PatientsListActivity> c) {
        // The first fragment in the support fragment manager is taken as the dashboard.
        return (PatientsListFragment) c.get().getSupportFragmentManager().getFragments().get(0);
    }

    /** The child selector, laid out so that its rows exist. */
    private static android.support.v7.widget.RecyclerView selector(PatientsListFragment f) {
        // Without a measure and layout pass the RecyclerView has no child rows and getChildAt
        // returns null; the 1000 by 1000 bounds give room for the rows the tests tap.
        f.mPatientList.measure(0, 0);
        f.mPatientList.layout(0, 0, 1000, 1000);
        return f.mPatientList;
    }
}
