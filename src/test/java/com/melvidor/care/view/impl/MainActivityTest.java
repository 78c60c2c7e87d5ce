/*
 * Tests the home screen under Robolectric, with a fresh install and a logged-in user for each
 * test. The first test seeds unread notifications and a server-side drawer update. It then checks
 * the two tabs, the drawer opening with its new Kids item marked, the flag being cleared on the
 * server, and the toolbar badge. It also checks where the drawer item and the Learn-tab button
 * lead. The other tests check that a new user gets a closed drawer and a button that asks a
 * question, and that drawer share sends the configured text and link.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.UserHelper;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.util.toolbox.CommonUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home shell, and sharing the app link from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Before
    public void freshInstall() {
        Backend.freshInstall();
    }

    @Test
    public void homeShowsTabsTheDrawerWithItsNewItemAndTheNotificationCount() {
        String userId = Backend.login("Asha Rao", "9811100020", true);
        // Twelve unread notifications, more than nine, so the badge is expected to read 9+ rather
        // than 12.
        for (int i = 0; i < 12; i++) {
            JsonObject notification = new JsonObject();
            notification.addProperty("userId", userId);
            notification.addProperty("title", "New answer " + i);
            notification.addProperty("isRead", false);
            Backend.server().insert("notifications", notification);
        }
        // An update to the user, keyed by id, that raises navdrawerUpdate and sets kids to 1 in
        // the navdrawer object.
        JsonObject news = new JsonObject();
        news.addProperty("id", userId);
        news.addProperty("navdrawerUpdate", true);
        JsonObject navdrawer = new JsonObject();
        navdrawer.addProperty("kids", 1);
        news.add("navdrawer", navdrawer);
        Backend.server().update("users", news);
        UserHelper.updateUserAsync();
        // Waits until the app's local copy of the user carries the flag, so the screen sees it
        // when created.
        Backend.waitFor(() -> CareServiceHelper.getUser().navdrawerUpdate);

        // Only create() runs first, so the drawer item's title can be checked before the rest of
        // the lifecycle.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create()) {
            MainActivity main = c.get();
            NavigationView nav = main.findViewById(R.id.nav_view);
            // While the item is new, its title gains a filled circle and two spaces.
            assertEquals("\u25cf  Kids", nav.getMenu().findItem(R.id.nav_kids).getTitle().toString());
            c.start().postCreate(null).resume().visible();
            TabLayout tabs = main.findViewById(R.id.tabs);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Feed", tabs.getTabAt(0).getText().toString());
            assertEquals("Learn", tabs.getTabAt(1).getText().toString());
            // First launch: the drawer opens with its new item marked, the server is told it was seen, and the
            // mark goes once the user is fetched again.
            assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
            Backend.waitFor(() -> !Backend.server().get("users", userId).get("navdrawerUpdate").getAsBoolean());
            UserHelper.updateUserAsync();
            // After the refetch, the title loses its mark.
            Backend.waitForFrames(() -> "Kids".equals(nav.getMenu().findItem(R.id.nav_kids).getTitle().toString()));

            Backend.waitForFrames(() -> Backend.shows(main.findViewById(R.id.toolbar), "9+"));

            nav.getMenu().performIdentifierAction(R.id.nav_kids, 0);
            assertEquals(PatientsListActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // On the Learn tab, index 1, the button opens article submission instead of asking a
            // question.
            tabs.getTabAt(1).select();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ArticleSubmissionActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newUserSeesTheTutorialAndItsFabAsksAQuestion() {
        Backend.login("Meera Iyer", "9811100021", true);
        // Marks the user as new; in that case the drawer stays closed and the button's intent is
        // tagged with the Tutorial source.
        CommonUtil.setNewUser();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
            main.findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent ask = shadowOf(main).getNextStartedActivity();
            assertEquals(AskQuestionActivity.class.getName(), ask.getComponent().getClassName());
            assertEquals("Tutorial", ask.getStringExtra("SOURCE_SCREEN"));
        }
    }

    @Test
    public void drawerShareOffersTheAppLink() {
        Backend.login("Kabir Shah", "9811100022", true);
        JsonObject config = new JsonObject();
        config.addProperty("appShareText", "Parenting help in one app: ");
        config.addProperty("appShareUrl", "https://link.example/app");
        // Sets the server config the share text is built from. The finally block resets it so that
        // other tests sharing the server are unaffected.
        Backend.server().setConfig(config);
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            // Waits until the app has fetched and stored the config, so the share item has text to
            // use.
            Backend.waitFor(() -> Config.getConfig() != null);
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share, 0);
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The text is appShareText with appShareUrl appended directly, with no separator
            // added.
            assertEquals("Parenting help in one app: https://link.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            Backend.server().setConfig(new JsonObject());
        }
    }
}
