/*
 * Tests the app's chat manager over an MQTT broker, with a second client acting as the peer: the
 * peer publishes JSON packets to the app user's "<id>/m" topic, and everything the app sends to
 * the peer is gathered in toPeer. connect() registers the peer, logs the app user in, clears and
 * rebuilds the app's static manager, and sends presence packets until the app answers. The tests
 * then publish chat ("c"), status ("s") or typing ("t") packets and wait for the database rows,
 * receipt packet or ChatBus event each should cause. The @After hook disconnects the peer, clears
 * the static manager and resets the install.
 */
package com.melvidor.care.component.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvidor.care.Backend;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.ConvMessageStatus;
import com.melvidor.care.db.model.chat.ConvMessage_Table;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.db.model.chat.Conversation_Table;
import com.melvidor.care.db.model.chat.TypingStatus;
import com.melvidor.care.util.ChatBus;
import com.melvidor.care.util.ErrorEventBus;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat connection to the broker, and the packets it receives and answers. */
@RunWith(RobolectricTestRunner.class)
public class MqttManagerTest {

    private MqttClient peer;
    private String peerId;
    /**
     * Payloads the peer receives from the app, in arrival order; the broker's callback thread adds
     * to it while the test thread reads.
     */
    private final List<String> toPeer = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @After
    public void logOut() throws Exception {
        // disconnectForcibly does not wait for in-flight messages to finish, so teardown cannot
        // hang on a stuck peer.
        if (peer != null) peer.disconnectForcibly();
        forgetChat();
        Backend.freshInstall();
    }

    /** Drops the chat manager the app keeps in a static, and its network listener, so a later test starts anew. */
    private static void forgetChat() throws Exception {
        // The field is private and static, so it is reached by reflection and read with a null
        // receiver.
        Field singleton = MqttManager.class.getDeclaredField("sMqttManager");
        singleton.setAccessible(true);
        // The old instance is unregistered before the field is cleared, as that is the last point
        // where it can still be read.
        if (singleton.get(null) != null) ErrorEventBus.getInstance().unregister(singleton.get(null));
        singleton.set(null, null);
    }

    @Test
    public void incomingMessageIsStoredAndReceipted() throws Exception {
        String me = connect("9876500901", "9876500902");
        // generateUniqueConvId is the app's own derivation from the two user ids, so the id used
        // in the packet matches the conversation row the app stores.
        String cid = Conversation.generateUniqueConvId(me, peerId);
        send(me, "{\"t\":\"c\",\"f\":\"" + peerId + "\",\"to\":\"" + me + "\",\"ts\":1700000000000,\"id\":\"m-1\",\"cid\":\""
                + cid + "\",\"m\":\"Hello there\",\"ct\":0}");
        // The test needs both the "s" receipt and the conversation row, so it waits on both.
        Backend.waitFor(() -> fromApp("s") != null
                && new Select().from(Conversation.class).where(Conversation_Table.id.eq(cid)).querySingle() != null);

        ConvMessage stored = new Select().from(ConvMessage.class).where(ConvMessage_Table.uuid.eq("m-1")).querySingle();
        assertEquals("Hello there", stored.message);
        assertEquals(ConvMessageStatus.RECEIVED_UNREAD.getStatusCode(), stored.status);
        Conversation conversation = new Select().from(Conversation.class).where(Conversation_Table.id.eq(cid)).querySingle();
        assertEquals("m-1", conversation.lastMessage.uuid);
        // Besides the message, the new conversation gets a Follow-Block item whose uuid is the
        // conversation id followed by ":Follow-Block:".
        assertEquals(ConvMessage.ContentType.FOLLOW_BLOCK.getCode(), new Select().from(ConvMessage.class)
                .where(ConvMessage_Table.uuid.eq(cid + ":Follow-Block:")).querySingle().contentType);
        JsonObject receipt = fromApp("s");
        assertEquals("m-1", receipt.get("id").getAsString());
        // The receipt echoes the message id, reports SENT_DELIVERED, and is addressed back to the
        // sender.
        assertEquals(ConvMessageStatus.SENT_DELIVERED.getStatusCode(), receipt.get("s").getAsInt());
        assertEquals(peerId, receipt.get("to").getAsString());
    }

