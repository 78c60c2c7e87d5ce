/*
 * Checks that both social sign-in buttons on the intro screen leave a fresh install on that
 * screen. The Facebook click is checked synchronously through its toast. The Google click shows
 * the progress bar and starts an activity for a result. The test builds SignInHubActivity from
 * that same intent, takes the result code and data it sets, and feeds them back to the intro with
 * receiveResult. It then runs the main looper until idle, so any work posted while handling the
 * result finishes before the UI and login state are checked.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sign in with Facebook or Google from the intro; both sign-in stand-ins answer cancelled. */
@RunWith(RobolectricTestRunner.class)
public class AppIntroTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Unlike the server, which starts once per class, the reset runs before every test.
     */
    @Before
    public void freshInstall() {
        Backend.freshInstall();
    }

    @Test
    public void cancelledFacebookAndGoogleSignInLeaveTheUserOnTheIntro() {
        try (ActivityController<AppIntro> c = Robolectric.buildActivity(AppIntro.class).setup()) {
            AppIntro intro = c.get();
            intro.findViewById(R.id.facebook).performClick();
            // No wait is used, so the toast has to be shown on the click path itself.
            assertEquals("Login Cancel", ShadowToast.getTextOfLatestToast());

            intro.findViewById(R.id.googleplus).performClick();
            assertEquals(View.VISIBLE, intro.findViewById(R.id.progress_bar).getVisibility());
            // Reading the for-result entry and then the plain started entry removes both. Because
            // of that, the null check near the end only sees launches made after the result was
            // delivered.
            ShadowActivity.IntentForResult signIn = shadowOf(intro).getNextStartedActivityForResult();
            // Both lists hold the same intent, which shows the sign-in activity was launched
            // through startActivityForResult.
            assertEquals(signIn.intent, shadowOf(intro).getNextStartedActivity());
            try (ActivityController<SignInHubActivity> hub =
                         Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup()) {
                assertEquals(Activity.RESULT_CANCELED, shadowOf(hub.get()).getResultCode());
                // This delivers onActivityResult to the intro with the hub's own result code and
                // data, as if the hub had finished and returned.
                shadowOf(intro).receiveResult(signIn.intent, shadowOf(hub.get()).getResultCode(),
                        shadowOf(hub.get()).getResultIntent());
            }
            // Without idling the main looper, work posted while handling the result would not have
            // run before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, intro.findViewById(R.id.progress_bar).getVisibility());
            assertEquals(View.VISIBLE, intro.findViewById(R.id.app_intro_container).getVisibility());
            assertNull(shadowOf(intro).getNextStartedActivity());
            assertFalse(CareServiceHelper.isUserLoggedIn());
        }
    }
}
