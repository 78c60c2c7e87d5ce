/*
 * Drives the vaccine schedule screen under Robolectric against Backend's server, for a parent who
 * logs in and a 30-day-old child who is synced into the app. The first test reaches the schedule
 * through the dashboard's vaccine card. It marks the birth dose given, moves the DTP1 due date and
 * turns reminders off with the bell. After each step it checks the stored vaccine records, the
 * patient's sendVaccineReminders flag on the server and the toast shown. The second test opens a
 * boy's schedule directly by patient id. Rows are found by vaccine code through row(), which
 * callers poll until the list is ready.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.DateUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** The vaccine schedule (from the synced template): a dose marked given, a due date moved, the reminder bell. */
@RunWith(RobolectricTestRunner.class)
public class VaccinesListTest {

    @BeforeClass
    public static void startBackend() {
        // Called only for its effect of bringing up the shared server before any test in the class
        // logs in.
        Backend.server();
    }

    @Test
    public void marksGivenMovesADueDateAndTurnsRemindersOff() throws Exception {
        String user = Backend.login("Meera Nair", "9000000401", true);
        String mira = Kids.child(user, "Mira", "F", 30);
        // Reminders are switched off on the server before the app syncs, so the later check that
        // saving a dose turns them on shows a change and not a starting value.
        JsonObject remindersOff = new JsonObject();
        remindersOff.addProperty("id", mira);
        remindersOff.addProperty("sendVaccineReminders", false);
        Backend.server().update("patients", remindersOff);
        Kids.sync();
        // The dashboard runs a sync of its own; the schedule is changed once it has ended, so that it can't overwrite
        // the change with what the server held before.
        java.util.concurrent.atomic.AtomicInteger syncsEnded = new java.util.concurrent.atomic.AtomicInteger();
        io.reactivex.disposables.Disposable watch = com.melvidor.care.sync.SyncBus.getInstance().toObserveable().subscribe(e -> {
            // Counts only whole-sync events (no model class) with any status other than BEGIN, so
            // per-model events and sync starts leave the counter at zero.
            if (e instanceof com.melvidor.care.sync.SyncEvent && ((com.melvidor.care.sync.SyncEvent) e).getModelClass() == null
                    && ((com.melvidor.care.sync.SyncEvent) e).getStatus() != com.melvidor.care.sync.SyncEvent.Status.BEGIN) {
                syncsEnded.incrementAndGet();
            }
        });
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = PatientsListTest.dashboard(c);
            // Both conditions must hold: a whole sync has ended, and the dashboard's first
            // upcoming vaccine reads DTP1, so the schedule data is in place before it is changed.
            Backend.waitFor(() -> syncsEnded.get() > 0 && "DTP1".contentEquals(f.mVaccineCodeTextViews.get(0).getText()));
            // Ends the subscription once the wait is over, so later syncs no longer reach the
            // counter.
            watch.dispose();
            f.mVaccineCard.performClick();
            // Robolectric only records the intent the card click started; the schedule activity is
            // built from that intent so it gets the same extras.
            Intent schedule = shadowOf(c.get()).getNextStartedActivity();
            try (ActivityController<VaccinesListActivity> vc = Robolectric.buildActivity(VaccinesListActivity.class, schedule).setup()) {
                VaccinesListActivity v = vc.get();
                // A taken date of "-" for BCG means no dose has been recorded for it yet.
                Backend.waitFor(() -> v.mProgressBar.getVisibility() == View.GONE && row(v, "BCG") != null);
                assertEquals("-", text(row(v, "BCG"), R.id.taken_date));
                assertNotNull("a girl's schedule lists the girls-only dose", row(v, "HPV1"));

                // a birth dose given the day after birth; saving a record turns reminders on
                row(v, "BCG").findViewById(R.id.vaccine_layout_done).performClick();
                // The child was made 30 days old, so today minus 29 days is the day after birth.
                Kids.pickDate(LocalDate.now().minusDays(29));
                // Polls until the one vaccine record is stored and the server shows reminders
                // switched on, because saving the record sets the flag.
                Backend.waitFor(() -> Kids.stored("vaccines", "patientId", mira).size() == 1
                        && Backend.server().get("patients", mira).get("sendVaccineReminders").getAsBoolean());
                assertEquals("Marked as done", ShadowToast.getTextOfLatestToast());
                JsonObject bcg = Kids.stored("vaccines", "patientId", mira).get(0);
                assertEquals("BCG", bcg.get("code").getAsString());
                assertTrue(bcg.get("isTaken").getAsBoolean());
                assertEquals(LocalDate.now().minusDays(29).toString(), bcg.get("takenAt").getAsString());
                // The row shows the date in DateUtil's pretty form, so the expected text is built
                // from the same LocalDate, turned into a java.sql.Date.
                String taken = DateUtil.toPrettyDateWithoutTime(java.sql.Date.valueOf(LocalDate.now().minusDays(29)));
                Backend.waitFor(() -> row(v, "BCG") != null && taken.equals(text(row(v, "BCG"), R.id.taken_date)));

                // the 6-week dose moved 20 days ahead
                row(v, "DTP1").findViewById(R.id.due_date).performClick();
                Kids.pickDate(LocalDate.now().plusDays(20));
                Backend.waitFor(() -> Kids.stored("vaccines", "patientId", mira).size() == 2);
                Backend.waitFor(() -> true);
                // The test expects the new DTP1 record second in the stored list, after BCG.
                JsonObject dtp1 = Kids.stored("vaccines", "patientId", mira).get(1);
                assertEquals("DTP1", dtp1.get("code").getAsString());
                assertEquals(LocalDate.now().plusDays(20).toString(), dtp1.get("dueAt").getAsString());
                Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("We will remind you on "));

                // the bell turns reminders off again
                shadowOf(v).clickMenuItem(R.id.alert);
                // The bell flips reminders, which the saved dose had turned on, back to off on the
                // server.
                Backend.waitFor(() -> !Backend.server().get("patients", mira).get("sendVaccineReminders").getAsBoolean());
                Backend.waitFor(() -> "Vaccine reminders turned off".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
    }

    /** A boy's schedule, however its loads race the patient's, leaves out the girls-only dose. */
    @Test
    public void boysScheduleOmitsGirlsOnlyDose() throws Exception {
        // Kabir is a boy, 30 days old. MMR1 is waited for as a later row, so the list has filled
        // before the absence of HPV1 is checked.
        String kabir = Kids.child(Backend.login("Arun Pillai", "9000000402", true), "Kabir", "M", 30);
        Kids.sync();
        // Ten openings let the schedule load and the patient load finish in either order; the
        // message names the opening that failed.
        for (int i = 0; i < 10; i++) {
            Intent open = new Intent().putExtra("PATIENT_ID", kabir);
            try (ActivityController<VaccinesListActivity> vc = Robolectric.buildActivity(VaccinesListActivity.class, open).setup()) {
                VaccinesListActivity v = vc.get();
                Backend.waitFor(() -> v.mProgressBar.getVisibility() == View.GONE && row(v, "MMR1") != null);
                assertNull("opening " + (i + 1), row(v, "HPV1"));
            }
        }
    }

    /**
     * Reads the text of a TextView inside a row; an id that is absent or not a TextView makes this
     * throw.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The schedule row of a vaccine, or null; the list is laid out tall enough to hold every row. */
    private static View row(VaccinesListActivity v, String code) {
        RecyclerView list = v.mVaccinesRecyclerView;
        // With exact specs of 1000 by 20000 pixels, the list binds and attaches rows for the whole
        // height; the loop below can only see attached children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.vaccine_title);
            // Matches on the title text, so a row is found only once it is bound. An unknown or
            // unbound code gives null, which callers keep polling on.
            if (title != null && code.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }
}
