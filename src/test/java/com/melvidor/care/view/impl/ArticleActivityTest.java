/*
 * Publishes two articles that share the topic "colic", opens the second one from the home feed,
 * and walks through the article screen. The test checks the related list, adds a like and a
 * comment, and follows a related article. It then builds a new article screen from an intent that
 * carries only the article's id, and expects the like and the comment to come back from the
 * server. Comment assertions read the server's "posts" collection directly, so they check what was
 * actually stored, not only what the screen shows.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.id;
import static com.melvidor.care.view.impl.Feeds.publish;
import static com.melvidor.care.view.impl.Feeds.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

import java.util.List;
import java.util.stream.Collectors;

/** Read an article from the feed with its related articles; like it; comment (once empty). */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Keeps the posts of type "comment" whose articleId equals the given article's id. An article
     * with no comments gives an empty list.
     */
    private static List<JsonObject> comments(JsonObject article) {
        return Backend.server().all("posts").stream()
                .filter(p -> "comment".equals(p.get("type").getAsString()) && id(article).equals(p.get("articleId").getAsString()))
                .collect(Collectors.toList());
    }

    @Test
    public void articleFromTheFeedShowsRelatedArticlesAndTakesALikeAndAComment() {
        // The returned value is compared below with the comment's authorId, which ties the stored
        // comment to this login.
        String me = Backend.login("Lata Menon", "9812000020", true);
        // This article is published first and shares the "colic" topic, and it is the one the
        // related list below is expected to show.
        JsonObject related = publish("{\"type\":\"article\",\"title\":\"Colic and sleep\",\"body\":\"<p>Night crying</p>\",\"topics\":[\"colic\"]}");
        JsonObject article = publish("{\"type\":\"article\",\"title\":\"Colic relief\",\"body\":\"<p>Hold the baby upright</p>\",\"topics\":[\"colic\"]}");

        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView feed = home.get().findViewById(R.id.newsfeed);
            Backend.waitFor(() -> row(feed, "Colic relief") != null);
            row(feed, "Colic relief").findViewById(R.id.article_card).performClick();
            try (ActivityController<ArticleActivity> screen = Feeds.started(home.get(), ArticleActivity.class)) {
                ArticleActivity a = screen.get();
                // The title is asserted without waiting, so it must already be on screen when the
                // activity is built.
                assertEquals("Colic relief", ((TextView) a.findViewById(R.id.title)).getText().toString());
                Backend.waitFor(() -> Feeds.shows(a.findViewById(R.id.linearLayout), "Colic and sleep"));

                a.findViewById(R.id.fab).performClick();
                Backend.waitFor(() -> "1 like \u2022 0 views \u2022 0 comments".equals(
                        ((TextView) a.findViewById(R.id.likes_views_comments)).getText().toString()));

                // An empty comment (only spaces) is not sent.
                ((TextView) a.findViewById(R.id.comment_body)).setText("   ");
                a.findViewById(R.id.submit).performClick();
                // Gives the blank submit one pass of the wait helper before the text is replaced.
                // The count of exactly one stored comment below is what proves the blank comment
                // was never sent.
                Backend.waitFor(() -> true);
                ((TextView) a.findViewById(R.id.comment_body)).setText("Very useful, thanks");
                a.findViewById(R.id.submit).performClick();
                RecyclerView list = a.findViewById(R.id.comment_list);
                Backend.waitFor(() -> row(list, "Very useful, thanks") != null);
                // Exactly one stored comment means the blank submit reached nothing on the server.
                assertEquals(1, comments(article).size());
                assertEquals(me, comments(article).get(0).get("authorId").getAsString());

                // A related article opens the article screen for it.
                Feeds.shows(a.findViewById(R.id.linearLayout), "Colic and sleep");
                ((android.view.ViewGroup) a.findViewById(R.id.linearLayout)).getChildAt(0).performClick();
                // The click on the related article must have started an activity, and that intent
                // carries the article as a Parceler parcel under ARTICLE_OBJ.
                Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
                Article opened = org.parceler.Parcels.unwrap(next.getParcelableExtra(Article.ARTICLE_OBJ));
                // The unwrapped article's remote_id must equal the id of the related article that
                // was published first.
                assertEquals(id(related), opened.remote_id);
            }
        }

        // Opened again by its id (as from a link), the article comes back from the server with the like and comment.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra(Article.ARTICLE_ID, id(article));
        // This intent carries only ARTICLE_ID, so the title, counters and comments all have to be
        // loaded from the server.
        try (ActivityController<ArticleActivity> again = Robolectric.buildActivity(ArticleActivity.class, byId).setup()) {
            ArticleActivity a = again.get();
            // With one comment, the counter now uses the singular "comment".
            Backend.waitFor(() -> "1 like \u2022 0 views \u2022 1 comment".equals(
                    ((TextView) a.findViewById(R.id.likes_views_comments)).getText().toString()));
            assertTrue(row(a.findViewById(R.id.comment_list), "Very useful, thanks") != null);
        }
    }
}
