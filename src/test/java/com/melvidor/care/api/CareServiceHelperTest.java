/*
 * Tests run the app's real screens and API client against the local test server that Backend
 * starts once per class. The first logs in, stores a remote config on the server, opens the
 * onboarding screen, and checks both the stored Config and the session headers sent with the
 * config request. The second enters a wrong login code and checks that the server's error text
 * reaches a snackbar while a direct call still throws an HttpException carrying the body. The
 * third ends the session on the server and checks that the next 401 is published on ErrorEventBus
 * but neither shown nor logged out.
 */
package com.melvidor.care.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.event.HttpUnauthorizedEvent;
import com.melvidor.care.util.ErrorEventBus;
import com.melvidor.care.view.impl.AboutActivity;
import com.melvidor.care.view.impl.LoginActivity;
import com.melvidor.care.view.impl.OnboardingActivity;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import retrofit2.HttpException;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The API client's headers, its handling of error replies, and the remote config fetched and kept. */
@RunWith(RobolectricTestRunner.class)
public class CareServiceHelperTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Resetting after every test stops a login or stored config from leaking into the next test.
     */
    @After
    public void logOut() {
        Backend.freshInstall();
    }

    @Test
    public void configIsFetchedAndKeptAndCallsCarryTheSessionHeaders() {
        String me = Backend.login("Ravi Kumar", "9876500801", false);
        JsonObject config = new JsonObject();
        config.addProperty("feedbackEmail", "help@example.com");
        config.addProperty("mqttKeepAlive", 60);
        config.addProperty("isSnowing", true);
        // The config must be on the server before the onboarding screen starts, because that
        // screen's fetch is what fills Config.
        Backend.server().setConfig(config);
        // A new user's first screen after login.
        try (ActivityController<OnboardingActivity> c = Robolectric.buildActivity(OnboardingActivity.class).setup()) {
            // Config.getConfig() stays null until the fetched config has been stored, so the wait
            // ends only after the request has been made.
            Backend.waitFor(() -> Config.getConfig() != null);
        }
        Config kept = Config.getConfig();
        assertEquals("help@example.com", kept.feedbackEmail);
        assertEquals(60, kept.mqttKeepAlive);
        assertTrue(kept.isSnowing);
        // lastHeaders gives the headers of the most recent request matching that method and path,
        // so these checks apply to the config fetch itself.
        Headers headers = Backend.server().lastHeaders("GET /api/config/findOne");
        // The authorization header is the stored token's remote_id exactly, with no scheme prefix.
        assertEquals(CareServiceHelper.getUserAccessToken().remote_id, headers.getFirst("authorization"));
        assertEquals(me, headers.getFirst("X-Userid"));
        assertTrue(headers.getFirst("user-agent").contains("/Android/"));
        assertEquals("public, max-age=0", headers.getFirst("Cache-Control"));
    }

    @Test
    public void clientErrorShowsTheServersMessage() throws Exception {
        // This test needs a logged-out start, whatever a former test left behind.
        Backend.freshInstall();
        try (ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup()) {
            LoginActivity activity = c.get();
            ((TextView) activity.findViewById(R.id.name)).setText("Asha Rao");
            ((TextView) activity.findViewById(R.id.phone)).setText("9876500802");
            ((TextView) activity.findViewById(R.id.email)).setText("asha8@example.com");
            activity.findViewById(R.id.submit).performClick();
            Backend.waitFor(() -> activity.findViewById(R.id.otp) != null);
            // The wrong code is chosen to differ from the start of the SMS the server sent: 111111
            // if the body starts with 000000, otherwise 000000.
            String wrong = Backend.lastSms("9876500802").body.startsWith("000000") ? "111111" : "000000";
            ((TextView) activity.findViewById(R.id.otp)).setText(wrong);
            activity.findViewById(R.id.submit).performClick();
            Backend.waitFor(() -> Backend.snackbar(activity) != null);
            assertEquals("The code you entered is not correct", Backend.snackbar(activity));
            // A rejected code must leave the app logged out.
            assertFalse(CareServiceHelper.isUserLoggedIn());
            // The caller still gets the reply whole, its body unread.
            try {
                // blockingFirst rethrows the HttpException from the failed call, so reaching
                // fail() means the server accepted the code.
                CareServiceHelper.getCareServiceInstance().verifyOTP("9876500802", wrong).blockingFirst();
                fail();
            } catch (HttpException e) {
                // string() consumes the error body, so this is the only read of it here.
                assertTrue(e.response().errorBody().string().contains("The code you entered is not correct"));
            }
        }
    }

    @Test
    public void unauthorizedReplyIsOnlyReported() throws Exception {
        Backend.login("Mina Das", "9876500803", true);
        try (ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup()) {
            List<Object> events = new CopyOnWriteArrayList<>();
            // The subscription is made before the session is ended so the 401 event cannot be
            // missed; CopyOnWriteArrayList tolerates an add from another thread.
            ErrorEventBus.getInstance().toObserveable().subscribe(events::add);
            // The server forgets the session (as after a logout elsewhere): the next call is answered 401.
            HttpURLConnection logout = (HttpURLConnection) new URL(Backend.server().url() + "/api/users/appLogout").openConnection();
            logout.setRequestMethod("POST");
            logout.setDoOutput(true);
            logout.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = logout.getOutputStream()) {
                out.write(("accessToken=" + CareServiceHelper.getUserAccessToken().remote_id).getBytes(StandardCharsets.UTF_8));
            }
            // A 200 confirms the server dropped the token before the app makes its next call with
            // it.
            assertEquals(200, logout.getResponseCode());

            // This call still sends the now-revoked token and so receives the 401.
            UserHelper.updateUserAsync();
            Backend.waitFor(() -> !events.isEmpty());
            assertTrue(events.get(0) instanceof HttpUnauthorizedEvent);
            // The 401 produces no snackbar, and the user stays logged in on the next line.
            assertNull(Backend.snackbar(c.get()));
            assertTrue(CareServiceHelper.isUserLoggedIn());
        }
    }
}
