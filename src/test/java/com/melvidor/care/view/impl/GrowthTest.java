/*
 * Exercises growth vitals against the test server: readings added from the dashboard dialog, and
 * the dialog refusing empty or pre-birth input. It also covers editing and deleting readings on
 * the growth details screen alongside a topic-matched article, and the height percentile chart.
 * Each test seeds a child of a known age in days and readings dated a number of days back, syncs,
 * opens the dashboard and follows the started intents into the next screens. The add and edit
 * dialogs are found by fragment tag, and chart data sets and entries are read through their
 * private fields.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

/** Growth readings, their history with suggested articles, the percentile chart. */
@RunWith(RobolectricTestRunner.class)
public class GrowthTest {

    /**
     * Runs once before the tests; each test then seeds and reads records through the stores
     * Backend.server() returns.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /** Two readings entered on the dashboard, the second for a past day; the card shows the latest. */
    @Test
    public void recordsReadingsFromTheDashboard() throws Exception {
        String user = Backend.login("Asha Pillai", "9000000371", true);
        String mira = Kids.child(user, "Mira", "F", 60);
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = PatientsListTest.dashboard(c);
            // "Weight ?" is the card's text while the child has no weight reading, and seeing it
            // marks the dashboard as loaded before the dialog is opened.
            Backend.waitFor(() -> "Weight ?".contentEquals(f.mWeight.getText()));

            AddGrowthVitalsDialog d = openVitals(c.get(), f.mUpdateVitalsButton);
            // One dialog with both a weight and a height is stored as two readings, weight first,
            // both dated today.
            d.mWeightView.setText("5.1");
            d.mHeightView.setText("57");
            ok(d);
            // The two readings are stored one after the other; the card shows each as it is saved.
            Backend.waitFor(() -> "Weight 5.1kg".contentEquals(f.mWeight.getText())
                    && "Height 57.0cm".contentEquals(f.mHeight.getText()));

            d = openVitals(c.get(), f.mUpdateVitalsButton);
            d.mWeightView.setText("4.6");
            d.mDateView.performClick();
            // Fourteen days back is still after the birth of this 60-day-old child, so the date is
            // accepted.
            Kids.pickDate(LocalDate.now().minusDays(14));
            ok(d);
            // One weight and height pair plus this weight makes three stored records for the
            // child.
            Backend.waitFor(() -> Kids.stored("vitals", "patientId", mira).size() == 3);
            Backend.waitFor(() -> true);
            // The card still shows 5.1, not 4.6, because the new weight is dated 14 days before
            // today's reading.
            assertEquals("Weight 5.1kg", f.mWeight.getText().toString());
        }
        List<JsonObject> vitals = Kids.stored("vitals", "patientId", mira);
        // Records come back in the order saved: Wt 5.1, Ht 57.0 with today's date, then Wt 4.6
        // dated 14 days ago.
        assertEquals(5.1, vitals.get(0).get("Wt").getAsDouble(), 1e-6);
        assertEquals(57.0, vitals.get(1).get("Ht").getAsDouble(), 1e-6);
        assertEquals(LocalDate.now().toString(), vitals.get(1).get("date").getAsString());
        assertEquals(4.6, vitals.get(2).get("Wt").getAsDouble(), 1e-6);
        assertEquals(LocalDate.now().minusDays(14).toString(), vitals.get(2).get("date").getAsString());
    }

    /** No value entered, or a day before birth, keeps the dialog open and sends nothing. */
    @Test
    public void vitalsDialogRefusesNoValueAndADayBeforeBirth() throws Exception {
        String user = Backend.login("Bina Roy", "9000000372", true);
        String mira = Kids.child(user, "Mira", "F", 60);
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = PatientsListTest.dashboard(c);
            Backend.waitFor(() -> "Weight ?".contentEquals(f.mWeight.getText()));
            AddGrowthVitalsDialog d = openVitals(c.get(), f.mUpdateVitalsButton);
            // Neither weight nor height entered: pressing OK must leave the dialog showing.
            ok(d);
            assertTrue(d.getDialog().isShowing());

            d.mWeightView.setText("4.0");
            d.mDateView.performClick();
            // The child is 60 days old, so 61 days back is one day before birth, and the date
            // field carries the error instead of the dialog closing.
            Kids.pickDate(LocalDate.now().minusDays(61));
            ok(d);
            assertTrue(d.getDialog().isShowing());
            assertEquals("The date cannot be before the date of birth", d.mDateView.getError().toString());
        }
        assertTrue(Kids.stored("vitals", "patientId", mira).isEmpty());
    }

    /** The weight history from the growth card: a reading edited, one deleted, an article suggested. */
    @Test
    public void editsAndDeletesReadingsInTheHistory() throws Exception {
        String user = Backend.login("Neha Joshi", "9000000381", true);
        String mira = Kids.child(user, "Mira", "F", 60);
        // Kids.vital returns the reading's server id; the older one, 20 days back, is later edited
        // and the newer, 3 days back, deleted.
        String older = Kids.vital(mira, "Wt", 4.2, 20);
        String newer = Kids.vital(mira, "Wt", 5.0, 3);
        JsonObject article = new JsonObject();
        article.addProperty("type", "article");
        article.addProperty("title", "Feeding your baby in the second month");
        article.addProperty("body", "<p>How much milk is enough</p>");
        JsonArray topics = new JsonArray();
        topics.add("weight");
        article.add("topics", topics);
        // An article tagged with the weight topic, the single suggestion the weight history is
        // expected to list.
        Backend.server().insert("posts", article);
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = PatientsListTest.dashboard(c);
            Backend.waitFor(() -> "Weight 5.0kg".contentEquals(f.mWeight.getText()));
            f.mGrowthCard.performClick();
            Intent details = shadowOf(c.get()).getNextStartedActivity();
            try (ActivityController<GrowthDetailsActivity> dc = Robolectric.buildActivity(GrowthDetailsActivity.class, details).setup()) {
                GrowthFragment w = (GrowthFragment) dc.get().getSupportFragmentManager().getFragments().get(0);
                // The first fragment is the weight history; the hidden progress bar together with
                // one suggestion row means both readings and articles have loaded.
                Backend.waitFor(() -> w.mProgressBar.getVisibility() == View.GONE && w.linearLayout.getChildCount() == 1);
                assertEquals("5.0", w.mCurrentVital.getText().toString());
                assertEquals("Your daughter's weight is normal.", w.mSummaryGrowthView.getText().toString());
                assertTrue(Backend.shows(w.linearLayout, "Feeding your baby in the second month"));
                // Rows run newest first: row 0 holds 5.0 from 3 days ago and row 1 holds 4.2 from
                // 20 days ago, which is why row 1's dialog opens on 4.2.
                assertEquals(2, rows(w).getChildCount());

                rows(w).getChildAt(1).findViewById(R.id.edit_button).performClick();
                AddGrowthVitalsDialog d = dialog(dc.get(), "EditVitals");
                assertEquals("4.2", d.mWeightView.getText().toString());
                d.mWeightView.setText("4.3");
                ok(d);
                // The edit is confirmed on the server, where the older reading's Wt changes from
                // 4.2 to 4.3.
                Backend.waitFor(() -> Backend.server().get("vitals", older).get("Wt").getAsDouble() == 4.3);

                rows(w).getChildAt(0).findViewById(R.id.edit_button).performClick();
                // The edit dialog's delete button removes the newer reading, so the current value
                // falls back to the edited 4.3 and one row remains.
                dialog(dc.get(), "EditVitals").mDeleteButton.performClick();
                Backend.waitFor(() -> Backend.server().get("vitals", newer) == null);
                Backend.waitFor(() -> "4.3".contentEquals(w.mCurrentVital.getText()));
                assertEquals(1, rows(w).getChildCount());
            }
        }
    }

    /** The height chart over the bundled CDC curves; a reading dated before birth is left out. */
    @Test
    public void chartsReadingsByAgeOverThePercentileCurves() throws Exception {
        String user = Backend.login("Kiran Shah", "9000000391", true);
        // The boy is 90 days old, so readings at 95, 60 and 10 days back fall at ages -5, 30 and
        // 80 days.
        String kabir = Kids.child(user, "Kabir", "M", 90);
        Kids.vital(kabir, "Ht", 50.0, 95);
        Kids.vital(kabir, "Ht", 55.5, 60);
        Kids.vital(kabir, "Ht", 60.2, 10);
        Kids.sync();
        try (ActivityController<PatientsListActivity> c = Robolectric.buildActivity(PatientsListActivity.class).setup()) {
            PatientsListFragment f = PatientsListTest.dashboard(c);
            Backend.waitFor(() -> "Height 60.2cm".contentEquals(f.mHeight.getText()));
            f.mGrowthCard.performClick();
            try (ActivityController<GrowthDetailsActivity> dc = Robolectric.buildActivity(GrowthDetailsActivity.class,
                    shadowOf(c.get()).getNextStartedActivity()).setup()) {
                // The second fragment of the details screen is the height one, which holds the
                // chart button.
                GrowthFragment h = (GrowthFragment) dc.get().getSupportFragmentManager().getFragments().get(1);
                Backend.waitFor(() -> h.mProgressBar.getVisibility() == View.GONE);
                h.mViewChartButton.performClick();
                Intent chart = shadowOf(dc.get()).getNextStartedActivity();
                try (ActivityController<GrowthChartActivity> cc = Robolectric.buildActivity(GrowthChartActivity.class, chart).setup()) {
                    GrowthChartFragment g = (GrowthChartFragment) cc.get().getSupportFragmentManager().getFragments().get(0);
                    // Eight data sets are expected: seven percentile curves and, last, the child's
                    // readings.
                    Backend.waitFor(() -> g.mChart.getData() != null && sets(g).size() == 8);
                    assertEquals("Height (cm)", cc.get().mVitalLabelView.getText().toString());
                    // the seven percentile curves of the boys' 0-36 month table, one point a month
                    Object p50 = sets(g).get(3);
                    assertEquals("P50", field(p50, "label"));
                    // One point a month from month 0 through month 36 inclusive gives 37 entries.
                    assertEquals(37, ((List<?>) field(p50, "entries")).size());
                    // the child's readings by age in days; the one dated before birth is dropped
                    List<?> readings = (List<?>) field(sets(g).get(7), "entries");
                    // Only ages 30 and 80 remain, since 90 - 95 = -5 falls before birth; xIndex
                    // holds the age in days.
                    assertEquals(2, readings.size());
                    assertEquals(55.5f, (Float) field(readings.get(0), "val"), 1e-4);
                    assertEquals(30, field(readings.get(0), "xIndex"));
                    assertEquals(60.2f, (Float) field(readings.get(1), "val"), 1e-4);
                    assertEquals(80, field(readings.get(1), "xIndex"));
                }
            }
        }
    }

    /**
     * Reads the chart data's private dataSets list; each element is a set whose label and entries
     * are read through field as well.
     */
    private static List<?> sets(GrowthChartFragment g) {
        return (List<?>) field(g.mChart.getData(), "dataSets");
    }

    /** A value the chart stand-in holds (it has getters only for what the app reads). */
    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the object's own class, so a field declared in a
            // superclass is not found and ends up as an AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView rows(GrowthFragment w) {
        // Measure and layout make the RecyclerView create its row views so they can be read by
        // index; this is redone on each call so the rows reflect the latest change.
        w.mRecyclerVitalView.measure(0, 0);
        w.mRecyclerVitalView.layout(0, 0, 1000, 2000);
        return w.mRecyclerVitalView;
    }

    /**
     * Clicks the button that opens the add dialog and returns the dialog once it shows under the
     * AddVitals tag.
     */
    private static AddGrowthVitalsDialog openVitals(Activity activity, View button) {
        button.performClick();
        return dialog(activity, "AddVitals");
    }

    private static AddGrowthVitalsDialog dialog(Activity activity, String tag) {
        // The dialog lives in the platform fragment manager, not the support one, and the fragment
        // may not be added at once, so the lookup is awaited before the cast.
        Backend.waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        AddGrowthVitalsDialog d = (AddGrowthVitalsDialog) activity.getFragmentManager().findFragmentByTag(tag);
        // The Dialog exists only once the fragment has created it, so the wait covers both a null
        // dialog and one not yet showing.
        Backend.waitFor(() -> d.getDialog() != null && d.getDialog().isShowing());
        return d;
    }

    /**
     * Presses the dialog's positive button; on refused input the dialog stays open, which the
     * refusal test checks after calling this.
     */
    private static void ok(AddGrowthVitalsDialog d) {
        ((AlertDialog) d.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An already-true condition: nothing is awaited, so only waitFor's own work before
        // checking takes effect.
        Backend.waitFor(() -> true);
    }
}
