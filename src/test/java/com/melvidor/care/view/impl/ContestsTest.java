/*
 * Drives the contest screens under Robolectric and checks what they show and what the server
 * stores. Contests are seeded as posts of type contest whose start and end are set relative to now
 * with days, so each one's status (upcoming, ongoing or completed) follows from its offsets.
 * Entries are seeded as submissions. The tests reuse CommunityQuestionsTest's helpers for seeding,
 * reaching rows and following started activities, and openFromList returns the intent the list
 * screen starts for a given contest.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Contests: browse them, preview and join an upcoming one, follow a running or finished one (info, entries,
 * likes, winners), submit and edit an entry and give the prize delivery address. Contests and other users' entries are
 * seeded through the stand-in server's admin side.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestsTest {

    /**
     * Calls Backend.server() once before any test, so whatever it sets up is done before the first
     * activity is built.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Formats now plus offset days as a UTC ISO-8601 time with milliseconds, the form used for the
     * seeded times. 86400000L is one day in milliseconds, and the long literal keeps the product
     * from overflowing int; days(-2) is 172800000 ms before now.
     */
    static String days(int offset) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /**
     * extra is placed right after endAt inside the JSON object, so it must be empty or start with
     * a comma, as the prizes list in finishedContestShowsWinners does.
     */
    static String contest(String title, int startDays, int endDays, String extra) {
        return CommunityQuestionsTest.seedPost("{\"type\":\"contest\",\"title\":\"" + title + "\",\"body\":\"<p>Share a photo.</p>\",\"startAt\":\""
                + days(startDays) + "\",\"endAt\":\"" + days(endDays) + "\"" + extra + "}");
    }

    /**
     * Seeds an entry for contestId by authorId, published now.
     */
    static String entry(String contestId, String authorId, String body) {
        return CommunityQuestionsTest.seedPost("{\"type\":\"submission\",\"contestId\":\"" + contestId + "\",\"authorId\":\"" + authorId
                + "\",\"body\":\"" + body + "\",\"publishedAt\":\"" + days(0) + "\"}");
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The contest list's row showing a title. */
    static View contestRow(RecyclerView list, String title) {
        // Visits every adapter position, scrolling each into view through row, and fails the test
        // if no row has that title.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = CommunityQuestionsTest.row(list, i);
            if (title.equals(text(row, R.id.title_contest))) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Opens the list, clicks the contest's row and returns the intent that click started; the list
     * screen is closed before the caller uses the intent.
     */
    static Intent openFromList(String title) {
        try (ActivityController<ContestListActivity> c = Robolectric.buildActivity(ContestListActivity.class).setup()) {
            RecyclerView list = c.get().findViewById(R.id.contest_list);
            Backend.waitFor(() -> list.getAdapter().getItemCount() > 0);
            View row = contestRow(list, title);
            // Clearing first makes the next started activity the one from this click and not one
            // left from earlier.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            row.performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next;
        }
    }

    @Test
    public void browseContests() {
        Backend.login("Asha Rao", "9000000301", true);
        // Offsets in days: starts in 5 (upcoming), started 2 days ago and ends in 5 (ongoing),
        // ended 3 days ago (completed).
        contest("Upcoming drawing contest", 5, 10, "");
        contest("Ongoing photo contest", -2, 5, "");
        contest("Finished story contest", -10, -3, "");
        try (ActivityController<ContestListActivity> c = Robolectric.buildActivity(ContestListActivity.class).setup()) {
            RecyclerView list = c.get().findViewById(R.id.contest_list);
            // At least three, because the list can also hold contests seeded by other tests.
            Backend.waitFor(() -> list.getAdapter().getItemCount() >= 3);
            assertTrue(text(contestRow(list, "Upcoming drawing contest"), R.id.contest_status).startsWith("Starts on "));
            assertEquals("Ongoing", text(contestRow(list, "Ongoing photo contest"), R.id.contest_status));
            assertEquals("Completed", text(contestRow(list, "Finished story contest"), R.id.contest_status));
            // An upcoming contest opens the preview screen, while a finished one opens the contest
            // screen.
            contestRow(list, "Upcoming drawing contest").performClick();
            CommunityQuestionsTest.next(ContestPreviewActivity.class);
            contestRow(list, "Finished story contest").performClick();
            CommunityQuestionsTest.next(ContestActivity.class);
        }
    }

    @Test
    public void previewAndJoinUpcomingContest() {
        Backend.login("Asha Rao", "9000000311", true);
        String id = contest("Upcoming lullaby contest", 3, 10, "");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ContestPreviewActivity.class).putExtra("CONTEST_ID", id);
        try (ActivityController<ContestPreviewActivity> c = Robolectric.buildActivity(ContestPreviewActivity.class, link).setup()) {
            ContestPreviewActivity a = c.get();
            Backend.waitFor(() -> a.findViewById(R.id.participants_count) != null);
            assertEquals("Upcoming lullaby contest", text(a.findViewById(R.id.contest_container), R.id.title));
            // No one has joined yet, so the count shows 0.
            assertEquals("0", text(a.getWindow().getDecorView(), R.id.participants_count));
            TextView join = a.findViewById(R.id.btn_join_contest);
            assertEquals("Take part", join.getText().toString());
            join.performClick();
            Backend.waitFor(() -> "Joined".equals(join.getText().toString()));
            // Joining shows a dialog fragment tagged "Notify Completed".
            assertTrue(a.getSupportFragmentManager().findFragmentByTag("Notify Completed") != null);
        }
        // A second, new preview screen reads the join back from the server: one participant, and
        // the button still says Joined.
        try (ActivityController<ContestPreviewActivity> c = Robolectric.buildActivity(ContestPreviewActivity.class, link).setup()) {
            ContestPreviewActivity a = c.get();
            Backend.waitFor(() -> a.findViewById(R.id.participants_count) != null);
            assertEquals("1", text(a.getWindow().getDecorView(), R.id.participants_count));
            assertEquals("Joined", text(a.getWindow().getDecorView(), R.id.btn_join_contest));
        }
    }

    @Test
    public void previewOfStartedContestSwitchesToContestScreen() {
        Backend.login("Asha Rao", "9000000312", true);
        String id = contest("Started painting contest", -1, 10, "");
        Intent link = new Intent(RuntimeEnvironment.getApplication(), ContestPreviewActivity.class).putExtra("CONTEST_ID", id);
        try (ActivityController<ContestPreviewActivity> c = Robolectric.buildActivity(ContestPreviewActivity.class, link).setup()) {
            // A preview of a contest that has already started forwards to the contest screen with
            // the Contest object under CONTEST_OBJ and finishes itself.
            Intent next = CommunityQuestionsTest.next(ContestActivity.class);
            assertTrue(c.get().isFinishing());
            assertEquals(id, ((com.melvidor.care.db.model.Contest) org.parceler.Parcels.unwrap(next.getParcelableExtra("CONTEST_OBJ"))).remote_id);
        }
    }

    @Test
    public void followRunningContestEntriesAndLikes() {
        String other = CommunityQuestionsTest.seedUser("Meera Iyer", "9111111321");
        Backend.login("Asha Rao", "9000000321", true);
        String id = contest("Ongoing smile contest", -2, 5, "");
        entry(id, other, "My son's first smile, at six weeks.");
        entry(id, other, "Grandma made her laugh out loud.");
        Intent open = openFromList("Ongoing smile contest");
        try (ActivityController<ContestActivity> c = Robolectric.buildActivity(ContestActivity.class, open).setup()) {
            ContestActivity a = c.get();
            Backend.waitFor(() -> a.findViewById(R.id.days_count) != null);
            assertEquals("Ongoing smile contest", text(a.getWindow().getDecorView(), R.id.title_toolbar));
            assertEquals("Take part", text(a.getWindow().getDecorView(), R.id.btn_bottom_bar));
            ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
            RecyclerView entries = a.findViewById(R.id.submission_list);
            // Three rows for two entries: position 0 is a summary row with the participant count,
            // followed by the entries.
            Backend.waitFor(() -> entries.getAdapter().getItemCount() == 3);
            assertEquals("2", text(CommunityQuestionsTest.row(entries, 0), R.id.participants_count));
            View first = CommunityQuestionsTest.row(entries, 1);
            // Position 1 is expected to show the entry seeded second.
            assertEquals("Grandma made her laugh out loud.", text(first, R.id.body));
            first.findViewById(R.id.like).performClick();
            // Liking raises the like count to 1; after pausing and resuming, the count must still
            // be 1.
            Backend.waitFor(() -> "1".equals(text(CommunityQuestionsTest.row(entries, 1), R.id.like)));
            c.pause().resume();
            Backend.waitFor(() -> true);
            assertEquals("1", text(CommunityQuestionsTest.row(entries, 1), R.id.like));
        }
    }

    @Test
    public void finishedContestShowsWinners() {
        String other = CommunityQuestionsTest.seedUser("Meera Iyer", "9111111322");
        Backend.login("Asha Rao", "9000000322", true);
        String id = contest("Finished cake contest", -10, -2,
                ",\"prizes\":[{\"title\":\"First prize\",\"winners\":[{\"id\":\"" + other + "\",\"name\":\"Meera Iyer\"}]}]");
        entry(id, other, "A three-layer carrot cake.");
        Intent open = openFromList("Finished cake contest");
        try (ActivityController<ContestActivity> c = Robolectric.buildActivity(ContestActivity.class, open).setup()) {
            ContestActivity a = c.get();
            // A finished contest hides the bottom bar, so no entry can be started from it.
            assertEquals(View.GONE, a.findViewById(R.id.bottom_bar).getVisibility());
            ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
            RecyclerView winners = a.findViewById(R.id.winner_list);
            Backend.waitFor(() -> winners.getAdapter().getItemCount() == 1);
            View row = CommunityQuestionsTest.row(winners, 0);
            assertEquals("Meera Iyer", text(row, R.id.user_name));
            // The prize title is shown in the row's bio field.
            assertEquals("First prize", text(row, R.id.user_bio));
        }
    }

    @Test
    public void submitEntryGiveAddressThenEditEntry() {
        String me = Backend.login("Asha Rao", "9000000331", true);
        String id = contest("Ongoing recipe contest", -1, 6, "");
        Intent open = openFromList("Ongoing recipe contest");
        try (ActivityController<ContestActivity> c = Robolectric.buildActivity(ContestActivity.class, open).setup()) {
            ContestActivity a = c.get();
            a.findViewById(R.id.btn_bottom_bar).performClick();
            Intent write = CommunityQuestionsTest.next(WriteSubmissionActivity.class);
            // The contest screen is paused and stopped while the write screen is in front.
            c.pause().stop();
            try (ActivityController<WriteSubmissionActivity> w = Robolectric.buildActivity(WriteSubmissionActivity.class, write).setup()) {
                WriteSubmissionActivity s = w.get();
                TextView body = s.findViewById(R.id.submission);
                body.setText("Ragi porridge");
                shadowOf(s).clickMenuItem(R.id.post);
                // The short entry gets an error on the field and is not posted.
                assertEquals("Write your entry first", String.valueOf(body.getError()));
                body.setText("Ragi porridge with banana and a pinch of cardamom.");
                shadowOf(s).clickMenuItem(R.id.post);
                Backend.waitFor(s::isFinishing);
                // A successful post finishes the write screen with RESULT_OK.
                assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
            }
            List<JsonObject> mine = CommunityQuestionsTest.posts("submission", "authorId", me);
            assertEquals(1, mine.size());
            assertEquals(id, mine.get(0).get("contestId").getAsString());
            // That result is handed to the contest screen here, and on resuming it goes on to ask
            // for the prize delivery address.
            shadowOf(a).receiveResult(write, Activity.RESULT_OK, null);
            c.restart().resume();

            try (ActivityController<AddressActivity> ad = Robolectric.buildActivity(AddressActivity.class, CommunityQuestionsTest.next(AddressActivity.class)).setup()) {
                AddressActivity s = ad.get();
                ((TextView) s.findViewById(R.id.name)).setText("Asha Rao");
                ((TextView) s.findViewById(R.id.phone)).setText("9000000331");
                ((TextView) s.findViewById(R.id.email_id)).setText("asha@example.com");
                ((TextView) s.findViewById(R.id.address)).setText("12 Lake Road, Pune");
                TextView pin = s.findViewById(R.id.pin_code);
                // A five-digit PIN gets an error; the six-digit 411001 is then accepted.
                pin.setText("41100");
                shadowOf(s).clickMenuItem(R.id.menu_saved);
                assertEquals("Enter a valid PIN code", String.valueOf(pin.getError()));
                pin.setText("411001");
                shadowOf(s).clickMenuItem(R.id.menu_saved);
                Backend.waitFor(s::isFinishing);
            }
            // The address is stored on the user's row as contestAddress, and the user object
            // returned by CareServiceHelper.getUser() carries the new PIN too.
            JsonObject address = Backend.server().get("users", me).getAsJsonObject("contestAddress");
            assertEquals("411001", address.get("pinCode").getAsString());
            assertEquals("12 Lake Road, Pune", address.get("fullAddress").getAsString());
            assertEquals("411001", CareServiceHelper.getUser().contestAddress.pinCode);

            // Once the address is saved, the bottom bar thanks the user instead of offering to
            // take part.
            Backend.waitFor(() -> "Thank you for taking part".equals(text(a.getWindow().getDecorView(), R.id.btn_bottom_bar)));
            ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
            RecyclerView entries = a.findViewById(R.id.submission_list);
            // Two rows: the summary row and this user's entry.
            Backend.waitFor(() -> entries.getAdapter().getItemCount() == 2);
            CommunityQuestionsTest.row(entries, 1).findViewById(R.id.edit).performClick();
            try (ActivityController<WriteSubmissionActivity> w = Robolectric.buildActivity(WriteSubmissionActivity.class,
                    CommunityQuestionsTest.next(WriteSubmissionActivity.class)).setup()) {
                WriteSubmissionActivity s = w.get();
                TextView body = s.findViewById(R.id.submission);
                assertEquals("Ragi porridge with banana and a pinch of cardamom.", body.getText().toString());
                body.setText("Ragi porridge with banana, jaggery and cardamom.");
                shadowOf(s).clickMenuItem(R.id.post);
                Backend.waitFor(s::isFinishing);
            }
            assertEquals("Ragi porridge with banana, jaggery and cardamom.",
                    Backend.server().get("posts", mine.get(0).get("id").getAsString()).get("body").getAsString());
        }
    }

    @Test
    public void entryForContestThatHasEndedShowsServerMessage() {
        String me = Backend.login("Asha Rao", "9000000332", true);
        String id = contest("Ended poem contest", -5, -1, "");
        com.melvidor.care.db.model.Submission fresh = new com.melvidor.care.db.model.Submission();
        fresh.contestId = id;
        // Builds the write screen's intent directly, with a new Submission for the ended contest.
        Intent write = new Intent(RuntimeEnvironment.getApplication(), WriteSubmissionActivity.class)
                .putExtra("SUBMISSION_OBJ", org.parceler.Parcels.wrap(fresh)).putExtra("position", -1);
        try (ActivityController<WriteSubmissionActivity> w = Robolectric.buildActivity(WriteSubmissionActivity.class, write).setup()) {
            WriteSubmissionActivity s = w.get();
            ((TextView) s.findViewById(R.id.submission)).setText("Little feet on a cold floor, morning comes.");
            shadowOf(s).clickMenuItem(R.id.post);
            // The server refuses the entry and its message is shown in a snackbar, while the form
            // stays open and visible.
            Backend.waitFor(() -> "This contest is not taking entries".equals(Backend.snackbar(s)));
            assertTrue(!s.isFinishing());
            assertEquals(View.VISIBLE, s.findViewById(R.id.submission_layout).getVisibility());
        }
        // No entry was stored for this user.
        assertEquals(0, CommunityQuestionsTest.posts("submission", "authorId", me).size());
    }
}