    @Test
    public void statusAndTypingPacketsReachTheChat() throws Exception {
        String me = connect("9876500903", "9876500904");
        // An outgoing message m-2 is stored first so the status packet below has a row to update.
        ConvMessage sent = new ConvMessage("Are you there?", 1700000000000L, ConvMessageStatus.SENT_CONFIRMED, ConvMessage.ContentType.TEXT);
        sent.uuid = "m-2";
        sent.fromUser = me;
        sent.toUser = peerId;
        sent.save();
        List<Object> onChatBus = new CopyOnWriteArrayList<>();
        // Subscribing before anything is sent lets the typing event be collected.
        ChatBus.getInstance().toObserveable().subscribe(onChatBus::add);

        send(me, "{\"t\":\"s\",\"f\":\"" + peerId + "\",\"to\":\"" + me + "\",\"id\":\"m-2\",\"s\":4}");
        send(me, "{\"t\":\"t\",\"f\":\"" + peerId + "\",\"to\":\"" + me + "\",\"ty\":true}");
        // The wait ends only when a ChatBus event has arrived and m-2's stored status has become
        // SENT_DELIVERED_READ.
        Backend.waitFor(() -> !onChatBus.isEmpty() && new Select().from(ConvMessage.class)
                .where(ConvMessage_Table.uuid.eq("m-2")).querySingle().status == ConvMessageStatus.SENT_DELIVERED_READ.getStatusCode());
        // The first ChatBus event must be the TypingStatus built from the "t" packet, with
        // isTyping true.
        assertTrue(((TypingStatus) onChatBus.get(0)).isTyping);
    }

    /**
     * Logs a peer in on the server and the app's user through the app, readies and starts the app's chat connection,
     * and asks the app for its presence until it answers, which shows the app listens on its topic. Returns the app
     * user's id.
     */
    private String connect(String peerMobile, String myMobile) throws Exception {
        // register returns an array whose index 1 is the new user's id.
        String[] peerUser = Backend.register("Peer Parent", peerMobile);
        peerId = peerUser[1];
        String me = Backend.login("Ravi Kumar", myMobile, true);
        forgetChat(); // a manager a former test's app made
        Backend.connectChat();
        // getInstance is called for its side effect, since forgetChat has just cleared the static
        // it fills.
        MqttManager.getInstance();
        peer = Backend.chatPeer(peerUser, toPeer);
        // Polling gives up after 15 seconds; fromApp("u") is then null, and the assertion below
        // throws.
        long end = System.currentTimeMillis() + 15000;
        while (fromApp("u") == null && System.currentTimeMillis() < end) {
            // The packet is republished on each round because a non-retained MQTT message reaches
            // only clients already subscribed, and the app may not have subscribed yet.
            send(me, "{\"t\":\"u\",\"f\":\"" + peerId + "\",\"to\":\"" + me + "\",\"ty\":0}");
            Backend.waitFor(() -> true);
            Thread.sleep(100);
            Backend.waitFor(() -> true);
        }
        // The app's "u" answer must carry ty 1 and o false.
        assertEquals(1, fromApp("u").get("ty").getAsInt());
        assertFalse(fromApp("u").get("o").getAsBoolean());
        return me;
    }

    private void send(String me, String packet) throws Exception {
        // QoS 1 with retained false: the broker delivers the packet at least once to current
        // subscribers and does not keep it.
        peer.publish(me + "/m", packet.getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /**
     * Each collected payload is parsed as a JSON object in order, and the first whose "t" equals
     * type is returned, or null if none matches; a later packet of the same type is never seen.
     */
    private JsonObject fromApp(String type) {
        for (String payload : toPeer) {
            JsonObject packet = new JsonParser().parse(payload).getAsJsonObject();
            if (type.equals(packet.get("t").getAsString())) return packet;
        }
        return null;
    }
}
