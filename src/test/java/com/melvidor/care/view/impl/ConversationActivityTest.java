/*
 * Drives ConversationActivity under Robolectric against the Backend test server, with a second
 * MQTT client for the other parent that publishes JSON packets to the user's topic and collects
 * what it receives in an inbox list. Each test registers that parent, logs the user in and opens
 * the screen through openChatWith. It then alternates peer packets and UI actions, polling the
 * inbox, the views and the DBFlow tables until the expected state appears. The helpers find,
 * stored, conversation and blocked read back packets and rows. The peer client is disconnected in
 * a finally block so it does not outlive its test.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.User_Table;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.db.model.chat.Conversation_Table;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.ConvMessage_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Chat with another parent through the broker, and manage the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * Runs once before any test in the class, so the server the helpers query is obtained before
     * the first registration or login.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /** Opens the conversation with a user as a profile or a suggestion does, with the chat connected. */
    private static ActivityController<ConversationActivity> openChatWith(String userId) {
        // The chat is connected before any activity is built.
        Backend.connectChat();
        // Fetches the user record by id from the server and turns it into the User that
        // navigateWithUser receives.
        User user = CareServiceHelper.ensureGson().a(Backend.server().get("users", userId).toString(), User.class);
        // navigateWithUser needs a launching activity; a bare Activity serves, and the intent it
        // starts is captured rather than followed.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationActivity.navigateWithUser(profile, user, "User Profile Activity", "User Profile Activity");
        // The start may come after asynchronous work, so this polls until an intent is queued.
        Backend.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent conversation = shadowOf(profile).getNextStartedActivity();
        // Empties the application's started-activity queue so the captured intent cannot show up
        // again in the tests' later started-activity checks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The captured intent builds and sets up the real screen; the caller owns the controller
        // and closes it with try-with-resources.
        return Robolectric.buildActivity(ConversationActivity.class, conversation).setup();
    }

    /**
     * Publishes at QoS 1, not retained, with the JSON encoded as UTF-8.
     */
    private static void publish(MqttClient peer, String topic, String json) throws Exception {
        peer.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /**
     * Returns the first inbox packet whose "t" equals type and whose field, read as a string,
     * equals value, or null if none matches. Numbers compare by their text: find(inbox, "u", "ty",
     * "0") matches {"t":"u","ty":0}. Every entry must be a JSON object with a "t" member.
     */
    private static JsonObject find(List<String> inbox, String type, String field, String value) {
        for (String json : inbox) {
            JsonObject p = new JsonParser().parse(json).getAsJsonObject();
            if (type.equals(p.get("t").getAsString()) && p.has(field) && value.equals(p.get(field).getAsString())) return p;
        }
        return null;
    }

    /** Publishes the peer's typing until the screen shows it: the app's client is then connected and subscribed. */
    private static void awaitTyping(MqttClient peer, String peerId, String me, TextView status) {
        // A one-element array lets the lambda update the last publish time; starting at 0 makes
        // the first poll publish at once.
        long[] last = {0};
        Backend.waitFor(() -> {
            // Republishes at most every 300 ms, so a packet sent before the app subscribed is
            // repeated without flooding the broker.
            if (System.currentTimeMillis() - last[0] > 300) {
                last[0] = System.currentTimeMillis();
                try {
                    publish(peer, me + "/m", "{\"t\":\"t\",\"ty\":true,\"f\":\"" + peerId + "\",\"to\":\"" + me + "\"}");
                } catch (Exception e) {
                    // The lambda cannot throw checked exceptions, so a publish failure is rethrown
                    // unchecked and ends the wait.
                    throw new IllegalStateException(e);
                }
            }
            // Compares with the single ellipsis character, not three dots.
            return "Typing\u2026".equals(status.getText().toString());
        });
    }

    /** Whether the row of the message shows the "sent" tick beside its time. */
    private static boolean sentTick(View list) {
        // findViewById on the list returns the first matching row, so only that row's tick is
        // checked.
        View time = list.findViewById(R.id.timestamp_text_view);
        // Index 2 of getCompoundDrawables is the end-side drawable; the shadow records which
        // resource created it.
        return shadowOf(((TextView) time).getCompoundDrawables()[2]).getCreatedFromResId() == R.drawable.vector_sent_confirmed_16dp;
    }

    private static ConvMessage stored(String text) {
        // Returns null when no stored message has exactly this text.
        return new Select().from(ConvMessage.class).where(ConvMessage_Table.message.eq(text)).querySingle();
    }

    @Test
    public void chatsWithTextAndPhotoReceiptsTypingAndPresence() throws Exception {
        // register returns an array whose index 1 is the user id used in packets; login returns
        // the logged-in user's id, which is also the prefix of the user's topic.
        String[] nisha = Backend.register("Nisha Menon", "9876522201");
        String me = Backend.login("Ravi Kumar", "9876522202", true);
        // Copy-on-write, because packets may be appended while find iterates over the list.
        List<String> inbox = new CopyOnWriteArrayList<>();
        MqttClient peer = Backend.chatPeer(nisha, inbox);
        try (ActivityController<ConversationActivity> c = openChatWith(nisha[1])) {
            ConversationActivity chat = c.get();
            TextView status = chat.findViewById(R.id.contact_status);
            // Typing: the app's client is connected and subscribed once the peer's typing shows.
            awaitTyping(peer, nisha[1], me, status);
            // Ends the peer's typing before the presence exchange.
            publish(peer, me + "/m", "{\"t\":\"t\",\"ty\":false,\"f\":\"" + nisha[1] + "\",\"to\":\"" + me + "\"}");
            // Presence: the screen asks every 15 s; the peer answers online.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            // The app's presence query reaches the peer as a "u" packet with ty 0; only then does
            // the peer answer with ty 1 and o true.
            Backend.waitForFrames(() -> find(inbox, "u", "ty", "0") != null);
            publish(peer, me + "/m", "{\"t\":\"u\",\"ty\":1,\"o\":true,\"f\":\"" + nisha[1] + "\",\"to\":\"" + me + "\"}");
            Backend.waitFor(() -> "Online".equals(status.getText().toString()));

            TextView input = chat.findViewById(R.id.input_edit_text);
            // Whitespace-only input is not sent: the field keeps its three spaces after the click
            // and the main looper is drained.
            input.setText("   ");
            chat.findViewById(R.id.sendButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("   ", input.getText().toString());
            input.setText("Hello Nisha");
            chat.findViewById(R.id.sendButton).performClick();
            // A real send empties the field at once, before any broker round trip.
            assertEquals("", input.getText().toString());
            Backend.waitFor(() -> find(inbox, "c", "m", "Hello Nisha") != null);
            JsonObject sent = find(inbox, "c", "m", "Hello Nisha");
            assertEquals(me, sent.get("f").getAsString());
            assertEquals(nisha[1], sent.get("to").getAsString());
            Backend.waitFor(() -> Backend.shows(chat.findViewById(R.id.chat_list), "Hello Nisha"));
            // The broker has it: confirmed sent, so no longer pending, with the "sent" tick.
            Backend.waitFor(() -> stored("Hello Nisha").status == 2 && sentTick(chat.findViewById(R.id.chat_list)));
            // Delivery (without a message id: all confirmed ones to her) and read receipts advance its status.
            String uuid = sent.get("id").getAsString();
            publish(peer, me + "/m", "{\"t\":\"s\",\"s\":3,\"f\":\"" + nisha[1] + "\",\"to\":\"" + me + "\"}");
            Backend.waitFor(() -> stored("Hello Nisha").status == 3);
            // This receipt names the message by the id the app put in its own packet.
            publish(peer, me + "/m", "{\"t\":\"s\",\"id\":\"" + uuid + "\",\"s\":4,\"f\":\"" + nisha[1] + "\",\"to\":\"" + me + "\"}");
            Backend.waitFor(() -> stored("Hello Nisha").status == 4);

            // An incoming message shows at once, is stored read, and the sender gets delivered and read receipts.
            publish(peer, me + "/m", "{\"t\":\"c\",\"id\":\"m-1\",\"cid\":\"" + sent.get("cid").getAsString()
                    + "\",\"m\":\"Hi Ravi\",\"ct\":0,\"f\":\"" + nisha[1] + "\",\"to\":\"" + me + "\",\"ts\":1700000000000}");
            Backend.waitFor(() -> Backend.shows(chat.findViewById(R.id.chat_list), "Hi Ravi"));
            Backend.waitFor(() -> find(inbox, "s", "s", "3") != null && find(inbox, "s", "s", "4") != null
                    && stored("Hi Ravi") != null && stored("Hi Ravi").status == 6);
            // The app's status 3 receipt carries the id of the message it acknowledges.
            assertEquals("m-1", find(inbox, "s", "s", "3").get("id").getAsString());

            // A photo from the gallery is compressed, uploaded and sent with its URL.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            chat.findViewById(R.id.camera).performClick();
            Backend.waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
            // A real 40×30 PNG in the cache directory gives the app a decodable file URI to
            // compress and upload.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "garden.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Answers the exact intent the screen started, with the file URI as data, as a gallery
            // pick would.
            shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            // A photo goes out as a "c" packet with ct 1, where the text message above used ct 0.
            Backend.waitFor(() -> find(inbox, "c", "ct", "1") != null);
            String url = find(inbox, "c", "ct", "1").get("img").getAsString();
            assertFalse(Backend.server().all("files").isEmpty());
            // The image URL must point at the test server, which now holds the uploaded file.
            assertTrue(url, url.startsWith(Backend.server().url()));
        } finally {
            peer.disconnect();
        }
    }

    @Test
    public void managesTheConversationFromItsMenu() throws Exception {
        String[] nisha = Backend.register("Nisha Menon", "9876522203");
        // The block notice asserted below says "her"; Nisha's gender is set to F on the server
        // before the chat opens.
        JsonObject gender = new JsonObject();
        gender.addProperty("id", nisha[1]);
        gender.addProperty("gender", "F");
        Backend.server().update("users", gender);
        String me = Backend.login("Ravi Kumar", "9876522204", true);
        List<String> inbox = new CopyOnWriteArrayList<>();
        MqttClient peer = Backend.chatPeer(nisha, inbox);
        try (ActivityController<ConversationActivity> c = openChatWith(nisha[1])) {
            ConversationActivity chat = c.get();
            awaitTyping(peer, nisha[1], me, chat.findViewById(R.id.contact_status));
            ((TextView) chat.findViewById(R.id.input_edit_text)).setText("Hello Nisha");
            chat.findViewById(R.id.sendButton).performClick();
            Backend.waitFor(() -> find(inbox, "c", "m", "Hello Nisha") != null);
            // The conversation id comes from the sent packet's cid and is the key of the local
            // Conversation row.
            String conversationId = find(inbox, "c", "m", "Hello Nisha").get("cid").getAsString();

            shadowOf(chat).clickMenuItem(R.id.mute);
            Backend.waitFor(() -> conversation(conversationId).isMute());
            assertEquals("Chat muted", ShadowToast.getTextOfLatestToast());

            shadowOf(chat).clickMenuItem(R.id.block);
            // Blocking asks for confirmation; the second click on the same item further down
            // unblocks without a dialog.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Backend.waitFor(() -> blocked(nisha[1]) && chat.findViewById(R.id.block_text_info).getVisibility() == View.VISIBLE);
            assertTrue(Backend.shows(chat.findViewById(R.id.block_text_info), "You blocked Nisha Menon. Unblock to chat with her again. UNBLOCK"));
            // The input area becomes INVISIBLE, not GONE, while the user is blocked.
            assertEquals(View.INVISIBLE, chat.findViewById(R.id.bottom_container).getVisibility());
            shadowOf(chat).clickMenuItem(R.id.block);
            Backend.waitFor(() -> !blocked(nisha[1]) && chat.findViewById(R.id.block_text_info).getVisibility() == View.GONE);

            shadowOf(chat).clickMenuItem(R.id.clear);
            confirm();
            Backend.waitFor(() -> "Chat cleared".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing removes the stored message locally.
            assertNull(stored("Hello Nisha"));

            shadowOf(chat).clickMenuItem(R.id.report);
            Backend.waitFor(() -> "User reported".equals(ShadowToast.getTextOfLatestToast()));
            // Takes the first report on the server, so no other report may have been filed before
            // this one.
            JsonObject report = Backend.server().all("reports").get(0);
            assertEquals(nisha[1], report.get("itemId").getAsString());
            assertEquals(me, report.get("reportedBy").getAsString());

            shadowOf(chat).clickMenuItem(R.id.delete);
            confirm();
            // Deleting finishes the screen.
            Backend.waitFor(chat::isFinishing);
            assertEquals("Chat deleted", ShadowToast.getTextOfLatestToast());
            // The Conversation row is kept but hidden, so conversation() still finds it.
            Backend.waitFor(() -> !conversation(conversationId).isConversationVisible());
        } finally {
            peer.disconnect();
        }
    }

    @Test
    public void deleteTheServerRefusesKeepsTheConversation() {
        String[] nisha = Backend.register("Nisha Menon", "9876522205");
        Backend.login("Ravi Kumar", "9876522206", true);
        try (ActivityController<ConversationActivity> c = openChatWith(nisha[1])) {
            ConversationActivity chat = c.get();
            // Waits for the toolbar title, so the screen has loaded the user before its menu is
            // used.
            Backend.waitFor(() -> Backend.shows(chat.findViewById(R.id.toolbar), "Nisha Menon"));
            // No message was ever sent, so the server has no such conversation (404).
            shadowOf(chat).clickMenuItem(R.id.delete);
            confirm();
            // The DELETE path carries the conversation id, built from the logged-in user's remote
            // id and Nisha's id with the same generator the app uses; a non-null lastHeaders shows
            // the request was made.
            Backend.waitFor(() -> Backend.server().lastHeaders("DELETE /api/conversations/"
                    + Conversation.generateUniqueConvId(CareServiceHelper.getUser().remote_id, nisha[1]) + "/deleteConversation") != null);
            // Drains the main looper so the refused response is handled before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(chat.isFinishing());
            // querySingle with no where clause reads the only Conversation row, which must still
            // be visible.
            assertTrue(new Select().from(Conversation.class).querySingle().isConversationVisible());
        }
    }

    /**
     * Presses the positive button of the latest dialog, which must be a support AlertDialog, then
     * drains the main looper so the confirmed action's UI work runs.
     */
    private static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Conversation conversation(String id) {
        return new Select().from(Conversation.class).where(Conversation_Table.id.eq(id)).querySingle();
    }

    /**
     * False when there is no local row for the user.
     */
    private static boolean blocked(String userId) {
        User user = new Select().from(User.class).where(User_Table.remote_id.eq(userId)).querySingle();
        return user != null && user.isBlocked;
    }
}
