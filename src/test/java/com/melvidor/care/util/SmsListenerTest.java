package com.melvidor.care.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.event.SmsReceivedEvent;
import com.melvidor.care.view.impl.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.CareServer;

/** The OTP is read from an incoming SMS, only from the senders the code accepts, once a code was asked for. */
@RunWith(RobolectricTestRunner.class)
public class SmsListenerTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @After
    public void logOut() {
        Backend.freshInstall();
    }

    @Test
    public void otpIsReadOnlyFromAcceptedSendersAfterItWasAskedFor() {
        Backend.freshInstall();
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            List<Object> events = new CopyOnWriteArrayList<>();
            MelviDorBus.getInstance().toObserveable().subscribe(events::add);
            // Any verification would fail here, as no code was issued yet: an error would show.
            Backend.deliverSms(activity, CareServer.SMS_SENDER, "123456 is your verification code");
            ((TextView) activity.findViewById(R.id.name)).setText("Asha Rao");
            ((TextView) activity.findViewById(R.id.phone)).setText("9876500601");
            ((TextView) activity.findViewById(R.id.email)).setText("asha6@example.com");
            activity.findViewById(R.id.submit).performClick();
            Backend.waitFor(() -> activity.findViewById(R.id.otp) != null);

            CareServer.Sms sms = Backend.lastSms("9876500601");
            // The right code from a sender the app does not accept is not used (a second verification would fail).
            Backend.deliverSms(activity, "VM-FRIEND", sms.body);
            Backend.deliverSms(activity, sms.from, sms.body);
            Backend.waitFor(CareServiceHelper::isUserLoggedIn);

            assertEquals(sms.body.substring(0, 6), ((TextView) activity.findViewById(R.id.otp)).getText().toString());
            // Each SMS is read once.
            assertEquals(3, events.stream().filter(e -> e instanceof SmsReceivedEvent).count());
            assertNull(Backend.snackbar(activity));
        }
    }
}
