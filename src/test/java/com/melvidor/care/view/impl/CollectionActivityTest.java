/*
 * Checks that a feature card opens a collection built from the endpoint named in the card's
 * extras. The test publishes posts tagged with the "monsoon" and "winter" collections, plus a
 * carousel feature whose extras set ENDPOINT, SCREEN_TITLE, title and FAB. Clicking the card must
 * start an intent for the feature's deep link, restricted to the app's own package. That intent is
 * passed to DeepLinkActivity, and the CollectionActivity it starts is built. The list must hold
 * the monsoon posts and the extras title but not the winter post, and the toolbar and FAB must
 * follow the extras.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.publish;
import static com.melvidor.care.view.impl.Feeds.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A feed item's link opens a curated collection loaded from the endpoint the item names. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void featureLinkOpensTheCollectionOfItsEndpoint() {
        Backend.login("Geeta Paul", "9812000090", true);
        // The returned object is embedded as text into the feature's "posts" array below.
        JsonObject inside = publish("{\"type\":\"article\",\"title\":\"Monsoon fevers\",\"body\":\"<p>a</p>\",\"collection\":\"monsoon\"}");
        publish("{\"type\":\"question\",\"title\":\"Is dengue common in July?\",\"body\":\"b\",\"collection\":\"monsoon\"}");
        publish("{\"type\":\"article\",\"title\":\"Winter skin care\",\"body\":\"<p>c</p>\",\"collection\":\"winter\"}");
        // ENDPOINT names where the collection loads from, SCREEN_TITLE sets the toolbar, "title"
        // becomes an entry in the list, and FAB set to true shows the button.
        publish("{\"type\":\"feature\",\"subType\":\"carousel\",\"title\":\"Monsoon care\",\"body\":\"Stay well in the rains\","
                + "\"deepLinkUrl\":\"com.melvidor.care://www.careapp.example/collection\",\"posts\":[" + inside + "],"
                + "\"extras\":{\"ENDPOINT\":\"collections/monsoon\",\"SCREEN_TITLE\":\"Monsoon\",\"title\":\"Rainy season reads\",\"FAB\":true}}");

        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView feed = home.get().findViewById(R.id.newsfeed);
            Backend.waitFor(() -> row(feed, "Monsoon care") != null);
            row(feed, "Monsoon care").findViewById(R.id.feature_card).performClick();
            // The link stays in the app (its package is set): the app's router opens the collection with the item's extras.
            android.content.Intent link = org.robolectric.Shadows.shadowOf(home.get()).getNextStartedActivity();
            // The intent's data is exactly the feature's deepLinkUrl.
            assertEquals("com.melvidor.care://www.careapp.example/collection", link.getDataString());
            // Because the package is set, the intent can only resolve inside the app, which is why
            // DeepLinkActivity is used next.
            assertEquals(home.get().getPackageName(), link.getPackage());
            // Both controllers are closed at the end of the block, in the reverse order of their
            // creation.
            try (ActivityController<DeepLinkActivity> router = Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
                 ActivityController<CollectionActivity> c = Feeds.started(router.get(), CollectionActivity.class)) {
                RecyclerView list = c.get().findViewById(R.id.collection_list);
                Backend.waitFor(() -> row(list, "Monsoon fevers") != null);
                assertNotNull(row(list, "Is dengue common in July?"));
                // "Rainy season reads" is not a published post: it comes from the extras title.
                assertNotNull(row(list, "Rainy season reads"));
                // The winter article is in a different collection, so the monsoon endpoint must
                // leave it out.
                assertNull(row(list, "Winter skin care"));
                // The toolbar text comes from SCREEN_TITLE, not from the feature's own title.
                assertEquals("Monsoon", ((TextView) c.get().findViewById(R.id.title_toolbar)).getText().toString());
                assertEquals(android.view.View.VISIBLE, c.get().findViewById(R.id.fab).getVisibility());
            }
        }
    }
}
