/*
 * Checks the article editor reached from the Learn tab, along with the My Articles list. In a
 * first editor, an empty draft and a title-only post are both refused before a full article is
 * submitted. A second editor, built directly, saves a title-only draft. My Articles then lists
 * both articles with their status, and the draft, opened and posted again, becomes Submitted
 * without a third article being created. Each step is checked against the server's "posts"
 * collection through articlesBy, so the article counts show what was actually stored.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Write an article from the Learn tab, submit it or save a draft, and manage my articles. */
@RunWith(RobolectricTestRunner.class)
public class ArticleSubmissionActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Relies on the editor fragment's view order: child 0 is the title field and child 1 is the
     * body field. Passing an empty body clears the body field.
     */
    private static void write(ArticleSubmissionActivity screen, String title, String body) {
        ViewGroup editor = (ViewGroup) screen.getFragmentManager().findFragmentById(R.id.editor).getView();
        ((TextView) editor.getChildAt(0)).setText(title);
        ((TextView) editor.getChildAt(1)).setText(body);
    }

    /**
     * Posts without an authorId are skipped by the has check before their author is compared.
     */
    private static List<JsonObject> articlesBy(String author) {
        return Backend.server().all("posts").stream()
                .filter(p -> "article".equals(p.get("type").getAsString()) && p.has("authorId") && author.equals(p.get("authorId").getAsString()))
                .collect(Collectors.toList());
    }

    @Test
    public void articleIsSubmittedOrSavedAsDraftAndListedInMyArticles() {
        String me = Backend.login("Nisha Rao", "9812000030", true);
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            ((TabLayout) home.get().findViewById(R.id.tabs)).getTabAt(1).select();
            ((FloatingActionButton) home.get().findViewById(R.id.fab)).performClick();
            try (ActivityController<ArticleSubmissionActivity> c = Feeds.started(home.get(), ArticleSubmissionActivity.class)) {
                ArticleSubmissionActivity screen = c.get();
                // The guideline is dismissed first in every editor this test opens, before any
                // menu item is used.
                screen.findViewById(R.id.guideline_close).performClick();
                // Nothing written: neither a post nor a draft is sent. A title alone can't be submitted.
                shadowOf(screen).clickMenuItem(R.id.draft);
                assertEquals("Could not save the draft", ShadowToast.getTextOfLatestToast());
                write(screen, "Our first month", "");
                shadowOf(screen).clickMenuItem(R.id.post);
                assertEquals("Write the article text first", ShadowToast.getTextOfLatestToast());
                // Neither of the refused actions reached the server: no article by this author
                // exists yet.
                assertTrue(articlesBy(me).isEmpty());

                write(screen, "Our first month", "<p>Sleepless but happy</p>");
                shadowOf(screen).clickMenuItem(R.id.post);
                // Finishing the screen is the signal that the post completed, and only after that
                // is the success toast checked.
                Backend.waitFor(screen::isFinishing);
                assertEquals("Article submitted for review", ShadowToast.getTextOfLatestToast());
            }
        }
        // This editor is built directly rather than from the home screen's button.
        try (ActivityController<ArticleSubmissionActivity> c = Robolectric.buildActivity(ArticleSubmissionActivity.class).setup()) {
            c.get().findViewById(R.id.guideline_close).performClick();
            // Unlike the post at the start, a draft is accepted with a title and an empty body.
            write(c.get(), "Half-written tips", "");
            shadowOf(c.get()).clickMenuItem(R.id.draft);
            Backend.waitFor(c.get()::isFinishing);
        }
        // Two articles are expected: the submitted one and the draft.
        assertEquals(2, articlesBy(me).size());

        // My articles lists both with their status; the draft opens in the editor and is saved in place.
        try (ActivityController<MyArticleListActivity> mine = Robolectric.buildActivity(MyArticleListActivity.class).setup()) {
            RecyclerView list = mine.get().findViewById(R.id.article_list);
            // The list loads asynchronously, so the test waits for the draft's row before checking
            // both rows.
            Backend.waitFor(() -> row(list, "Half-written tips") != null);
            assertTrue(Feeds.shows(row(list, "Our first month"), "Submitted"));
            assertTrue(Feeds.shows(row(list, "Half-written tips"), "Draft"));
            row(list, "Half-written tips").performClick();
            try (ActivityController<ArticleSubmissionActivity> edit = Feeds.started(mine.get(), ArticleSubmissionActivity.class)) {
                ViewGroup editor = (ViewGroup) edit.get().getFragmentManager().findFragmentById(R.id.editor).getView();
                // The draft's title is already filled in the reopened editor, which shows the
                // existing article was loaded.
                assertEquals("Half-written tips", ((TextView) editor.getChildAt(0)).getText().toString());
                ((TextView) editor.getChildAt(1)).setText("<p>Swaddle</p>");
                shadowOf(edit.get()).clickMenuItem(R.id.post);
                Backend.waitFor(edit.get()::isFinishing);
            }
        }
        List<JsonObject> articles = articlesBy(me);
        // The count stays at two, so posting the draft updated it in place instead of creating a
        // new article.
        assertEquals(2, articles.size());
        assertTrue(articles.stream().allMatch(a -> "Submitted".equals(a.get("status").getAsString())));
    }
}
