/*
 * Publishes three articles, two under the Weaning topic and one under Play, then opens the home
 * screen's second tab. It checks that each topic row lists only its own articles. Tapping the
 * Weaning row's more button must start the topic article list with the same two articles and the
 * topic name in the toolbar.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.publish;
import static com.melvidor.care.view.impl.Feeds.row;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Browse the Learn tab's topic rows and open one topic's full article list. */
@RunWith(RobolectricTestRunner.class)
public class LearnFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void learnTabShowsTopicRowsAndMoreOpensTheTopicList() {
        Backend.login("Deepa Nair", "9812000080", true);
        publish("{\"type\":\"article\",\"title\":\"Weaning at six months\",\"body\":\"<p>a</p>\",\"topics\":[\"Weaning\"]}");
        publish("{\"type\":\"article\",\"title\":\"First finger foods\",\"body\":\"<p>b</p>\",\"topics\":[\"Weaning\"]}");
        publish("{\"type\":\"article\",\"title\":\"Tummy time\",\"body\":\"<p>c</p>\",\"topics\":[\"Play\"]}");

        // Tab index 1 is the Learn tab. The topic rows load asynchronously, hence the waits before
        // each lookup.
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            ((TabLayout) home.get().findViewById(R.id.tabs)).getTabAt(1).select();
            RecyclerView topics = home.get().findViewById(R.id.topic_list);
            Backend.waitFor(() -> row(topics, "Weaning") != null);
            // Each topic row holds its own nested list, so article lookups go through that inner
            // list rather than the outer topic list.
            RecyclerView weaning = row(topics, "Weaning").findViewById(R.id.topic_items_list);
            Backend.waitFor(() -> row(weaning, "First finger foods") != null);
            assertNotNull(row(weaning, "Weaning at six months"));
            // Tummy time belongs to Play, so its absence shows that the Weaning row filters by
            // topic.
            assertNull(row(weaning, "Tummy time"));
            assertNotNull(row(topics, "Play"));

            row(topics, "Weaning").findViewById(R.id.button_more).performClick();
            // The started topic list runs in its own controller, which is closed before the home
            // screen's controller.
            try (ActivityController<TopicArticlesListActivity> c = Feeds.started(home.get(), TopicArticlesListActivity.class)) {
                RecyclerView list = c.get().findViewById(R.id.more_articles_list);
                Backend.waitFor(() -> row(list, "First finger foods") != null);
                assertNotNull(row(list, "Weaning at six months"));
                assertNull(row(list, "Tummy time"));
                org.junit.Assert.assertEquals("Weaning", ((TextView) c.get().findViewById(R.id.title_toolbar)).getText().toString());
            }
        }
    }
}
