/*
 * Drives the community question and answer screens under Robolectric as a user would, and checks
 * both what the screens show and what the local Backend server stores. Each test logs in through
 * Backend.login and seeds other users' posts straight into the server's tables. It then builds
 * activities with ActivityController, follows the intents they start with next, and reads the
 * server's rows back with posts or Backend.server().get. The static helpers here (posts, next,
 * pickImage, row, seed, openQuestion, find) are also used by ContestsTest. Results that reach the
 * screens or the server later are polled for with Backend.waitFor and waitForFrames rather than
 * read once.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Config;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Community questions and answers: ask and edit a question, view it with its answers, follow it, write and
 * edit an answer, report and delete answers, give feedback on the answers, see my questions. Other users' questions and
 * answers are seeded through the stand-in server's admin side; the screens are driven as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityQuestionsTest {

    /**
     * Calls Backend.server() once before any test, so whatever it sets up is done before the first
     * activity is built; its return value is not needed here.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Filters every row of the server's posts table down to those whose type matches and whose
     * given field, read as a string, equals value. For example, posts("question", "authorId", me)
     * yields the questions the logged-in user wrote, and the tests assert the size of that list to
     * count what was stored.
     */
    static List<JsonObject> posts(String type, String key, String value) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject p : Backend.server().all("posts")) {
            // p.has(key) is checked first because p.get(key) is null for an absent field and
            // getAsString on it would throw, so rows without the field are skipped instead of
            // failing the filter.
            if (type.equals(p.get("type").getAsString()) && p.has(key) && value.equals(p.get(key).getAsString())) out.add(p);
        }
        return out;
    }

    /**
     * Matches by component class, with no action.
     */
    static Intent next(Class<?> cls) {
        return next(cls, null);
    }

    /** The next activity started for a class (or an action), dropping the ones started before it. */
    static Intent next(Class<?> cls, String action) {
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Polls until a matching intent heads the started-activities queue, popping and discarding
        // each non-matching one at the head, so an earlier unrelated start cannot be taken for
        // this one.
        Backend.waitFor(() -> {
            Intent i;
            // With action null the match is on the component's class name, and intents with no
            // component are dropped; with an action the match is on the intent's action alone, and
            // cls plays no part.
            while ((i = app.peekNextStartedActivity()) != null && (action == null
                    ? i.getComponent() == null || !i.getComponent().getClassName().equals(cls.getName())
                    : !action.equals(i.getAction()))) {
                app.getNextStartedActivity();
            }
            return i != null;
        });
        // Inside the loop the matching intent was only peeked at, so this call takes it off the
        // queue and returns it, leaving later starts for the next call.
        return app.getNextStartedActivity();
    }

    /** Picks an image from the gallery as the user would: grants storage, taps the button, returns a picture. */
    static void pickImage(android.app.Activity a, View button) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        // cls is ignored when an action is given, so Object.class only fills the parameter and the
        // match is on ACTION_GET_CONTENT.
        Intent pick = next(Object.class, Intent.ACTION_GET_CONTENT);
        // A real 40 by 30 PNG is written to the app's cache directory, so the activity receives a
        // file URI it can open and decode.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // An IOException here is a setup failure; it is rethrown unchecked so the test fails
            // at this point.
            throw new AssertionError(e);
        }
        // Delivers the file back to the activity as the result of the picker intent, as the system
        // would once a picture is chosen.
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
    }

    /** The row at an adapter position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        // Scrolls only when no holder is bound at that position: a RecyclerView binds holders just
        // for rows in or near view, so a far row gives null until it has been scrolled to.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            // The scroll takes effect on a later layout pass, so the holder is awaited rather than
            // read straight away.
            Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Inserts a row parsed from JSON text into a server table and returns the stored object, which
     * carries the id the server gave it.
     */
    static JsonObject seed(String table, String json) {
        return Backend.server().insert(table, new com.google.gson.JsonParser().parse(json).getAsJsonObject());
    }

    /**
     * Creates an onboarded parent account with the mobile number as username and returns its id.
     * name and mobile are placed into the JSON text as they are, so they must hold no quote
     * characters.
     */
    static String seedUser(String name, String mobile) {
        return seed("users", "{\"name\":\"" + name + "\",\"username\":\"" + mobile + "\",\"isParent\":true,\"isOnboarded\":true}")
                .get("id").getAsString();
    }

    /**
     * Seeds a post of any kind (question, answer, contest, submission) and returns its id; the
     * type field in the JSON decides which screens list it.
     */
    static String seedPost(String json) {
        return seed("posts", json).get("id").getAsString();
    }

    /**
     * Opens the question screen by id, as a link would, and returns only once the header row at
     * position 0 has a non-empty title, that is, once the question has loaded. Callers close the
     * returned controller with try-with-resources.
     */
    static ActivityController<QuestionAnswersActivity> openQuestion(String questionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswersActivity.class)
                .putExtra("QUESTION_ID", questionId);
        ActivityController<QuestionAnswersActivity> c = Robolectric.buildActivity(QuestionAnswersActivity.class, intent).setup();
        RecyclerView list = c.get().findViewById(R.id.answers_list);
        // Both checks are needed: the holder exists as soon as the adapter has a row, but the
        // title is filled in only when the question has arrived.
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null
                && ((TextView) row(list, 0).findViewById(R.id.title)).getText().length() > 0);
        return c;
    }

    /**
     * Clicks the entry at index in the most recently shown popup window, found as the first
     * ListView inside its content view; index 0 is the first entry.
     */
    static void clickPopupItem(int index) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = find(popup.getContentView(), android.widget.ListView.class);
        items.performItemClick(null, index, 0);
    }

    /**
     * Depth-first search of a view tree for the first view that is an instance of cls, testing the
     * view itself before its children in order; returns null when there is none.
     */
    static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void askQuestionThenEditIt() {
        String me = Backend.login("Asha Rao", "9000000231", true);
        Intent ask;
        // Asking starts from the home screen's floating button. Only the intent it starts is kept,
        // and the home screen is closed before the ask screen is built from that intent.
        try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
            home.get().findViewById(R.id.fab).performClick();
            ask = next(AskQuestionActivity.class);
        }
        Intent opened;
        try (ActivityController<AskQuestionActivity> c = Robolectric.buildActivity(AskQuestionActivity.class, ask).setup()) {
            AskQuestionActivity a = c.get();
            // The form is what the user sees: toolbar with Post, title, details and the picture buttons.
            Backend.waitForFrames(() -> Backend.onScreen(a.findViewById(R.id.post)));
            for (int id : new int[]{R.id.toolbar, R.id.question_title, R.id.question_detail, R.id.add_image, R.id.camera}) {
                assertTrue(Backend.onScreen(a.findViewById(id)));
            }
            ((TextView) a.findViewById(R.id.question_title)).setText("How long should a six month old sleep at night?");
            ((TextView) a.findViewById(R.id.question_detail)).setText("She wakes every two hours.");
            // A picture is attached before posting, so the stored question must carry a
            // featureImage.
            pickImage(a, a.findViewById(R.id.add_image));
            shadowOf(a).clickMenuItem(R.id.post);
            // Posting both opens the new question and finishes the ask screen.
            opened = next(QuestionAnswersActivity.class);
            assertTrue(a.isFinishing());
        }
        List<JsonObject> mine = posts("question", "authorId", me);
        assertEquals(1, mine.size());
        assertEquals("She wakes every two hours.", mine.get(0).get("body").getAsString());
        String image = mine.get(0).get("featureImage").getAsString();
        // The picture was uploaded to the server, and the question refers to it by a URL under
        // /files/ on that server; image is the assertion message if this fails.
        assertTrue(image, image.startsWith(Backend.server().url() + "/files/"));

        try (ActivityController<QuestionAnswersActivity> c = Robolectric.buildActivity(QuestionAnswersActivity.class, opened).setup()) {
            QuestionAnswersActivity q = c.get();
            RecyclerView list = q.findViewById(R.id.answers_list);
            Backend.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
            View header = row(list, 0);
            assertEquals("How long should a six month old sleep at night?", ((TextView) header.findViewById(R.id.title)).getText().toString());
            // The header's edit button opens the ask screen again, filled with the stored title
            // and details.
            header.findViewById(R.id.edit).performClick();
            Intent edit = next(AskQuestionActivity.class);
            try (ActivityController<AskQuestionActivity> e = Robolectric.buildActivity(AskQuestionActivity.class, edit).setup()) {
                AskQuestionActivity a = e.get();
                Backend.waitForFrames(() -> Backend.onScreen(a.findViewById(R.id.question_title)));
                assertTrue(Backend.onScreen(a.findViewById(R.id.question_detail)));
                assertEquals("How long should a six month old sleep at night?", ((TextView) a.findViewById(R.id.question_title)).getText().toString());
                assertEquals("She wakes every two hours.", ((TextView) a.findViewById(R.id.question_detail)).getText().toString());
                ((TextView) a.findViewById(R.id.question_detail)).setText("She wakes every three hours.");
                shadowOf(a).clickMenuItem(R.id.post);
                Backend.waitFor(a::isFinishing);
            }
            // The update reaches the server after the edit screen finishes, so the stored body is
            // polled for.
            Backend.waitFor(() -> "She wakes every three hours.".equals(
                    Backend.server().get("posts", mine.get(0).get("id").getAsString()).get("body").getAsString()));
        }
    }

    @Test
    public void searchBeforeAskingGoesOnAfterAFailedSearch() throws Exception {
        String other = seedUser("Meera Iyer", "9111111232");
        seedPost("{\"type\":\"question\",\"title\":\"Night wakings at six months?\",\"authorId\":\"" + other + "\"}");
        Backend.login("Asha Rao", "9000000232", true);
        JsonObject config = new JsonObject();
        // Question search is switched on through the server config; the outer finally puts an
        // empty config back so later tests run without it.
        config.addProperty("enableQuestionSearch", true);
        Backend.server().setConfig(config);
        try {
            Intent ask;
            try (ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup()) {
                // Waits for the app to have fetched the config with search on before opening the
                // ask screen.
                Backend.waitFor(() -> Config.getConfig() != null && Config.getConfig().enableQuestionSearch);
                home.get().findViewById(R.id.fab).performClick();
                ask = next(AskQuestionActivity.class);
            }
            try (ActivityController<AskQuestionActivity> c = Robolectric.buildActivity(AskQuestionActivity.class, ask).setup()) {
                AskQuestionActivity a = c.get();
                TextView search = a.findViewById(R.id.search_question_text);
                RecyclerView found = a.findViewById(R.id.search_suggestions_list);
                // A search that fails while the server is down does not stop the searches typed after it.
                int port = Integer.parseInt(Backend.server().url().replaceAll(".*:", ""));
                Backend.server().stop();
                try {
                    search.setText("night wakings");
                    // The failed search is over once the progress bar is no longer visible.
                    Backend.waitFor(() -> a.findViewById(R.id.search_progress_bar).getVisibility() != View.VISIBLE);
                } finally {
                    // Restarting in finally keeps the server up for the rest of this test and for
                    // later tests, even if the wait fails.
                    Backend.server().start(port);
                }
                search.setText("wakings at six");
                // Only the seeded question matches this text, so a single suggestion shows that
                // searching works again after the failure.
                Backend.waitFor(() -> found.getAdapter().getItemCount() == 1);
            }
        } finally {
            Backend.server().setConfig(new JsonObject());
        }
    }

    @Test
    public void viewQuestionWithAnswersAndSimilarQuestion() {
        String other = seedUser("Meera Iyer", "9111111241");
        String q = seedPost("{\"type\":\"question\",\"title\":\"Molar eruption?\",\"body\":\"Mild fever since yesterday.\",\"authorId\":\"" + other + "\"}");
        seedPost("{\"type\":\"answer\",\"questionId\":\"" + q + "\",\"authorId\":\"" + other + "\",\"body\":\"A mild temperature is common while teething.\"}");
        seedPost("{\"type\":\"answer\",\"questionId\":\"" + q + "\",\"authorId\":\"" + other + "\",\"body\":\"See a doctor if it passes 38 degrees.\"}");
        // A second question with a similar title, expected to be the only entry in the
        // similar-questions list.
        seedPost("{\"type\":\"question\",\"title\":\"Molar eruption gel?\",\"authorId\":\"" + other + "\"}");
        Backend.login("Asha Rao", "9000000241", true);
        try (ActivityController<QuestionAnswersActivity> c = openQuestion(q)) {
            RecyclerView list = c.get().findViewById(R.id.answers_list);
            // Four rows: the question header, the two answers in the order they were seeded, and a
            // last row holding the similar-questions list.
            assertEquals(4, list.getAdapter().getItemCount());
            assertEquals("2 answers", ((TextView) row(list, 0).findViewById(R.id.answers)).getText().toString());
            assertEquals("A mild temperature is common while teething.", ((TextView) row(list, 1).findViewById(R.id.body)).getText().toString());
            assertEquals("See a doctor if it passes 38 degrees.", ((TextView) row(list, 2).findViewById(R.id.body)).getText().toString());
            RecyclerView similar = row(list, 3).findViewById(R.id.suggested_items_list);
            assertEquals(1, similar.getAdapter().getItemCount());
        }
    }

    @Test
    public void followAndUnfollowQuestion() {
        String other = seedUser("Meera Iyer", "9111111251");
        String q = seedPost("{\"type\":\"question\",\"title\":\"When do babies start crawling usually?\",\"authorId\":\"" + other + "\"}");
        Backend.login("Asha Rao", "9000000251", true);
        try (ActivityController<QuestionAnswersActivity> c = openQuestion(q)) {
            RecyclerView list = c.get().findViewById(R.id.answers_list);
            TextView follows = row(list, 0).findViewById(R.id.follows);
            // The label holds the follow state and count: "Follow | 0" before following and "
            // Following | 1", with a leading space, after.
            assertEquals("Follow | 0", follows.getText().toString());
            follows.performClick();
            // The screen reloads the question on resume: once the server has the follow.
            Backend.waitFor(() -> Feeds.asUser("questions/" + q).get("isLiked").getAsBoolean());
            c.pause().resume();
            Backend.waitFor(() -> " Following | 1".equals(((TextView) row(list, 0).findViewById(R.id.follows)).getText().toString()));
            row(list, 0).findViewById(R.id.follows).performClick();
            // A second click unfollows, so the isLiked flag read through Feeds.asUser goes back to
            // false.
            Backend.waitFor(() -> !Feeds.asUser("questions/" + q).get("isLiked").getAsBoolean());
            c.pause().resume();
            Backend.waitFor(() -> "Follow | 0".equals(((TextView) row(list, 0).findViewById(R.id.follows)).getText().toString()));
        }
    }

    @Test
    public void writeAnswerThenEditItOnceTooShort() {
        String other = seedUser("Meera Iyer", "9111111261");
        String q = seedPost("{\"type\":\"question\",\"title\":\"How to get a toddler to eat greens?\",\"authorId\":\"" + other + "\"}");
        String me = Backend.login("Asha Rao", "9000000261", true);
        try (ActivityController<QuestionAnswersActivity> c = openQuestion(q)) {
            QuestionAnswersActivity qa = c.get();
            RecyclerView list = qa.findViewById(R.id.answers_list);
            qa.findViewById(R.id.btn_add_answer).performClick();
            // The question screen is paused and stopped while the write screen is in front, then
            // restarted and resumed afterwards, as it would be on returning.
            c.pause().stop();
            try (ActivityController<WriteAnswerActivity> w = Robolectric.buildActivity(WriteAnswerActivity.class, next(WriteAnswerActivity.class)).setup()) {
                WriteAnswerActivity a = w.get();
                ((TextView) a.findViewById(R.id.answer)).setText("Mix spinach into pancakes; she never notices.");
                shadowOf(a).clickMenuItem(R.id.post);
                Backend.waitFor(a::isFinishing);
            }
            c.restart().resume();
            List<JsonObject> mine = posts("answer", "authorId", me);
            assertEquals(1, mine.size());
            assertEquals(q, mine.get(0).get("questionId").getAsString());
            // Once this user has answered, the add-answer bar is hidden.
            assertEquals(View.GONE, qa.findViewById(R.id.add_answer_layout).getVisibility());

            // Three rows, as in viewQuestionWithAnswersAndSimilarQuestion but with one answer;
            // position 1 is the answer just written.
            Backend.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
            row(list, 1).findViewById(R.id.edit).performClick();
            try (ActivityController<WriteAnswerActivity> w = Robolectric.buildActivity(WriteAnswerActivity.class, next(WriteAnswerActivity.class)).setup()) {
                WriteAnswerActivity a = w.get();
                TextView answer = a.findViewById(R.id.answer);
                assertEquals("Mix spinach into pancakes; she never notices.", answer.getText().toString());
                answer.setText("Spinach pancakes.");
                shadowOf(a).clickMenuItem(R.id.post);
                // The shortened text is rejected with an error on the field, and the next
                // assertion checks that the stored body kept its old text.
                assertEquals("Write your answer first", String.valueOf(answer.getError()));
                assertEquals("Mix spinach into pancakes; she never notices.",
                        Backend.server().get("posts", mine.get(0).get("id").getAsString()).get("body").getAsString());
                answer.setText("Spinach pancakes work, and so do green smoothies.");
                shadowOf(a).clickMenuItem(R.id.post);
                Backend.waitFor(a::isFinishing);
            }
            assertEquals("Spinach pancakes work, and so do green smoothies.",
                    Backend.server().get("posts", mine.get(0).get("id").getAsString()).get("body").getAsString());
        }
    }

    @Test
    public void reportOthersAnswerAndDeleteMine() {
        String other = seedUser("Meera Iyer", "9111111271");
        String me = Backend.login("Asha Rao", "9000000271", true);
        // Seeded after login, because the logged-in user's id is needed as the author of one of
        // the answers.
        String q = seedPost("{\"type\":\"question\",\"title\":\"Best age to start swimming lessons?\",\"authorId\":\"" + other + "\"}");
        String theirs = seedPost("{\"type\":\"answer\",\"questionId\":\"" + q + "\",\"authorId\":\"" + other + "\",\"body\":\"Buy my swimming course now!\"}");
        String mine = seedPost("{\"type\":\"answer\",\"questionId\":\"" + q + "\",\"authorId\":\"" + me + "\",\"body\":\"Ours started at four, it went fine.\"}");
        try (ActivityController<QuestionAnswersActivity> c = openQuestion(q)) {
            QuestionAnswersActivity qa = c.get();
            RecyclerView list = qa.findViewById(R.id.answers_list);
            // Row 1 is the other user's answer, and the first entry of its menu reports it.
            row(list, 1).findViewById(R.id.report).performClick();
            clickPopupItem(0);
            Backend.waitFor(() -> "Answer reported".equals(Backend.snackbar(qa)));
            // Takes the newest row of the reports table, since the table may also hold rows from
            // other tests.
            JsonObject report = Backend.server().all("reports").get(Backend.server().all("reports").size() - 1);
            assertEquals(theirs, report.get("itemId").getAsString());
            assertEquals(me, report.get("reportedBy").getAsString());

            // Row 2 is this user's own answer, where the same first menu entry deletes it instead.
            row(list, 2).findViewById(R.id.report).performClick();
            clickPopupItem(0);
            Backend.waitFor(() -> "Answer deleted".equals(Backend.snackbar(qa)));
            assertEquals(null, Backend.server().get("posts", mine));
            // The list drops from four rows to three once the answer is removed.
            assertEquals(3, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void askerGivesFeedbackOnAnswers() {
        String other = seedUser("Meera Iyer", "9111111281");
        String me = Backend.login("Asha Rao", "9000000281", true);
        // showFeedback on a question the logged-in user asked adds a feedback card to the list.
        String q = seedPost("{\"type\":\"question\",\"title\":\"Why does my baby cry every evening?\",\"authorId\":\"" + me + "\",\"showFeedback\":true}");
        seedPost("{\"type\":\"answer\",\"questionId\":\"" + q + "\",\"authorId\":\"" + other + "\",\"body\":\"It may be the witching hour.\"}");
        try (ActivityController<QuestionAnswersActivity> c = openQuestion(q)) {
            QuestionAnswersActivity qa = c.get();
            RecyclerView list = qa.findViewById(R.id.answers_list);
            // Position 2 is the feedback card, after the header and the single answer.
            View card = row(list, 2);
            card.findViewById(R.id.feedback_no_text).performClick();
            // The reason choices appear only after answering no, so they are awaited before being
            // clicked.
            Backend.waitFor(() -> card.findViewById(R.id.not_relevant) != null);
            card.findViewById(R.id.not_relevant).performClick();
            card.findViewById(R.id.not_in_time).performClick();
            card.findViewById(R.id.feedback_submit).performClick();
            Backend.waitFor(() -> card.findViewById(R.id.feedback_finish) != null);
            ((TextView) card.findViewById(R.id.search_question_text)).setText("Answers came after a week.");
            card.findViewById(R.id.feedback_finish).performClick();
            Backend.waitFor(() -> qa.getSupportFragmentManager().findFragmentByTag("feedbackCompletedDialog") != null);
            Backend.waitFor(() -> Backend.server().all("feedback").stream().anyMatch(f -> f.has("longFeedback")));
            assertEquals(3, list.getAdapter().getItemCount());
        }
        JsonObject last = null;
        // Keeps the last feedback row for this question, the one the final step completed with
        // longFeedback.
        for (JsonObject f : Backend.server().all("feedback")) if (q.equals(f.get("questionId").getAsString())) last = f;
        assertEquals("no", last.get("satisfied").getAsString());
        assertEquals("Answers came after a week.", last.get("longFeedback").getAsString());
        // Both chosen reasons are stored as a JSON array held in a string, in the order they were
        // clicked.
        assertEquals("[\"Not relevant\",\"Did not come in time\"]", last.get("reasons").getAsString());
        assertEquals(me, last.get("authorId").getAsString());
    }

    @Test
    public void myQuestionsListsOnlyMine() {
        String other = seedUser("Meera Iyer", "9111111291");
        String me = Backend.login("Asha Rao", "9000000291", true);
        // publishedAt sets the order of the list, with the later question expected first.
        seedPost("{\"type\":\"question\",\"title\":\"Which stroller is best for city walks?\",\"authorId\":\"" + me + "\",\"publishedAt\":\"2024-03-01T10:00:00.000Z\"}");
        seedPost("{\"type\":\"question\",\"title\":\"Someone else's question about sleep?\",\"authorId\":\"" + other + "\"}");
        seedPost("{\"type\":\"question\",\"title\":\"How many naps at ten months old?\",\"authorId\":\"" + me + "\",\"publishedAt\":\"2024-03-02T10:00:00.000Z\"}");
        try (ActivityController<MyQuestionsListActivity> c = Robolectric.buildActivity(MyQuestionsListActivity.class).setup()) {
            MyQuestionsListActivity a = c.get();
            RecyclerView list = a.findViewById(R.id.my_questions_list);
            Backend.waitFor(() -> list.getAdapter() != null);
            // Only this user's two questions are listed; the other user's question is left out.
            assertEquals(2, list.getAdapter().getItemCount());
            assertEquals("How many naps at ten months old?", ((TextView) row(list, 0).findViewById(R.id.question_title)).getText().toString());
            row(list, 0).performClick();
            Intent open = next(QuestionAnswersActivity.class);
            // A row opens the question screen with the whole Question object wrapped by Parceler
            // under QUESTION_OBJ, not just its id.
            assertEquals("How many naps at ten months old?",
                    ((com.melvidor.care.db.model.Question) org.parceler.Parcels.unwrap(open.getParcelableExtra("QUESTION_OBJ"))).title);
            // The list's floating button also leads to asking a question.
            a.findViewById(R.id.fab).performClick();
            next(AskQuestionActivity.class);
        }
    }

    @Test
    public void askQuestionChecksTitleLengthAndEmptyFormJustCloses() {
        String me = Backend.login("Asha Rao", "9000000232", true);
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), AskQuestionActivity.class);
        try (ActivityController<AskQuestionActivity> c = Robolectric.buildActivity(AskQuestionActivity.class, ask).setup()) {
            AskQuestionActivity a = c.get();
            TextView title = a.findViewById(R.id.question_title);
            // A title of 24 characters, with details filled in, is rejected with an error and the
            // screen stays open.
            title.setText("Twenty-four chars long!!");
            ((TextView) a.findViewById(R.id.question_detail)).setText("Some details");
            shadowOf(a).clickMenuItem(R.id.post);
            assertEquals("Write your question first", String.valueOf(title.getError()));
            assertTrue(!a.isFinishing());
            // With both fields empty, Post just closes the screen.
            title.setText("");
            ((TextView) a.findViewById(R.id.question_detail)).setText("");
            shadowOf(a).clickMenuItem(R.id.post);
            assertTrue(a.isFinishing());
        }
        // Neither attempt stored a question for this user.
        assertEquals(0, posts("question", "authorId", me).size());
    }

    @Test
    public void unknownQuestionShowsErrorView() {
        Backend.login("Asha Rao", "9000000242", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionAnswersActivity.class)
                .putExtra("QUESTION_ID", "nosuchquestion");
        try (ActivityController<QuestionAnswersActivity> c = Robolectric.buildActivity(QuestionAnswersActivity.class, intent).setup()) {
            QuestionAnswersActivity qa = c.get();
            // An id the server does not know brings up the no-internet view and hides the
            // add-answer bar.
            Backend.waitFor(() -> qa.findViewById(R.id.no_internet_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, qa.findViewById(R.id.add_answer_layout).getVisibility());
        }
    }
}
