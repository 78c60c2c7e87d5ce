/*
 * Tests feed data messages to the app's push messaging service and check what each action does.
 * push() builds the data map from whichever of action, notificationId and extraData are non-null,
 * then calls onMessageReceived on a fresh service on another thread and joins it. open() shows a
 * logged-in screen and drains the activities it started, so the next started activity seen is one
 * caused by a push. The tests cover a shown notification and the intent behind its tap, a logout
 * with the configured secret, sync actions that pull server patients either at once or through a
 * requested system sync, and a batch of other messages that must leave the user, screen and
 * notifications unchanged.
 */
package com.melvidor.care.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.d_2;
import com.melvidor.care.Backend;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Installation;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.sync.SyncAuthUtil;
import com.melvidor.care.sync.SyncServiceTest;
import com.melvidor.care.view.impl.AboutActivity;
import com.melvidor.care.view.impl.AppIntro;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.HashMap;
import java.util.Map;

/** Push messages run their command: a notification shown, a sync, an emergency logout, an installation re-saved. */
@RunWith(RobolectricTestRunner.class)
public class CareFcmListenerServiceTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /** Hands a data message to the app's messaging service on a worker thread, as the push service does. */
    private static void push(String action, String notificationId, String extraData) {
        Map<String, String> data = new HashMap<>();
        // A null argument leaves its key out of the map entirely, so a message with no action can
        // be tested.
        if (action != null) data.put("action", action);
        if (notificationId != null) data.put("notificationId", notificationId);
        if (extraData != null) data.put("extraData", extraData);
        CareFcmListenerService service = Robolectric.buildService(CareFcmListenerService.class).create().get();
        Thread delivery = new Thread(() -> service.onMessageReceived(new d_2(data)));
        delivery.start();
        try {
            // join makes push return only after onMessageReceived has, so callers can assert
            // straight away; an interrupt is turned into an AssertionError.
            delivery.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void logOut() {
        Backend.freshInstall();
    }

    /** Opens a screen of a logged-in user; the screens started before it are let go. */
    private static ActivityController<AboutActivity> open() {
        // The drain below discards every activity the screen's setup started, so a start caused by
        // a push is the first one left.
        ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup();
        while (shadowOf(c.get()).getNextStartedActivity() != null) ;
        return c;
    }

    @Test
    public void notificationMessageIsShownAndOpensItsLink() {
        push("Notification", "n-7", "{\"title\":\"Vaccine due\",\"message\":\"BCG is due today\","
                + "\"url\":\"com.melvidor.care://www.careapp.example/vaccines\",\"extras\":{\"patientId\":\"p1\"}}");

        // The pushed message is the only notification posted in this test, so it is at index 0.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Vaccine due", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("BCG is due today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap target is the last intent the PendingIntent holds.
        Intent[] tap = shadowOf(shown.contentIntent).getSavedIntents();
        Intent open = tap[tap.length - 1];
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.melvidor.care://www.careapp.example/vaccines", open.getDataString());
        assertEquals("com.melvidor.care", open.getPackage());
        // notificationId comes from the message itself, while patientId is copied from the extras
        // object in extraData.
        assertEquals("n-7", open.getStringExtra("notificationId"));
        assertEquals("p1", open.getStringExtra("patientId"));
    }

    @Test
    public void emergencyLogoutClosesTheOpenScreen() {
        Backend.login("Ravi Kumar", "9876500401", true);
        try (ActivityController<AboutActivity> c = open()) {
            push("logout", "n-8", "{\"secret\":\"YOUR_EVACUATION_SECRET\"}");
            // The wait ends when the open screen is finishing; the logout also ends the session
            // and starts AppIntro.
            Backend.waitFor(() -> c.get().isFinishing());
            assertFalse(CareServiceHelper.isUserLoggedIn());
            assertEquals(AppIntro.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void syncMessagesBringTheServersChildren() throws Exception {
        String me = Backend.login("Asha Rao", "9876500403", true);
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        SyncAuthUtil.ensureAccount(accounts); // the account the home screen adds
        // item builds the server row from key/value pairs; the owner is set to the logged-in user.
        Backend.server().insert("patients", SyncServiceTest.item("name", "Anu", "gender", "F", "ownerId", me));
        push("sync_now", "n-14", null);
        // No wait is needed here: sync_now has already stored the patient by the time push
        // returns.
        assertEquals("Anu", new Select().from(Patient.class).querySingle().name);

        Backend.server().insert("patients", SyncServiceTest.item("name", "Bala", "gender", "M", "ownerId", me));
        push("sync", "n-15", null);
        Backend.afterAsyncTasks();
        ShadowContentResolver.Status asked = ShadowContentResolver.getStatus(
                accounts.getAccountsByType("com.melvidor.care.auth")[0], "com.melvidor.care.contentprovider");
        // With sync, the app only requests a manual sync, which Robolectric records but does not
        // run, so the local table still holds one patient.
        assertEquals(1, asked.syncRequests);
        assertTrue(asked.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
        assertEquals(1, new Select().from(Patient.class).queryList().size());
        // The system runs the sync the app asked for.
        SyncServiceTest.syncAsTheSystem("9876500403");
        Backend.waitFor(() -> new Select().from(Patient.class).queryList().size() == 2);
    }

    @Test
    public void otherMessagesDoOnlyTheirOwnWork() {
        Backend.login("Mina Das", "9876500402", true);
        try (ActivityController<AboutActivity> c = open()) {
            // A secret that does not match must not log the user out.
            push("logout", "n-9", "{\"secret\":\"guessed\"}");
            push("sync", "n-10", null);
            push("sync_now", "n-11", null);
            // An unknown action and a missing action are handled without effect.
            push("dance", "n-12", null);
            push(null, "n-13", null);
            // After the device token changes, the "Nothing" message should cause the installation
            // to be saved again.
            Installation.getCurrentInstallation().setDeviceToken("token-resent");
            push("Nothing", null, null);
            // The wait ends only after a PUT to the installations path has been seen and the
            // server record holds the new token.
            Backend.waitFor(() -> Backend.server().lastHeaders("PUT /api/installations") != null
                    && Installation.getCurrentInstallation().getId() != null
                    && "token-resent".equals(Backend.server().get("installations", Installation.getCurrentInstallation().getId())
                    .get("deviceToken").getAsString()));
            assertTrue(CareServiceHelper.isUserLoggedIn());
            assertFalse(c.get().isFinishing());
            assertNull(shadowOf(c.get()).getNextStartedActivity());
            // None of these messages may post a notification.
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        }
    }
}
