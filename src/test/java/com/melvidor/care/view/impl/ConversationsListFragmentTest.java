/*
 * Drives MainActivity's chat tab under Robolectric against the Backend test server. parents seeds
 * two parent users and a recorded incoming message, and chatTab starts home once so the remote
 * config with a chat tab is stored, then starts it again with that tab selected. row polls a
 * RecyclerView until a child shows a given text, and conversation reads the local Conversation
 * table. The badge test publishes from peer MQTT clients until the tab's count rises. The
 * long-press test goes through the bottom sheet and a confirmation dialog in sheetAction.
 */
package com.melvidor.care.view.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvidor.care.Backend;
import com.melvidor.care.R;
import com.melvidor.care.component.chat.MqttManager;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.db.model.chat.Conversation_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.eclipse.paho.client.mqttv3.MqttClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Conversations, parent suggestions and the unread badge on the chat tab; a long press clears or deletes one. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsListFragmentTest {

    /**
     * Runs once before any test, so the server the helpers query is obtained before the first
     * registration or login.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    /**
     * Two other parents; the first wrote to the user earlier, as the broker recorded. Returns that conversation's id
     * and the two user ids.
     */
    private static String[] parents(String me, String writer, String writerMobile, String other, String otherMobile) {
        // Index 1 of register's result is the new user's id.
        String first = Backend.register(writer, writerMobile)[1];
        String second = Backend.register(other, otherMobile)[1];
        // Both users are flagged as parents on the server; the first test finds each of them in
        // the suggestions list.
        for (String id : new String[]{first, second}) {
            JsonObject parent = new JsonObject();
            parent.addProperty("id", id);
            parent.addProperty("isParent", true);
            Backend.server().update("users", parent);
        }
        // Built with the app's own generator, so the id matches the conversation the app stores
        // for this pair.
        String cid = Conversation.generateUniqueConvId(me, first);
        // The server receives a "c" packet on the user's topic before home starts, so the
        // conversation exists without any live peer.
        Backend.server().onChatPacket(me + "/m", "{\"t\":\"c\",\"id\":\"m-1\",\"cid\":\"" + cid + "\",\"m\":\"Hello Ravi\",\"ct\":0,\"f\":\""
                + first + "\",\"to\":\"" + me + "\",\"ts\":1700000000000}");
        // Order: conversation id, writer id, other parent id.
        return new String[]{cid, first, second};
    }

    /** Home with the chat tab the remote config lists, stored by an earlier start; the chat tab selected. */
    private static ActivityController<MainActivity> chatTab() {
        JsonObject config = new JsonObject();
        JsonArray tabs = new JsonArray();
        // The list order puts the chat tab at index 2.
        tabs.add("newsfeed");
        tabs.add("learn");
        tabs.add("chat");
        config.add("tabList", tabs);
        Backend.server().setConfig(config);
        // The Learn tab's header carousel needs three articles.
        for (int i = 0; i < 3; i++) {
            JsonObject article = new JsonObject();
            article.addProperty("type", "article");
            article.addProperty("title", "Sleep routines " + i);
            article.addProperty("body", "<p>Naps</p>");
            Backend.server().insert("posts", article);
        }
        // The first start fetches and stores the config and is closed once Config.getConfig()
        // returns non-null; only the second start builds its tabs from it.
        try (ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup()) {
            Backend.waitFor(() -> Config.getConfig() != null);
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        TabLayout tabLayout = c.get().findViewById(R.id.tabs);
        assertEquals(3, tabLayout.getTabCount());
        assertTrue(Backend.shows(tabLayout.getTabAt(2).getCustomView(), "Chat"));
        tabLayout.getTabAt(2).select();
        // Drains the main looper so the selected tab's content is set up before the tests look at
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static View row(RecyclerView list, String text) {
        // Waits for the row, then searches again to return it; if it vanished between the two
        // passes, the AssertionError names the text.
        Backend.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Backend.shows(list.getChildAt(i), text)) return true;
            }
            return false;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError(text);
    }

    private static Conversation conversation(String id) {
        return new Select().from(Conversation.class).where(Conversation_Table.id.eq(id)).querySingle();
    }

    @Test
    public void chatTabListsConversationsAndStartsAChatWithASuggestedParent() {
        String me = Backend.login("Ravi Kumar", "9876533301", true);
        String[] ids = parents(me, "Nirmala Varghese", "9876533302", "Kavin Shetty", "9876533303");
        try (ActivityController<MainActivity> c = chatTab()) {
            MainActivity main = c.get();
            android.view.Menu menu = ((android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
            // Waits until the toolbar shows the settings item before the lists are read.
            Backend.waitForFrames(() -> menu.findItem(R.id.menu_settings) != null && menu.findItem(R.id.menu_settings).isVisible());
            RecyclerView conversations = main.findViewById(R.id.conversations_list);
            RecyclerView suggestions = main.findViewById(R.id.parents_suggestions_list);
            // The writer's row view is kept and clicked at the end of the test.
            View nisha = row(conversations, "Nirmala Varghese");
            Backend.waitFor(() -> conversation(ids[0]) != null);
            // The stored conversation is linked to the writer.
            assertEquals(ids[1], conversation(ids[0]).getUser().remote_id);
            row(suggestions, "Nirmala Varghese");

            // Clicking a suggestion opens ConversationActivity with the id generated from both
            // users and stores a Conversation for that user.
            row(suggestions, "Kavin Shetty").performClick();
            Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());
            String kabirChat = Conversation.generateUniqueConvId(me, ids[2]);
            assertEquals(kabirChat, started.getStringExtra("CONVERSATION_ID"));
            assertEquals(ids[2], conversation(kabirChat).getUser().remote_id);

            // Clicking an existing conversation passes its own id.
            nisha.performClick();
            assertEquals(ids[0], shadowOf(main).getNextStartedActivity().getStringExtra("CONVERSATION_ID"));
        }
    }

    /** Home's chat tab badge counts the conversations with unread messages as peers write over the broker. */
    @Test
    public void chatTabBadgeCountsUnreadConversations() throws Exception {
        String[] leela = Backend.register("Leela Das", "9876533307");
        String[] arjun = Backend.register("Arjun Rao", "9876533308");
        String me = Backend.login("Ravi Kumar", "9876533309", true);
        Backend.connectChat();
        // The application connects the chat at its start once the installation has an id.
        MqttManager.getInstance();
        List<String> inbox = new CopyOnWriteArrayList<>();
        try (ActivityController<MainActivity> c = chatTab()) {
            View badge = ((TabLayout) c.get().findViewById(R.id.tabs)).getTabAt(2).getCustomView()
                    .findViewById(R.id.notifications_count);
            // With no unread conversation, the badge is hidden.
            Backend.waitFor(() -> badge.getVisibility() == View.GONE);
            // Shared by both peers, so message ids run m-1, m-2 and onward and never repeat across
            // them.
            int[] sent = {0};
            for (String[] peer : new String[][]{leela, arjun}) {
                MqttClient client = Backend.chatPeer(peer, inbox);
                String cid = Conversation.generateUniqueConvId(me, peer[1]);
                // The badge counts conversations, not messages: any number of messages from Leela
                // still shows 1, and Arjun's conversation raises it to 2.
                String count = peer == leela ? "1" : "2";
                long[] last = {0};
                // Writes until the badge counts this conversation: the first message only opens it, and the
                // app's client may still be subscribing.
                Backend.waitFor(() -> {
                    // Republishes at most every 300 ms, with a fresh id and the current time as ts
                    // each time.
                    if (System.currentTimeMillis() - last[0] > 300) {
                        last[0] = System.currentTimeMillis();
                        String json = "{\"t\":\"c\",\"id\":\"m-" + ++sent[0] + "\",\"cid\":\"" + cid + "\",\"m\":\"Hello\",\"ct\":0,\"f\":\""
                                + peer[1] + "\",\"to\":\"" + me + "\",\"ts\":" + System.currentTimeMillis() + "}";
                        try {
                            client.publish(me + "/m", json.getBytes(StandardCharsets.UTF_8), 1, false);
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                    return badge.getVisibility() == View.VISIBLE && Backend.shows(badge, count);
                });
                // Each peer disconnects after its check; the next peer gets its own client.
                client.disconnect();
            }
        }
    }

    @Test
    public void longPressClearsOrDeletesAConversation() {
        String me = Backend.login("Ravi Kumar", "9876533304", true);
        String[] ids = parents(me, "Leela Das", "9876533305", "Arjun Rao", "9876533306");
        try (ActivityController<MainActivity> c = chatTab()) {
            MainActivity main = c.get();
            RecyclerView conversations = main.findViewById(R.id.conversations_list);
            row(conversations, "Leela Das");
            // A local message in the writer's conversation, with only conversationId and message
            // set, gives the clear action something to remove.
            ConvMessage message = new ConvMessage();
            message.conversationId = ids[0];
            message.message = "Hello Ravi";
            message.save();

            sheetAction(main, conversations, R.id.clear_chat);
            Backend.waitFor(() -> "Chat cleared".equals(ShadowToast.getTextOfLatestToast()));
            // No message is left in the whole table.
            assertTrue(new Select().from(ConvMessage.class).queryList().isEmpty());

            sheetAction(main, conversations, R.id.delete_conversation);
            Backend.waitFor(() -> "Chat deleted".equals(ShadowToast.getTextOfLatestToast()));
            // Deleting keeps the Conversation row but hides it, and the list drops its row.
            Backend.waitFor(() -> !conversation(ids[0]).isConversationVisible());
            Backend.waitFor(() -> !Backend.shows(conversations, "Leela Das"));
        }
    }

    /** Long-presses Leela's conversation, picks the sheet's item and confirms. */
    private static void sheetAction(MainActivity main, RecyclerView conversations, int item) {
        // Drains the main looper after the long press so the bottom sheet fragment is added before
        // it is looked up by tag.
        row(conversations, "Leela Das").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetDialogFragment sheet = (BottomSheetDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("ChatBottomSheetFragment");
        assertNotNull(sheet);
        // Clicks the chosen item inside the sheet's dialog, then confirms with the positive button
        // of the latest support AlertDialog and drains the looper.
        sheet.getDialog().findViewById(item).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
