/*
 * Checks the shop tab. The server's remote config is set to three tabs plus a shop address on the
 * test server, and the home screen is opened once to fetch that config and a second time to build
 * its tabs from it. The third tab must then load the shop address with a query ending in the
 * user's id, and a link followed inside the page must start the shop screen, which loads it. The
 * config is reset in finally, so later tests on the shared server see an empty one.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Config;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Shop tab (present when the remote config lists it) loads the shop in the app's web view. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void shopTabLoadsTheConfiguredShopForTheUserAndOpensLinksInTheShopScreen() {
        String me = Backend.login("Sunita Roy", "9812000120", true);
        // The shop address lives on the test server itself.
        String shop = Backend.server().url() + "/shop";
        JsonObject config = new JsonObject();
        JsonArray tabs = new JsonArray();
        tabs.add("newsfeed");
        tabs.add("learn");
        tabs.add("shop");
        config.add("tabList", tabs);
        config.addProperty("shopUrl", shop);
        Backend.server().setConfig(config);
        try {
            // The home screen fetches the remote config; the next start builds its tabs from it.
            try (ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup()) {
                // Waits until the fetched config is stored with its shopUrl; only then is the
                // second home screen opened.
                Backend.waitFor(() -> Config.getConfig() != null && Config.getConfig().shopUrl != null);
            }
            try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
                TabLayout tabLayout = home.get().findViewById(R.id.tabs);
                // There is one tab per entry in tabList, which puts the shop third, at index 2.
                assertEquals(3, tabLayout.getTabCount());
                tabLayout.getTabAt(2).select();
                WebView page = home.get().findViewById(R.id.webview);
                Backend.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
                // The loaded address must be the shop URL followed by a query, ending in UserId
                // set to the logged-in user's id.
                assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(shop + "?") && shadowOf(page).getLastLoadedUrl().endsWith("UserId=" + me));

                // A link followed inside the shop opens in the shop screen, which loads it.
                shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shop + "/item/7");
                // The override call starts ShopWebViewActivity from home; Feeds.started builds it
                // so its web view can be checked for the exact link.
                try (ActivityController<ShopWebViewActivity> c = Feeds.started(home.get(), ShopWebViewActivity.class)) {
                    assertEquals(shop + "/item/7", shadowOf((WebView) c.get().findViewById(R.id.webview)).getLastLoadedUrl());
                }
            }
        } finally {
            // Resetting even on failure keeps this shop config from reaching later tests.
            Backend.server().setConfig(new JsonObject());
        }
    }
}
