/*
 * Robolectric tests drive MainActivity's newsfeed against the Backend helper. Each test logs in,
 * publishes posts with Feeds.publish, builds the activity and finds cards by title with Feeds.row.
 * It then checks both the visible text and the server's records. The feed helper blocks until the
 * list adapter holds items, and pullToRefresh fires the refresh listener directly. Loading, liking
 * and answering finish asynchronously, so every check after a click goes through Backend.waitFor
 * rather than asserting at once. The fixed screen qualifier gives every run the same screen size
 * for layout and scrolling.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.id;
import static com.melvidor.care.view.impl.Feeds.publish;
import static com.melvidor.care.view.impl.Feeds.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Browse the newsfeed; like, save and share a post; answer a poll and a survey. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsfeedFragmentTest {

    /**
     * Runs once before the tests of this class, so Backend.server() is reached before any login,
     * publish or activity below.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Returns the newsfeed list only once its adapter is attached and holds at least one item, so
     * callers can look rows up at once. A test that publishes nothing would never meet this
     * condition, and only the first page is loaded at that point.
     */
    private static RecyclerView feed(ActivityController<MainActivity> home) {
        RecyclerView feed = home.get().findViewById(R.id.newsfeed);
        Backend.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        return feed;
    }

    private static void pullToRefresh(MainActivity home) throws Exception {
        // SwipeRefreshLayout calls its listener when the user pulls; the gesture itself is not simulated.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // getDeclaredField throws NoSuchFieldException if the support library has no private field
        // of that name, and setAccessible is needed because it is private; onRefresh is then
        // called on the stored listener directly.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshContainer))).onRefresh();
    }

    @Test
    public void feedShowsPostsOfSeveralTypesLoadsTheNextPageAndRefreshes() throws Exception {
        Backend.login("Meera Iyer", "9812000010", true);
        publish("{\"type\":\"article\",\"title\":\"Oldest article\",\"body\":\"<p>a</p>\"}");
        JsonObject question = publish("{\"type\":\"question\",\"title\":\"When do babies walk?\",\"body\":\"He is ten months\"}");
        // The answer points at its question through the id returned by the earlier publish, which
        // is why that result is kept.
        publish("{\"type\":\"answer\",\"questionId\":\"" + id(question) + "\",\"body\":\"Around a year\"}");
        publish("{\"type\":\"album\",\"title\":\"First steps\",\"photos\":[{\"url\":\"http://127.0.0.1/p.jpg\"}]}");
        publish("{\"type\":\"video\",\"title\":\"Bath time\",\"videoId\":\"vid123\"}");
        publish("{\"type\":\"poll\",\"title\":\"Which food first?\",\"pollType\":\"option\","
                + "\"endAt\":\"2099-01-01T00:00:00.000Z\",\"options\":[{\"name\":\"Rice\"},{\"name\":\"Banana\"}]}");
        publish("{\"type\":\"share\",\"title\":\"Share card\",\"body\":\"Tell a friend\"}");
        // The sixteen page articles are published last, so together with the album, video, poll
        // and share they make the newest items: 16 + 4 = 20. That fills the first page and leaves
        // the question and the oldest article for the next one.
        for (int i = 1; i <= 16; i++) publish("{\"type\":\"article\",\"title\":\"Page article " + i + "\",\"body\":\"<p>b</p>\"}");

        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView feed = feed(home);
            // The first page holds the newest 20 feed items (Globals.LIMIT): articles, album, video, poll, share.
            assertEquals(20, feed.getAdapter().getItemCount());
            for (String shown : new String[]{"Page article 16", "First steps", "Which food first?", "Share card"}) {
                assertNotNull(shown, row(feed, shown));
            }
            // The video card is found by its view id rather than by a title.
            assertNotNull(feed.findViewById(R.id.video_card));
            // The question is older than all 20 first-page items, so it must not be shown yet.
            assertNull(row(feed, "When do babies walk?"));

            // Scrolling near the end loads the next page: the question (with its answer) and the oldest article.
            feed.requestLayout();
            // The scroll is only made once the relaid-out list is under 40000 pixels high; the
            // 100000 pixel scroll below is larger than that, so it reaches the last rows.
            Backend.waitForFrames(() -> feed.getHeight() < 40000);
            feed.scrollBy(0, 100000);
            Backend.waitFor(() -> row(feed, "Oldest article") != null);
            // The answer is looked for inside the question's card, not as a row of its own.
            assertTrue(Feeds.shows(row(feed, "When do babies walk?"), "Around a year"));

            // Pull to refresh loads the first page again, with what was published since.
            publish("{\"type\":\"article\",\"title\":\"Fresh news\",\"body\":\"<p>c</p>\"}");
            // The article is published after the activity has loaded, so only the refresh can
            // bring it in.
            pullToRefresh(home.get());
            Backend.waitFor(() -> row(feed, "Fresh news") != null);
            // The count is 20 again, not the 22 or more rows that were loaded before: the fresh
            // article, 15 page articles, album, video, poll and share. So the refresh replaced the
            // loaded pages instead of adding to them.
            assertEquals(20, feed.getAdapter().getItemCount());
        }
    }

    @Test
    public void likeSaveAndShareUpdateTheServerAndTheCards() throws Exception {
        Backend.login("Ravi Kumar", "9812000011", true);
        // The article's id is kept to read its like count and saved state from the server.
        JsonObject article = publish("{\"type\":\"article\",\"title\":\"Teething signs\",\"body\":\"<p>Drool</p>\"}");
        // The album's shortUrl is the exact text the copy-link action is expected to place on the
        // clipboard.
        publish("{\"type\":\"album\",\"title\":\"Diwali photos\",\"shortUrl\":\"http://127.0.0.1/s/diwali\","
                + "\"photos\":[{\"url\":\"http://127.0.0.1/p.jpg\"}]}");

        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView feed = feed(home);
            row(feed, "Teething signs").findViewById(R.id.like).performClick();
            row(feed, "Teething signs").findViewById(R.id.bookmark).performClick();
            // Both conditions are checked in one wait because neither click is awaited on its own.
            // A likesCount of 1 shows the single click was counted once.
            Backend.waitFor(() -> Feeds.asUser("articles/" + id(article)).get("isBookmarked").getAsBoolean()
                    && Feeds.asUser("articles/" + id(article)).get("likesCount").getAsInt() == 1);

            // The server kept both: a fresh load shows the article liked by one and saved.
            pullToRefresh(home.get());
            // The singular "1 like" joined to the view count by a bullet can only appear once the
            // refreshed card is bound to the server's data.
            Backend.waitFor(() -> Feeds.shows(row(feed, "Teething signs"), "1 like \u2022 0 views"));
            View card = row(feed, "Teething signs");
            // The labels switch to Liked and Saved, so the buttons show the stored state after a
            // fresh load.
            assertEquals("Liked", ((TextView) card.findViewById(R.id.like)).getText().toString());
            assertEquals("Saved", ((TextView) card.findViewById(R.id.bookmark)).getText().toString());

            // Liking again takes the like back.
            card.findViewById(R.id.like).performClick();
            // The same button clicked a second time toggles: likesCount goes from 1 back to 0
            // rather than on to 2.
            Backend.waitFor(() -> Feeds.asUser("articles/" + id(article)).get("likesCount").getAsInt() == 0);
            pullToRefresh(home.get());
            // At zero the label uses the plural "likes".
            Backend.waitFor(() -> Feeds.shows(row(feed, "Teething signs"), "0 likes \u2022 0 views"));

            // Share opens the share sheet; copy link puts the album's link on the clipboard.
            row(feed, "Diwali photos").findViewById(R.id.share_album).performClick();
            // The share sheet appears asynchronously, so it is waited for before its copy-link row
            // is tapped.
            Backend.waitFor(() -> Feeds.shareSheet(home.get()) != null);
            Feeds.shareSheet(home.get()).findViewById(R.id.layout_copy_link).performClick();
            ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // The first item of the primary clip must equal the album's shortUrl exactly.
            assertEquals("http://127.0.0.1/s/diwali", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Link Copied!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void pollAndSurveyAnswersAreSentAndResultsShown() {
        // The returned user id is compared with the authorId of the final response below.
        String me = Backend.login("Sara Khan", "9812000012", true);
        JsonObject poll = publish("{\"type\":\"poll\",\"title\":\"Cloth or disposable?\",\"pollType\":\"option\","
                + "\"endAt\":\"2099-01-01T00:00:00.000Z\",\"options\":[{\"name\":\"Cloth\"},{\"name\":\"Disposable\"}]}");
        JsonObject first = publish("{\"type\":\"poll\",\"title\":\"Age of your child?\",\"pollType\":\"option\","
                + "\"endAt\":\"2099-01-01T00:00:00.000Z\",\"options\":[{\"name\":\"Under 1\"},{\"name\":\"1 to 3\"}]}");
        JsonObject second = publish("{\"type\":\"poll\",\"title\":\"Your city?\",\"pollType\":\"text\","
                + "\"endAt\":\"2099-01-01T00:00:00.000Z\",\"options\":[{\"name\":\"Your answer\"}]}");
        // The survey lists both poll ids in order, and its card starts with the first of them.
        JsonObject survey = publish("{\"type\":\"survey\",\"title\":\"Parent survey\",\"pollIds\":[\"" + id(first) + "\",\"" + id(second) + "\"]}");
        // This text poll has no options at all, unlike the text poll inside the survey.
        JsonObject town = publish("{\"type\":\"poll\",\"title\":\"Your town?\",\"pollType\":\"text\",\"endAt\":\"2099-01-01T00:00:00.000Z\"}");

        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            RecyclerView feed = feed(home);
            // A text poll without options sends the typed answer.
            View townCard = row(feed, "Your town?");
            ((TextView) townCard.findViewById(R.id.answer_body)).setText("Nagpur");
            townCard.findViewById(R.id.submit).performClick();
            // The whole response store is searched, so a match needs both this poll's id and the
            // typed text.
            Backend.waitFor(() -> Backend.server().all("pollResponses").stream()
                    .anyMatch(r -> id(town).equals(r.get("pollId").getAsString()) && "Nagpur".equals(r.get("name").getAsString())));

            // A poll: the chosen option is sent and the card shows the results.

            row(feed, "Cloth or disposable?").findViewById(R.id.activeProgress).performClick();
            // The wait ends when the card shows 100%: one vote out of one for the chosen option.
            Backend.waitFor(() -> Feeds.shows(row(feed, "Cloth or disposable?"), "100%"));
            // The vote count uses the singular for one, followed by the end date formatted from
            // the poll's endAt.
            assertTrue(Feeds.shows(row(feed, "Cloth or disposable?"), "1 vote \u2022 Ends Jan 1, 2099"));

            // A survey shows its first unanswered question, then the next one.
            View card = row(feed, "Age of your child?");
            // "0 of 2" means neither of the survey's two polls is answered yet, and the card
            // carries the first poll's title.
            assertTrue(Feeds.shows(card, "Question 0 of 2 \u2022 Parent survey"));
            // Tapping the option row answers the first question, after which the card moves on to
            // the second poll.
            card.findViewById(R.id.activeProgress).performClick();
            Backend.waitFor(() -> row(feed, "Your city?") != null);

            // An empty text answer is refused on the spot; a written one completes the survey.
            card = row(feed, "Your city?");
            card.findViewById(R.id.submit).performClick();
            // No wait is used: the refusal must show right after the click, with no server round
            // trip.
            assertEquals("Write an answer before you submit", Backend.snackbar(home.get()));
            ((TextView) card.findViewById(R.id.answer_body)).setText("Pune");
            card.findViewById(R.id.submit).performClick();
            // The card leaves the feed once the survey's last question is answered.
            Backend.waitFor(() -> row(feed, "Your city?") == null);
        }
        // Responses are read by position from the end, in the order they were stored: the town
        // answer, Cloth, the survey's first answer, then the city answer.
        List<JsonObject> responses = Backend.server().all("pollResponses");
        JsonObject last = responses.get(responses.size() - 1);
        assertEquals("Pune", last.get("name").getAsString());
        assertEquals(id(survey), last.get("surveyId").getAsString());
        assertTrue(last.get("isCompleted").getAsBoolean());
        assertEquals(me, last.get("authorId").getAsString());
        // Three from the end is the standalone poll's answer, the first option, Cloth.
        assertEquals("Cloth", responses.get(responses.size() - 3).get("name").getAsString());
        assertEquals(id(poll), responses.get(responses.size() - 3).get("pollId").getAsString());
        // The survey's first answer, two from the end, is not marked complete; only the last one
        // carries isCompleted true.
        assertFalse(responses.get(responses.size() - 2).get("isCompleted").getAsBoolean());
    }
}
