/*
 * Drives the login screen under Robolectric, starting from a fresh install before each test.
 * Submitting a name, phone number and email requests an OTP, which the server records as an SMS.
 * The code is then either delivered as an incoming SMS or typed into the field that appears after
 * the request. A valid code leads to onboarding and a logged-in user, and a wrong code shows a
 * snackbar. Local form and code errors are set on the fields without any request reaching the
 * server.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CareServer;

/** Log in with a phone number and the OTP the server sends by SMS, or typed by hand. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Before
    public void freshInstall() {
        // Each test starts from a fresh install so that no login from an earlier test carries
        // over.
        Backend.freshInstall();
    }

    @Test
    public void newUserLogsInWithOtpFromSmsAndReachesOnboarding() {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            ((TextView) activity.findViewById(R.id.name)).setText("Asha Rao");
            ((TextView) activity.findViewById(R.id.phone)).setText("9876543210");
            ((TextView) activity.findViewById(R.id.email)).setText("asha@example.com");
            activity.findViewById(R.id.submit).performClick();
            // The OTP field only exists after the request succeeds, so its appearance marks that
            // the server sent the code.
            Backend.waitFor(() -> activity.findViewById(R.id.otp) != null);

            CareServer.Sms sms = Backend.lastSms("9876543210");
            // Hands the recorded SMS to the activity as an incoming message, so the login goes
            // through with no typed code.
            Backend.deliverSms(activity, sms);
            Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(CareServiceHelper.isUserLoggedIn());
        }
    }

    @Test
    public void typedOtpLogsInAfterAWrongOneIsRefused() {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            requestOtp(activity, "Ravi Kumar", "9876500011", "ravi@example.com");
            Backend.waitFor(() -> activity.findViewById(R.id.otp) != null);
            // The code is taken as the first six characters of the SMS body.
            String code = Backend.lastSms("9876500011").body.substring(0, 6);

            TextView otp = activity.findViewById(R.id.otp);
            // A code sure to be wrong: 000000, unless the real code is 000000, in which case
            // 111111.
            otp.setText(code.equals("000000") ? "111111" : "000000");
            click(activity.findViewById(R.id.submit));
            // Waiting for both an enabled button and a snackbar confirms that the refused attempt
            // has fully come back.
            Backend.waitFor(() -> activity.findViewById(R.id.submit).isEnabled() && Backend.snackbar(activity) != null);
            assertEquals("The code you entered is not correct", Backend.snackbar(activity));
            assertFalse(CareServiceHelper.isUserLoggedIn());

            otp.setText(code);
            click(activity.findViewById(R.id.submit));
            Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
            // Checks that the server's user record, looked up by the remote id the app now holds,
            // kept the typed phone number as username and the typed name.
            JsonObject stored = Backend.server().get("users", CareServiceHelper.getUser().remote_id);
            assertEquals("9876500011", stored.get("username").getAsString());
            assertEquals("Ravi Kumar", stored.get("name").getAsString());
        }
    }

    @Test
    public void mistakesInTheFormAndTheCodeAreFlaggedWithoutARequest() {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            // A name of one space, a number starting with 0 and an address without @: each field
            // gets its own error.
            requestOtp(activity, " ", "0987654321", "not-an-email");
            assertNotNull(((TextView) activity.findViewById(R.id.name)).getError());
            assertEquals(activity.getString(R.string.error_invalid_mobile),
                    ((TextView) activity.findViewById(R.id.phone)).getError().toString());
            assertNotNull(((TextView) activity.findViewById(R.id.email)).getError());
            // No OTP field and no SMS to the rejected number show that no request left the app.
            assertNull(activity.findViewById(R.id.otp));
            for (CareServer.Sms sms : Backend.server().outbox()) {
                assertFalse(sms.to.equals("0987654321"));
            }

            requestOtp(activity, "Zoya Khan", "9876500012", "zoya@example.com");
            Backend.waitFor(() -> activity.findViewById(R.id.otp) != null);
            TextView otp = activity.findViewById(R.id.otp);
            // Empty and five-digit codes get separate errors, and the button stays enabled for
            // another try.
            click(activity.findViewById(R.id.submit));
            assertEquals(activity.getString(R.string.error_empty_otp), otp.getError().toString());
            otp.setText("12345");
            click(activity.findViewById(R.id.submit));
            assertEquals(activity.getString(R.string.error_invalid_otp), otp.getError().toString());
            assertTrue(activity.findViewById(R.id.submit).isEnabled());
            assertFalse(CareServiceHelper.isUserLoggedIn());
        }
    }

    /**
     * Fills the three fields and taps submit, idling the looper afterward.
     */
    private static void requestOtp(LoginActivity activity, String name, String mobile, String email) {
        ((TextView) activity.findViewById(R.id.name)).setText(name);
        ((TextView) activity.findViewById(R.id.phone)).setText(mobile);
        ((TextView) activity.findViewById(R.id.email)).setText(email);
        click(activity.findViewById(R.id.submit));
    }

    /** A tap, then the main looper runs (a button taps again only after that). */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
