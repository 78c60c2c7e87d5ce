/*
 * Exercises the help and info screens under Robolectric, each built with setup() and closed by
 * try-with-resources. Before each test, a user is logged in and a remote config is stored in
 * shared preferences. The tests then check that taps on the info list and on the support,
 * feedback, legal, attributions and about screens start the expected intents. Those intents carry
 * the config's phone number and email addresses.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Config;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;

/** Help and info: share, feedback, support, rate, FAQ, legal pages, attributions, about. */
@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /** A logged-in user with the support addresses of the remote config the app keeps. */
    @Before
    public void userWithConfig() {
        Backend.login("Ravi Kumar", "9876588801", true);
        Config config = new Config();
        config.supportPhone = "+91 80 4000 1234";
        config.supportEmail = "help@care.example";
        config.feedbackEmail = "feedback@care.example";
        // Committed synchronously with commit(), so the value is written before any screen in the
        // test is built. The support and feedback assertions below depend on these three
        // addresses.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE).edit()
                .putString("com.melvidor.care.sharedprefs.CONFIG_KEY", CareServiceHelper.ensureGson().a(config)).commit();
    }

    /**
     * Consumes the next intent the activity started and returns its target class name. Throws
     * NullPointerException when nothing was started or the intent has no component.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void infoItemsOpenTheirScreens() {
        try (ActivityController<InfoActivity> c = Robolectric.buildActivity(InfoActivity.class).setup()) {
            InfoActivity info = c.get();
            PreferenceFragment items = (PreferenceFragment) info.getFragmentManager().findFragmentById(R.id.container);
            SettingsFragmentTest.click(items, "share");
            // Share starts a chooser rather than one of the app's screens, so only the action is
            // checked.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(info).getNextStartedActivity().getAction());
            SettingsFragmentTest.click(items, "feedback");
            assertEquals(FeedbackActivity.class.getName(), next(info));
            SettingsFragmentTest.click(items, "customer_support");
            assertEquals(SupportActivity.class.getName(), next(info));
            SettingsFragmentTest.click(items, "faq");
            // FAQ opens the shared WebviewActivity, and the urlType extra, here faqs, picks the
            // page; the legal screen's privacy item is checked the same way.
            Intent faq = shadowOf(info).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), faq.getComponent().getClassName());
            assertEquals("faqs", faq.getStringExtra("urlType"));

            SettingsFragmentTest.click(items, "rate");
            // The rating dialog lives in the support fragment manager under the tag rateDialog,
            // unlike the preference list, which sits in the framework fragment manager.
            DialogFragment rate = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("rateDialog");
            assertNotNull(rate);
            rate.getDialog().findViewById(R.id.rate_now).performClick();
            Intent store = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Rate now opens the store listing by its market URI for the app's package.
            assertEquals("market://details?id=com.melvidor.care", store.getDataString());
        }
    }

    @Test
    public void supportFeedbackLegalAndAbout() throws Exception {
        try (ActivityController<SupportActivity> c = Robolectric.buildActivity(SupportActivity.class).setup()) {
            SupportActivity support = c.get();
            support.findViewById(R.id.phone).performClick();
            Intent dial = shadowOf(support).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The dial URI carries the configured phone number exactly as stored, spaces included.
            assertEquals("tel:+91 80 4000 1234", dial.getDataString());
            // Runs queued main-looper work from the dial tap before the email button is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            support.findViewById(R.id.email).performClick();
            // The email tap starts a chooser; the actual mail intent is nested inside it as
            // EXTRA_INTENT.
            Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertArrayEquals(new String[]{"help@care.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        }
        try (ActivityController<FeedbackActivity> c = Robolectric.buildActivity(FeedbackActivity.class).setup()) {
            FeedbackActivity feedback = c.get();
            EditText text = feedback.findViewById(R.id.feedback);
            // Submitting with the box empty sets an error on it and starts nothing.
            feedback.findViewById(R.id.submit).performClick();
            assertNotNull(text.getError());
            assertNull(shadowOf(feedback).getNextStartedActivity());
            text.setText("The vaccine reminders helped a lot");
            feedback.findViewById(R.id.submit).performClick();
            Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[]{"feedback@care.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("The vaccine reminders helped a lot", mail.getStringExtra(Intent.EXTRA_TEXT));
            // After a non-empty message is sent, the feedback screen finishes itself.
            assertTrue(feedback.isFinishing());
        }
        try (ActivityController<LegalActivity> c = Robolectric.buildActivity(LegalActivity.class).setup()) {
            c.get().findViewById(R.id.privacy_policy).performClick();
            assertEquals("privacy", shadowOf(c.get()).getNextStartedActivity().getStringExtra("urlType"));
            // Idles the main looper so the privacy tap settles before the attributions tap.
            shadowOf(Looper.getMainLooper()).idle();
            c.get().findViewById(R.id.attributions).performClick();
            assertEquals(AttributionsActivity.class.getName(), next(c.get()));
        }
        try (ActivityController<AttributionsActivity> c = Robolectric.buildActivity(AttributionsActivity.class).setup()) {
            WebView page = c.get().findViewById(R.id.webview);
            // The web view loads the bundled licenses asset; the asset is then read directly to
            // confirm it holds the expected licence text.
            assertEquals("file:///android_asset/licenses.html", shadowOf(page).getLastLoadedUrl());
            try (InputStream licenses = c.get().getAssets().open("licenses.html")) {
                assertTrue(new String(licenses.readAllBytes(), "UTF-8").contains("Apache License 2.0"));
            }
        }
        try (ActivityController<AboutActivity> c = Robolectric.buildActivity(AboutActivity.class).setup()) {
            // Expects the version line to read Version: followed by 4.4.3, so this check must be
            // updated whenever the shown version changes.
            assertEquals("Version: 4.4.3", ((TextView) c.get().findViewById(R.id.version)).getText().toString());
        }
    }
}
