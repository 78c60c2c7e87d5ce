/*
 * Robolectric tests walk OnboardingActivity from a fresh install. chooseRole picks the born or
 * expecting card and the parent's gender inside it, then moves on; the test fills the child step
 * and taps get started. Every tap goes through click, which idles the main looper past the screen
 * animations so the next views are ready. Results are read from the Backend server: the child is
 * found among patients by ownerId, and the user record is checked for onboarded, parent and
 * gender. A successful finish starts MainActivity.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Complete onboarding (role, parent gender, a first child or a pregnancy). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Before
    public void freshInstall() {
        // Runs before each test, unlike the class-level step, so state left by one test's
        // onboarding is reset before the next.
        Backend.freshInstall();
    }

    @Test
    public void momAddsHerBornDaughterAndIsStoredOnboarded() {
        String userId = Backend.login("Asha Rao", "9811100010", false);
        try (ActivityController<OnboardingActivity> c = Robolectric.buildActivity(OnboardingActivity.class).setup()) {
            OnboardingActivity activity = c.get();
            chooseRole(activity, R.id.born_kid_card, R.id.born_dad_mom_container, R.id.gender_female_image);

            ((TextView) activity.findViewById(R.id.baby_name)).setText("Anaya");
            click(activity.findViewById(R.id.kid_female_image));
            click(activity.findViewById(R.id.birthday));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePicker months count from zero, so month 2 is stored as 03 in the DOB string
            // checked below.
            picker.updateDate(2024, 2, 5);
            click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            click(activity.findViewById(R.id.btn_get_started));

            // peek leaves the intent queued, so getNextStartedActivity can still read it below.
            Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            JsonObject child = children(userId).get(0);
            assertEquals("Anaya", child.get("name").getAsString());
            // The child's gender comes from the kid image, the user's from the parent image picked
            // in chooseRole; both were female here.
            assertEquals("F", child.get("gender").getAsString());
            assertEquals("2024-03-05", child.get("DOB").getAsString());
            JsonObject user = Backend.server().get("users", userId);
            assertTrue(user.get("isOnboarded").getAsBoolean());
            // isParent is true for the born card and false for the expecting card in the next
            // test.
            assertTrue(user.get("isParent").getAsBoolean());
            assertEquals("F", user.get("gender").getAsString());
        }
    }

    @Test
    public void expectingDadMustGiveDueDateOrWeeks() {
        String userId = Backend.login("Kabir Shah", "9811100011", false);
        try (ActivityController<OnboardingActivity> c = Robolectric.buildActivity(OnboardingActivity.class).setup()) {
            OnboardingActivity activity = c.get();
            chooseRole(activity, R.id.expecting_kid_card, R.id.expected_dad_mom_container, R.id.gender_male_image);
            click(activity.findViewById(R.id.btn_get_started));
            // Neither a due date nor a week count has been given, so submission is refused and no
            // patient is stored.
            assertEquals("Please fill expected date to delivery of baby", Backend.snackbar(activity));
            assertTrue(children(userId).isEmpty());

            // A due date picked before "don't know" is ticked is not sent along with the weeks.
            click(activity.findViewById(R.id.birthday));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Next year's date keeps the due date in the future whatever day the test runs.
            picker.updateDate(java.time.LocalDate.now().getYear() + 1, 2, 5);
            click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
            click(activity.findViewById(R.id.dont_know_check_box));
            ((TextView) activity.findViewById(R.id.fetus_week)).setText("20");
            click(activity.findViewById(R.id.btn_get_started));

            Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            JsonObject child = children(userId).get(0);
            assertTrue(child.get("isExpected").getAsBoolean());
            // weekCount is compared as a string, the text typed into the field.
            assertEquals("20", child.get("weekCount").getAsString());
            assertFalse(child.has("DOB"));

            JsonObject user = Backend.server().get("users", userId);
            assertTrue(user.get("isOnboarded").getAsBoolean());
            assertFalse(user.get("isParent").getAsBoolean());
            assertEquals("M", user.get("gender").getAsString());
        }
    }

    /** The first step: the born or expected card, then mom or dad in it, then next. */
    private static void chooseRole(OnboardingActivity activity, int card, int container, int gender) {
        // Waits through frames until the main container exists, since the first step's views are
        // looked up inside the activity's layout.
        Backend.waitForFrames(() -> activity.findViewById(R.id.onboarding_container_main) != null);
        click(activity.findViewById(card));
        // The gender image is searched inside the given container, so only the image in the chosen
        // card is tapped even if both cards use the same ids.
        click(activity.findViewById(container).findViewById(gender));
        click(activity.findViewById(R.id.fab));
    }

    /** A tap, then the card and button animations (300 ms) run to their end. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static List<JsonObject> children(String userId) {
        List<JsonObject> children = new java.util.ArrayList<>();
        // Collects the patients owned by the user in the store's order; an empty list means
        // nothing was saved.
        for (JsonObject patient : Backend.server().all("patients")) {
            if (userId.equals(patient.get("ownerId").getAsString())) children.add(patient);
        }
        return children;
    }
}
