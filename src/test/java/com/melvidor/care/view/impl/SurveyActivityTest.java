/*
 * Publishes two polls, one with options and one taking text, plus a survey listing both, then
 * opens the survey through a deep link routed by DeepLinkActivity. The test answers the first
 * poll, is refused an empty text answer with a snackbar, submits a text answer and sees the
 * completed state. The server must then hold exactly two responses for this survey: the option
 * answer first, and the text answer last, marked completed and authored by the logged-in user.
 */
package com.melvidor.care.view.impl;

import static com.melvidor.care.view.impl.Feeds.id;
import static com.melvidor.care.view.impl.Feeds.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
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

import java.util.List;
import java.util.stream.Collectors;

/** Answer a full survey opened from a link (an empty text answer is refused). */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @Test
    public void surveyFromALinkTakesEachAnswerAndEndsCompleted() {
        String me = Backend.login("Kavya Shah", "9812000040", true);
        JsonObject first = publish("{\"type\":\"poll\",\"title\":\"Do you breastfeed?\",\"pollType\":\"option\","
                + "\"endAt\":\"2099-01-01T00:00:00.000Z\",\"options\":[{\"name\":\"Yes\"},{\"name\":\"No\"}]}");
        JsonObject second = publish("{\"type\":\"poll\",\"title\":\"What helped most?\",\"pollType\":\"text\","
                + "\"endAt\":\"2099-01-01T00:00:00.000Z\"}");
        // The survey refers to the polls by their server ids, in the order they are asked.
        JsonObject survey = publish("{\"type\":\"survey\",\"title\":\"Feeding survey\",\"pollIds\":[\"" + id(first) + "\",\"" + id(second) + "\"]}");

        // The link's last path segment carries the survey id, and the router starts SurveyActivity
        // from it.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.melvidor.care://www.careapp.example/survey/" + id(survey)));
        try (ActivityController<DeepLinkActivity> router = Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
             ActivityController<SurveyActivity> c = Feeds.started(router.get(), SurveyActivity.class)) {
            SurveyActivity screen = c.get();
            TextView title = screen.findViewById(R.id.poll_title);
            Backend.waitFor(() -> "Do you breastfeed?".equals(title.getText().toString()));
            // A tap on activeProgress moves past the first poll; the response saved for it is
            // checked below as Yes.
            screen.findViewById(R.id.activeProgress).performClick();
            Backend.waitFor(() -> "What helped most?".equals(title.getText().toString()));

            // Submitting with the text box empty is refused with a snackbar, and the screen stays
            // on the same poll.
            screen.findViewById(R.id.submit).performClick();
            assertEquals("Write an answer before you submit", Backend.snackbar(screen));
            ((TextView) screen.findViewById(R.id.answer_body)).setText("Skin to skin");
            screen.findViewById(R.id.submit).performClick();
            Backend.waitFor(() -> screen.findViewById(R.id.completed_text).isShown());
            // The counter still reads 2 of 2 once the survey is completed.
            assertEquals("Question 2 of 2", ((TextView) screen.findViewById(R.id.poll_count)).getText().toString());
        }
        // Responses are kept only when their surveyId matches this survey, and those without the
        // field are skipped, since the shared server holds responses from other tests and runs.
        List<JsonObject> mine = Backend.server().all("pollResponses").stream()
                .filter(r -> id(survey).equals(r.has("surveyId") ? r.get("surveyId").getAsString() : null))
                .collect(Collectors.toList());
        assertEquals(2, mine.size());
        assertEquals("Yes", mine.get(0).get("name").getAsString());
        assertEquals("Skin to skin", mine.get(1).get("name").getAsString());
        assertTrue(mine.get(1).get("isCompleted").getAsBoolean());
        assertEquals(me, mine.get(1).get("authorId").getAsString());
    }
}
