/*
 * Drives search end to end on the shared server. Two posts carrying a unique word are published,
 * along with one that lacks it, and search is opened from the home toolbar and given that word.
 * The test checks the layout, that only the two matching posts are listed, that the type filter
 * narrows and then restores the list, that tapping the article starts the article screen with its
 * id, and that a query with no match shows the empty view. Rows are found by title through
 * Feeds.row, and each check waits for the list to settle, since results do not appear at once.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.id;
import static com.melvidor.care.view.impl.Feeds.publish;
import static com.melvidor.care.view.impl.Feeds.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Article;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Search articles and questions from the home toolbar, filter by type, open a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void searchFindsArticlesAndQuestionsFiltersAndOpensAResult() {
        Backend.login("Ritu Jain", "9812000100", true);
        // A word of this attempt's own: a rerun finds only its own posts on the shared server.
        String word = "hiccups" + System.nanoTime();
        JsonObject article = publish("{\"type\":\"article\",\"title\":\"Hiccups in newborns\",\"body\":\"<p>Normal " + word + "</p>\"}");
        publish("{\"type\":\"question\",\"title\":\"Are hiccups after feeds normal?\",\"body\":\"Every night " + word + "\"}");
        // This article lacks the word, so it must not show among the results.
        publish("{\"type\":\"article\",\"title\":\"Bathing basics\",\"body\":\"<p>Warm water</p>\"}");

        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The menu tap starts SearchActivity from home, and Feeds.started builds that started
            // activity so it can be driven.
            shadowOf(home.get()).clickMenuItem(R.id.menu_search);
            try (ActivityController<SearchActivity> c = Feeds.started(home.get(), SearchActivity.class)) {
                SearchActivity screen = c.get();
                RecyclerView results = screen.findViewById(R.id.search_results);
                ((SearchView) screen.findViewById(R.id.search_view)).setQuery(word, true);
                // As laid out on the screen: the toolbar with the typed query in a colour of its own, the filter, two rows.
                Backend.waitForFrames(() -> results.getChildCount() == 2 && Backend.onScreen(results.getChildAt(1)));
                View toolbar = screen.findViewById(R.id.search_toolbar);
                TextView typed = screen.findViewById(R.id.search_src_text);
                assertTrue(Backend.onScreen(toolbar) && Backend.onScreen(typed) && Backend.onScreen(screen.findViewById(R.id.filter)));
                assertEquals(word, typed.getText().toString());
                // The query text's colour must differ from the toolbar's background colour; the
                // cast requires that background to be a plain colour.
                assertNotEquals(((ColorDrawable) toolbar.getBackground()).getColor(), typed.getCurrentTextColor());
                assertNotNull(row(results, "Hiccups in newborns"));
                assertNotNull(row(results, "Are hiccups after feeds normal?"));
                assertNull(row(results, "Bathing basics"));

                // Without animation: Robolectric's setSelection(int) calls the listener once more than a device does.
                ((Spinner) screen.findViewById(R.id.filter)).setSelection(2, false);
                // With index 2 selected, the article row must leave while the question row stays.
                Backend.waitForFrames(() -> row(results, "Hiccups in newborns") == null);
                assertNotNull(row(results, "Are hiccups after feeds normal?"));

                ((Spinner) screen.findViewById(R.id.filter)).setSelection(0, false);
                // Index 0 brings the article back, shown by its row returning.
                Backend.waitForFrames(() -> row(results, "Hiccups in newborns") != null);
                // Clicking the row starts another activity rather than opening inline, so the
                // started intent is read from the shadow and checked for its class and the article
                // id.
                row(results, "Hiccups in newborns").performClick();
                Intent next = shadowOf(screen).getNextStartedActivity();
                assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(id(article), next.getStringExtra(Article.ARTICLE_ID));

                // No match shows the empty view.
                ((SearchView) screen.findViewById(R.id.search_view)).setQuery("zzzz", true);
                // Waits until the empty view is on screen, then checks that it shows the app's
                // empty-search string.
                Backend.waitForFrames(() -> Backend.onScreen(screen.findViewById(R.id.empty_view)));
                assertTrue(Feeds.shows(screen.findViewById(R.id.empty_view), screen.getString(R.string.empty_search_text)));
            }
        }
    }
}
