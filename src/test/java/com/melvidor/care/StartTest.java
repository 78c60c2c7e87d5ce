/*
 * The backend starts once for the class, and each test begins from a fresh install. Most checks
 * read a route from the intent a screen starts, through Robolectric's shadows, without opening
 * that next screen. The first test does open the intro from the splash's intent so that it can
 * draw it. splashRoute and linkRoute each build a screen, take its next started intent and close
 * it. screenshot renders a laid-out activity's decor view to a PNG file.
 */
package com.melvidor.care;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.view.impl.AppIntro;
import com.melvidor.care.view.impl.DeepLinkActivity;
import com.melvidor.care.view.impl.MainActivity;
import com.melvidor.care.view.impl.OnboardingActivity;
import com.melvidor.care.view.impl.QuestionAnswersActivity;
import com.melvidor.care.view.impl.SplashActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): launches the app from its launcher screen with the stand-in server and broker
 * running, follows the route it takes, prints the screen it reaches and saves a PNG of it. It covers the routes by
 * login state, and the app's own links.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Runs once. Every later Backend call in this class reuses the same server and broker.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Clears the login, installation and database that an earlier test left in static state, so
     * routes depend only on what this test sets up.
     */
    @Before
    public void freshInstall() {
        Backend.freshInstall();
    }

    @Test
    public void newUserIsRoutedFromSplashToIntro() throws Exception {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            // Advances the main looper's clock two seconds, so that work the splash posts with a
            // delay up to then runs before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(AppIntro.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.get().isFinishing());
            // The intro is built from the splash's own intent, so it gets the same extras that
            // routing gave it.
            try (ActivityController<AppIntro> intro = Robolectric.buildActivity(AppIntro.class, next).setup()) {
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("Screen shown: " + intro.get().getClass().getName());
                File png = screenshot(intro.get(), "start.png");
                System.out.println("Saved " + png.getAbsolutePath());
            }
        }
    }

    @Test
    public void loggedInUserLandsOnOnboardingUntilOnboardedThenOnHome() {
        Backend.login("Meera Iyer", "9811100001", false);
        assertEquals(OnboardingActivity.class.getName(), splashRoute().getComponent().getClassName());

        // Only the cached user changes here. A newly built splash reads it from CareServiceHelper
        // and must now route home.
        User user = CareServiceHelper.getUser();
        user.isOnboarded = true;
        CareServiceHelper.setUser(user);
        assertEquals(MainActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void appLinkOpensItsScreenOnceLoggedIn() {
        Context app = RuntimeEnvironment.getApplication();
        // The path segments q7 and a9 after question must come through as the QUESTION_ID and
        // ANSWER_ID extras.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.melvidor.care://www.careapp.example/question/q7/a9"));
        // Limiting the package means the app's own intent filter must resolve the link.
        link.setPackage(app.getPackageName());
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(DeepLinkActivity.class.getName(), handler.activityInfo.name);

        // With nobody logged in, the link goes to the splash instead of its own screen.
        assertEquals(SplashActivity.class.getName(), linkRoute(link).getComponent().getClassName());

        Backend.login("Kabir Shah", "9811100003", true);
        Intent next = linkRoute(link);
        assertEquals(QuestionAnswersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("q7", next.getStringExtra("QUESTION_ID"));
        assertEquals("a9", next.getStringExtra("ANSWER_ID"));
    }

    /**
     * Returns the intent the splash started during setup, or null if it started none. Closing the
     * controller lets each call start from a new splash.
     */
    private static Intent splashRoute() {
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            return shadowOf(splash.get()).getNextStartedActivity();
        }
    }

    private static Intent linkRoute(Intent link) {
        try (ActivityController<DeepLinkActivity> c = Robolectric.buildActivity(DeepLinkActivity.class, link).setup()) {
            // DeepLinkActivity must finish as soon as it has passed the link on.
            assertTrue(c.get().isFinishing());
            return shadowOf(c.get()).getNextStartedActivity();
        }
    }

    static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The activity must already be laid out: a decor view with no size fails here, before any
        // bitmap is made.
        assertTrue(decor.getWidth() > 0 && decor.getHeight() > 0);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Writes to the screenshot.dir system property, or target/screenshots if it is unset,
        // creating folders as needed. PNG is lossless, so the quality of 100 has no effect.
        File file = new File(System.getProperty("screenshot.dir", "target/screenshots"), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }
}
