/*
 * Checks, against the shared test server, that an article and a question bookmarked on their own
 * screens both show on the saved-items screen opened from the home drawer, each on its own pager
 * tab. It also checks that unsaving the article there clears the bookmark on the server and drops
 * the article from the list when the screen is next opened. Each bookmark is waited on until the
 * server reports isBookmarked, so the saved screen only loads state the server already holds.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.id;
import static com.melvidor.care.view.impl.Feeds.publish;
import static com.melvidor.care.view.impl.Feeds.row;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Saved articles and questions, from the drawer; a saved article can be taken off the list. */
@RunWith(RobolectricTestRunner.class)
public class SavedItemsActivityTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once before any test, so the backend is in place before any login or publish.
        Backend.server();
    }

    /**
     * Returns the saved list on the pager child at this index, or null while the pager has not yet
     * made that page, so callers poll it inside a wait rather than assume it exists.
     */
    private static RecyclerView tab(SavedItemsActivity screen, int index) {
        ViewPager pages = screen.findViewById(R.id.viewpager);
        ViewGroup page = (ViewGroup) pages.getChildAt(index);
        return page == null ? null : page.findViewById(R.id.saved_articles_list);
    }

    /**
     * The home controller is closed by try-with-resources, so only the returned controller stays
     * open and the caller must close it.
     */
    private static ActivityController<SavedItemsActivity> openFromDrawer() {
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            ((NavigationView) home.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_saved_items, 0);
            return Feeds.started(home.get(), SavedItemsActivity.class);
        }
    }

    @Test
    public void savedArticleAndQuestionAreListedAndAnArticleCanBeUnsaved() {
        Backend.login("Pooja Verma", "9812000110", true);
        JsonObject article = publish("{\"type\":\"article\",\"title\":\"Potty training\",\"body\":\"<p>Start at two</p>\"}");
        JsonObject question = publish("{\"type\":\"question\",\"title\":\"How do I start potty training?\",\"body\":\"She is two\"}");
        Intent readArticle = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra(Article.ARTICLE_ID, id(article));
        try (ActivityController<ArticleActivity> c = Robolectric.buildActivity(ArticleActivity.class, readArticle).setup()) {
            // The fab becoming visible is taken as the sign that the article has loaded, and the
            // bookmark is tapped only after that.
            Backend.waitFor(() -> c.get().findViewById(R.id.fab).getVisibility() == View.VISIBLE);
            shadowOf(c.get()).clickMenuItem(R.id.bookmark);
            // Waits, reading as the logged-in user, until the server marks the article bookmarked,
            // so the saved screen opened later finds it there.
            Backend.waitFor(() -> Feeds.asUser("articles/" + id(article)).get("isBookmarked").getAsBoolean());
        }
        // The question screen takes its id under a plain "QUESTION_ID" key rather than a constant.
        Intent readQuestion = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswersActivity.class).putExtra("QUESTION_ID", id(question));
        try (ActivityController<QuestionAnswersActivity> c = Robolectric.buildActivity(QuestionAnswersActivity.class, readQuestion).setup()) {
            Backend.waitFor(() -> Feeds.shows(c.get().getWindow().getDecorView(), "How do I start potty training?"));
            shadowOf(c.get()).clickMenuItem(R.id.bookmark);
            Backend.waitFor(() -> Feeds.asUser("questions/" + id(question)).get("isBookmarked").getAsBoolean());
        }

        try (ActivityController<SavedItemsActivity> saved = openFromDrawer()) {
            // Waits over frames until both tabs exist and each shows its row: tab 0 holds the
            // article and tab 1 holds the question.
            Backend.waitForFrames(() -> tab(saved.get(), 0) != null && row(tab(saved.get(), 0), "Potty training") != null
                    && tab(saved.get(), 1) != null && row(tab(saved.get(), 1), "How do I start potty training?") != null);
            // Tapping the row's bookmark control unsaves in place: the row stays with its label
            // turned to Save, and only then does the server read as not bookmarked.
            row(tab(saved.get(), 0), "Potty training").findViewById(R.id.bookmark).performClick();
            Backend.waitFor(() -> "Save".equals(((TextView) row(tab(saved.get(), 0), "Potty training").findViewById(R.id.bookmark)).getText().toString()));
            Backend.waitFor(() -> !Feeds.asUser("articles/" + id(article)).get("isBookmarked").getAsBoolean());
        }
        // A second opening loads afresh, so the question is still listed while the article tab is
        // empty and its parent shows the empty view.
        try (ActivityController<SavedItemsActivity> saved = openFromDrawer()) {
            Backend.waitFor(() -> tab(saved.get(), 1) != null && row(tab(saved.get(), 1), "How do I start potty training?") != null);
            assertNull(row(tab(saved.get(), 0), "Potty training"));
            assertTrue(Feeds.shows(((View) tab(saved.get(), 0).getParent()).findViewById(R.id.empty_view), "No saved articles"));
        }
    }
}
