/*
 * Tests check that the push registration service uploads the device token as the current
 * installation's deviceToken on the test server, and uploads it again when the token changes. Each
 * test sets the token, runs the service synchronously through register(), and reads the server's
 * installation record through tokenOnServer(). On refresh, the listener service is only expected
 * to start the registration service; the test takes that started intent and runs it. With no
 * logged-in user, no installation record may receive the token.
 */
package com.melvidor.care.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.db.model.Installation;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push token is sent to the server as this installation's, and again when it changes. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationIntentServiceTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @After
    public void logOut() {
        Backend.freshInstall();
    }

    private static void register(Intent intent) {
        // handleIntent runs the service's work on the test thread, so it has finished when
        // register returns.
        Robolectric.buildIntentService(PushRegistrationIntentService.class, intent).create().handleIntent();
    }

    @Test
    public void newTokenIsSentAsTheInstallationsToken() {
        String me = Backend.login("Ravi Kumar", "9876500301", true);
        FirebaseInstanceId.a().setToken("token-one");
        // Started after login and on each home screen.
        register(new Intent(RuntimeEnvironment.getApplication(), PushRegistrationIntentService.class));
        // The installation id can be null until the installation has been saved, so both
        // conditions are checked.
        Backend.waitFor(() -> Installation.getCurrentInstallation().getId() != null
                && "token-one".equals(tokenOnServer()));
        JsonObject stored = Backend.server().get("installations", Installation.getCurrentInstallation().getId());
        // The stored installation is tied to the logged-in user and the app's id.
        assertEquals(me, stored.get("userId").getAsString());
        assertEquals("melvidor-care", stored.get("appId").getAsString());
        // After a successful upload, the service records it in the app's shared preferences.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.melvidor.care.sharedprefs",
                Context.MODE_PRIVATE).getBoolean("sentTokenToServer", false));

        FirebaseInstanceId.a().setToken("token-two");
        CareInstanceIDListenerService listener = Robolectric.buildService(CareInstanceIDListenerService.class).create().get();
        listener.onTokenRefresh();
        // The refresh listener is checked only for starting the registration service; running the
        // intent it started does the upload.
        register(shadowOf(listener).getNextStartedService());
        Backend.waitFor(() -> "token-two".equals(tokenOnServer()));
        // The update request names the same installation in its X-InstallationID header.
        assertEquals(Installation.getCurrentInstallation().getId(),
                Backend.server().lastHeaders("PUT /api/installations").getFirst("X-InstallationID"));
    }

    @Test
    public void tokenIsNotSentWithoutAUser() {
        Backend.freshInstall();
        FirebaseInstanceId.a().setToken("token-logged-out");
        register(new Intent(RuntimeEnvironment.getApplication(), PushRegistrationIntentService.class));
        // Every installation on the server is checked, not only the current one, so any record
        // holding the token fails the test.
        for (JsonObject installation : Backend.server().all("installations")) {
            assertTrue(!installation.has("deviceToken") || !"token-logged-out".equals(installation.get("deviceToken").getAsString()));
        }
    }

    /**
     * Returns null when there is no installation id yet, no server record, or no deviceToken
     * field, so callers' equals checks simply stay false.
     */
    private static String tokenOnServer() {
        String id = Installation.getCurrentInstallation().getId();
        JsonObject stored = id == null ? null : Backend.server().get("installations", id);
        return stored == null || !stored.has("deviceToken") ? null : stored.get("deviceToken").getAsString();
    }
}
