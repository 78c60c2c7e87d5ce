/*
 * Inserts a second user straight into the server, a question by the logged-in user, and the second
 * user's answer to it. It then opens the second user's profile and checks that it shows the name
 * and the answered question. Following shows the followed toast and lists the logged-in user on
 * the followers screen opened from the count, and following again shows the unfollow toast.
 * Reporting shows a snackbar and leaves a report on the server naming both the profile and the
 * reporter. Each step waits on the message it causes before the next one starts.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.db.model.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** View another parent's profile: answers, follow and unfollow, followers, report. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Before
    public void freshInstall() {
        Backend.freshInstall();
    }

    @Test
    public void followUnfollowAndReportAnotherParentWhoseAnswersAreListed() {
        String me = Backend.login("Asha Rao", "9811100040", true);
        JsonObject ravi = new JsonObject();
        ravi.addProperty("name", "Ravi Kumar");
        ravi.addProperty("username", "9811100041");
        // Inserting through the server yields the id used for the intent and for the report check.
        String raviId = Backend.server().insert("users", ravi).get("id").getAsString();
        JsonObject question = new JsonObject();
        question.addProperty("type", "question");
        question.addProperty("title", "When do babies start teething?");
        question.addProperty("authorId", me);
        question.addProperty("publishedAt", "2024-05-01T10:00:00.000Z");
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "answer");
        // The answer points at the question by the id the server gave on insert, so the question
        // must be inserted first.
        answer.addProperty("questionId", Backend.server().insert("posts", question).get("id").getAsString());
        answer.addProperty("authorId", raviId);
        answer.addProperty("body", "Around six months.");
        Backend.server().insert("posts", answer);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(User.USER_ID, raviId);
        try (ActivityController<UserProfileActivity> c = Robolectric.buildActivity(UserProfileActivity.class, intent).setup()) {
            UserProfileActivity profile = c.get();
            RecyclerView list = profile.findViewById(R.id.user_activity_list);
            // The profile list must show both the user's name and the question their answer
            // belongs to.
            Backend.waitForFrames(() -> Backend.shows(list, "Ravi Kumar") && Backend.shows(list, "When do babies start teething?"));

            shadowOf(profile).clickMenuItem(R.id.follow);
            Backend.waitFor(() -> profile.getString(R.string.followed).equals(ShadowToast.getTextOfLatestToast()));
            // The followers count is tapped in the list, and the started intent is replayed to
            // build FollowListActivity, where the logged-in user must now appear.
            list.findViewById(R.id.followers_count_view).performClick();
            Intent followers = shadowOf(profile).getNextStartedActivity();
            try (ActivityController<FollowListActivity> f = Robolectric.buildActivity(FollowListActivity.class, followers).setup()) {
                Backend.waitForFrames(() -> Backend.shows(f.get().findViewById(R.id.follow_list), "Asha Rao"));
            }

            // The same menu item toggles, so a second tap unfollows.
            shadowOf(profile).clickMenuItem(R.id.follow);
            Backend.waitFor(() -> profile.getString(R.string.unfollow).equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(profile).clickMenuItem(R.id.report);
            Backend.waitFor(() -> profile.getString(R.string.user_reported).equals(Backend.snackbar(profile)));
            boolean reported = false;
            // Any report on the shared server that matches both the profile id and the reporter
            // counts; all other reports are ignored.
            for (JsonObject report : Backend.server().all("reports")) {
                reported |= raviId.equals(report.get("itemId").getAsString()) && me.equals(report.get("reportedBy").getAsString());
            }
            assertTrue(reported);
        }
    }
}
