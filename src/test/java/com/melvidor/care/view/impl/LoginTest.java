package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CareServer;

/** Job 3: log in with a phone number and the OTP the server sends by SMS. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void newUserLogsInWithOtpFromSmsAndReachesOnboarding() {
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            ((TextView) activity.findViewById(R.id.name)).setText("Asha Rao");
            ((TextView) activity.findViewById(R.id.phone)).setText("9876543210");
            ((TextView) activity.findViewById(R.id.email)).setText("asha@example.com");
            activity.findViewById(R.id.submit).performClick();
            Backend.waitFor(() -> activity.findViewById(R.id.otp) != null);

            CareServer.Sms sms = Backend.lastSms("9876543210");
            Backend.deliverSms(activity, sms);
            Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(CareServiceHelper.isUserLoggedIn());
        }
    }
}
