/*
 * Turns chat packets into database changes and local notifications, and builds outgoing packets
 * for MqttManager.sendPacket. Incoming packets arrive through processIncomingPacket, which stores
 * messages, acknowledges delivery, applies status updates and forwards typing and presence packets
 * on ChatBus. A content observer on ConvMessage inserts calls fetchNewMessages, which posts a
 * notification unless the conversation is muted, the message is not for the current user, or that
 * conversation is open. The instance belongs to the current MqttManager, which calls release when
 * it drops it; the open-screen state is static so it outlives that swap.
 */
package com.melvidor.care.component.chat;

import android.text.TextUtils;

import com.melvidor.care.CareApplication;
import com.melvidor.care.LifecycleHandler;
import com.melvidor.care.db.ChatDbManager;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.CarePacket;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.ConvMessageStatus;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.db.model.chat.ConversationPacket;
import com.melvidor.care.db.model.chat.Conversation_Table;
import com.melvidor.care.db.model.chat.MessageStatusPacket;
import com.melvidor.care.db.model.chat.TypingStatus;
import com.melvidor.care.db.model.chat.UserProfilePacket;
import com.melvidor.care.db.model.chat.UserStatusPacket;
import com.melvidor.care.push.command.NotificationCommand;
import com.melvidor.care.util.ChatBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.b.a.b.a_2;
import io.b.e.f;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("CheckResult")
public class PacketManager {

    private static final String TAG = "PacketManager";

    /**
     * Created once per instance by getModelChangedListener and attached to mFlowContentObserver.
     */
    private FlowContentObserver.OnModelStateChangedListener mModelChangeListener;
    /**
     * Watches ConvMessage changes through the app's content provider; registered in the
     * constructor and unregistered in release.
     */
    private FlowContentObserver mFlowContentObserver;

    /**
     * Suffix that turns a conversation id into its follow-block message uuid, e.g. "c42" gives
     * "c42:Follow-Block:", so each conversation gets a single such row.
     */
    private static String FOLLOW_BLOCK_ID = ":Follow-Block:";

    /**
     * Id of the conversation the screen shows; read by showNotification only while
     * isConversationActivityVisible is true.
     */
    private static String conversationId;
    /**
     * Static so the values set by the conversation screen survive MqttManager replacing this
     * PacketManager.
     */
    private static boolean isConversationActivityVisible;

    /**
     * Always the manager owned by the current MqttManager, so callers never keep one that release
     * has detached.
     */
    public static PacketManager getInstance() {
        return MqttManager.getInstance().getPacketManager();
    }

    /**
     * Package-private: only MqttManager.getPacketManager creates instances, keeping one live
     * manager per connection.
     */
    PacketManager() {
        ChatBus.getInstance().register(this);

        // The authority string must match the app's content provider, or no ConvMessage
        // notifications arrive.
        mFlowContentObserver = new FlowContentObserver("com.melvidor.care.contentprovider");
        mFlowContentObserver.registerForContentChanges(CareApplication.getAppContext(), ConvMessage.class);
        mFlowContentObserver.addModelChangeListener(getModelChangedListener());
    }

    /**
     * Called when MqttManager drops this manager, so only the one that replaces it hears the bus and
     * the message inserts.
     */
    void release() {
        ChatBus.getInstance().unregister(this);
        mFlowContentObserver.unregisterForContentChanges(CareApplication.getAppContext());
    }

    /**
     * Synchronized lazy creation so every registration gets the same listener object.
     */
    private synchronized FlowContentObserver.OnModelStateChangedListener getModelChangedListener() {
        if (mModelChangeListener == null) {
            mModelChangeListener = new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(Class<?> table, BaseModel.Action action,
                                                SQLOperator[] primaryKeyValues) {
                    // Only inserts matter: new messages notify, while status updates to existing
                    // rows arrive as other actions and are ignored.
                    if(action == BaseModel.Action.INSERT) {
                        // The first primary key value is read as the message id string that
                        // queryConvMessageById expects.
                        String msgId = (String) primaryKeyValues[0].value();
                        fetchNewMessages(msgId);
                    }
                }
            };
        }
        return mModelChangeListener;
    }

    /**
     * Loads the inserted message, then its conversation, and decides on a notification. The
     * message is kept in a one-element array because the anonymous classes can only capture
     * effectively final locals, and the conversation step needs it later.
     */
    private void fetchNewMessages(String msgId) {

        final ConvMessage[] msg = new ConvMessage[1];
        ChatDbManager.queryConvMessageById(msgId)
                .a(new g<ConvMessage, q<Conversation>>() {
                    @Override
                    public q<Conversation> apply(ConvMessage convMessage) {
                        msg[0] = convMessage;
                        return q.a(ChatDbManager.getConversationSync(convMessage.conversationId));
                    }
                })
                .b(ChatDbManager.schedulerChatDb)
                .a(a_2.a())
                .c(new b_2<Conversation>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Conversation conversation) {
                        // Notifies only when the conversation exists, is not muted, the message is
                        // addressed to the current user and showNotification allows it, so the
                        // user's own outgoing messages never notify.
                        if ((conversation != null && !conversation.isMute() && CommonUtil.isCurrentUser(msg[0].toUser)) && showNotification(conversation.id)) {
                            // Set in memory only, so showMessageNotification can read the text and
                            // content type; nothing is saved here.
                            conversation.lastMessage = msg[0];
                            showMessageNotification(conversation);
                        }
                    }
                });
    }

    /**
     * False only when the conversation screen is visible and shows this id: with "c1" open, a
     * message for "c1" is silent and one for "c2" notifies.
     */
    private boolean showNotification(String id) {
        return (!PacketManager.isConversationActivityVisible || !PacketManager.conversationId.equals(id));
    }

    /**
     * Builds a notification whose CONVERSATION_ID extra identifies the conversation; image
     * messages show "Photo" instead of text. Exceptions from execute are printed and dropped so a
     * failed notification does not break the receive chain.
     */
    private void showMessageNotification(Conversation conversation) {
        NotificationCommand notificationCommand = new NotificationCommand();
        NotificationCommand.NotificationCommandModel model = new NotificationCommand.NotificationCommandModel();
        model.url = "com.melvidor.care://www.careapp.example/conversation/";
        if (conversation.lastMessage.contentType == ConvMessage.ContentType.IMAGE.getCode()) {
            model.message = "Photo";
        } else {
            model.message = conversation.lastMessageText();
        }
        model.title = conversation.getName();
        model.largeIconUrl = conversation.getPhotoUrl();
        model.extras = new HashMap<>();
        model.extras.put("CONVERSATION_ID", conversation.id);
        try {
            notificationCommand.execute(CareApplication.getAppContext(), "CHAT_ID", null, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the conversation screen when it appears or goes away; updates both statics
     * together so showNotification sees a consistent pair.
     */
    public static void setConversationConfig(boolean isConversationActivityVisible, String conversationId) {
        PacketManager.isConversationActivityVisible = isConversationActivityVisible;
        PacketManager.conversationId = conversationId;
    }

    /**
     * Dispatches one parsed packet. The checks are independent ifs, not else-ifs, so each matching
     * type's branch runs.
     */
    void processIncomingPacket(CarePacket carePacket) {
        Bamboo.d(TAG, "processIncomingPacket: isMainThread " + CommonUtil.isMainThread());

        if (carePacket instanceof ConvMessage) {
            ConvMessage convMessage = (ConvMessage) carePacket;
            // Incoming messages start as RECEIVED_UNREAD, and the local receive time becomes the
            // sort key, so order follows arrival here rather than the sender's clock.
            convMessage.status = ConvMessageStatus.RECEIVED_UNREAD.getStatusCode();
            convMessage.sortingTimestamp = new Date().getTime();
            Bamboo.d("Message received : ", "" + convMessage.getMessage());
            setLastMsgToConversationTable(convMessage);
            // Acknowledges delivery with from and to swapped, published to the sender's inbox
            // topic, e.g. a message from "alice" sends SENT_DELIVERED to "alice/m".
            MessageStatusPacket packet = new MessageStatusPacket(convMessage.uuid, ConvMessageStatus.SENT_DELIVERED);
            packet.fromUser = convMessage.toUser;
            packet.toUser = convMessage.fromUser;
            String topic = convMessage.fromUser + "/m";
            MqttManager.getInstance().sendPacket(topic, packet, ChatConstants.QOS_SUBSCRIBE);
        }

        if (carePacket instanceof MessageStatusPacket) {
            MessageStatusPacket packet = (MessageStatusPacket) carePacket;
            // A packet with a message uid updates that one message; one without it updates every
            // eligible message from that user.
            if (packet.messageUID != null) {
                updateConvMessageStatus(packet.messageUID, packet.status);
            } else {
                bulkUpdateConvMessagesStatus(packet.fromUser, packet.status);
            }
        }

        if (carePacket instanceof ConversationPacket) {
            ConversationPacket conversationPacket = (ConversationPacket) carePacket;
            Conversation conversation = conversationPacket.conversation;
            Bamboo.d(TAG, "Processing ConversationPacket " + conversation.id + " " + conversation.getName());
            // The server sends whole conversations; this stores or refreshes the local copy.
            conversation.saveConversationFromServer();
        }

        if (carePacket instanceof UserProfilePacket) {
            UserProfilePacket profilePacket = (UserProfilePacket) carePacket;

        }

        if (carePacket instanceof TypingStatus) {
            TypingStatus typingStatus = (TypingStatus) carePacket;

            // Typing indicators are not stored, only posted to listeners on ChatBus.
            ChatBus.getInstance().post(typingStatus);
        }

        if (carePacket instanceof UserStatusPacket) {
            UserStatusPacket userStatusPacket = (UserStatusPacket) carePacket;

            // A presence request is answered with whether the app is in the foreground, sent back
            // with from and to swapped; a response is posted on ChatBus for whoever asked.
            if (userStatusPacket.type == UserStatusPacket.Type.REQUEST.getCode()) {
                UserStatusPacket userStatusRespPacket = new UserStatusPacket(UserStatusPacket.Type.RESPONSE, LifecycleHandler.IS_APP_IN_FOREGROUND);
                userStatusRespPacket.fromUser = userStatusPacket.toUser;
                userStatusRespPacket.toUser = userStatusPacket.fromUser;

                PacketManager.getInstance().sendUserStatusPacket(userStatusRespPacket);
            } else if (userStatusPacket.type == UserStatusPacket.Type.RESPONSE.getCode()) {
                ChatBus.getInstance().post(userStatusPacket);
            }
        }
    }

    /**
     * Updates or creates the conversation with this message as its last message and the current
     * time as sortingTimestamp, then publishes it to the conversation's publish topic with QoS 1.
     */
    public void sendConvMessage(final ConvMessage convMessage) {

        ChatDbManager.queryConversationAsync(convMessage.conversationId)
                .b(ChatDbManager.schedulerChatDb)
                .a(a_2.a())
                .c(new b_2<Conversation>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Conversation conversation) {
                        convMessage.sortingTimestamp = new Date().getTime();
                        if (conversation != null) {
                            conversation.setLastMessage(convMessage);

                            ChatDbManager.updateConversationToDb(conversation);
                        } else {
                            // First message of a conversation not yet stored: a minimal
                            // conversation with just the id and last message is saved so the list
                            // can show it.
                            conversation = new Conversation();
                            conversation.id = convMessage.conversationId;
                            conversation.setLastMessage(convMessage);

                            ChatDbManager.saveConversationToDb(conversation);
                        }
                        String topic = conversation.getPublishTopic();

                        MqttManager.getInstance().sendPacket(topic, convMessage, ChatConstants.QOS_SUBSCRIBE);

                    }
                });

    }

    /**
     * Loads the message by uid and moves its status forward only; see shouldUpdateStatus.
     */
    private void updateConvMessageStatus(String messageUID, final ConvMessageStatus messageStatus) {
        ChatDbManager.queryConvMessageById(messageUID)
                .b(ChatDbManager.schedulerChatDb)
                .a(a_2.a())
                .c(new b_2<ConvMessage>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ConvMessage msg) {
                        if (shouldUpdateStatus(msg.status, messageStatus.getStatusCode())) {
                            msg.status = messageStatus.getStatusCode();
                            ChatDbManager.updateConvMessageToDb(msg);
                        }
                    }
                });
    }

    /**
     * Applies a status to all messages from fromUser that sit one status code below it. Empty user
     * or null status does nothing.
     */
    private void bulkUpdateConvMessagesStatus(String fromUser, final ConvMessageStatus messageStatus) {
        if (TextUtils.isEmpty(fromUser) || messageStatus == null) return;

        int statusCode = messageStatus.getStatusCode();

        // Statuses below SENT_DELIVERED are not bulk-applied; those are set locally by sendPacket
        // and deliveryComplete.
        if (statusCode < ConvMessageStatus.SENT_DELIVERED.getStatusCode()) return;

        // Queries the status whose code is one lower, e.g. a status with code n selects messages
        // at n-1, so each bulk update moves messages one step.
        ChatDbManager.queryAllConversationsFromUser(fromUser, ConvMessageStatus.valueOf(statusCode - 1))
                .b(ChatDbManager.schedulerChatDb)
                .a(a_2.a())
                .c(new b_2<List<ConvMessage>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(List<ConvMessage> msgs) {
                        for (ConvMessage msg : msgs) {
                            if (shouldUpdateStatus(msg.status, messageStatus.getStatusCode())) {
                                msg.status = messageStatus.getStatusCode();
                                ChatDbManager.updateConvMessageToDb(msg);
                            }
                        }

                    }
                });
    }

    /**
     * Resends a stored message with a synchronous conversation lookup on the calling thread;
     * sendPacket then marks it SENT_UNCONFIRMED again.
     */
    public void retryConvMessage(ConvMessage convMessage) {
        final Conversation conversation = ChatDbManager.getConversationSync(convMessage.conversationId);

        String topic = conversation.getPublishTopic();
        Bamboo.d("Sending message2", "Sending message2"+" - "+ convMessage.getMessage());

        MqttManager.getInstance().sendPacket(topic, convMessage, ChatConstants.QOS_SUBSCRIBE);
    }

    /**
     * Publishes to the given user's "/m" inbox topic, the same topic form the peer subscribes to
     * with "u/+".
     */
    public void sendMessageStatusPacket(MessageStatusPacket packet, String fromUser) {
        String topic = fromUser + "/m";
        MqttManager.getInstance().sendPacket(topic, packet, ChatConstants.QOS_SUBSCRIBE);
    }

    public void sendTypingMsgPacket(TypingStatus typingStatus) {
        String topic = typingStatus.toUser + "/m";
        // Typing packets use QoS 0, unlike the QoS 1 used for messages.
        MqttManager.getInstance().sendPacket(topic, typingStatus, 0);
    }

    public void sendUserStatusPacket(UserStatusPacket userStatusPacket) {
        String topic = userStatusPacket.toUser + "/m";
        // Presence packets also use QoS 0.
        MqttManager.getInstance().sendPacket(topic, userStatusPacket, 0);
    }

    /**
     * Method to block user
     *
     * @param userToBlock: User to be blocked
     */
    public void blockUser(String userToBlock) {
        Bamboo.d(TAG, "blockUser " + userToBlock);
        // The topic names the target, e.g. "block/u9"; the payload carries only the sender's
        // remote_id. Because the payload is a ConvMessage, sendPacket also marks it
        // SENT_UNCONFIRMED and saves it.
        String topic = ChatConstants.BLOCK_TOPIC + userToBlock;

        // Since we are not using all methods of CarePacket, we can send a ConvMessage here
        CarePacket carePacket = new ConvMessage();
        carePacket.fromUser = User.getCurrentUser().remote_id;
        MqttManager.getInstance().sendPacket(topic, carePacket, ChatConstants.QOS_SUBSCRIBE);
    }

    /**
     * Method to unblock user
     *
     * @param userToUnblock: User to be unblocked
     */
    public void unblockUser(String userToUnblock) {
        Bamboo.d(TAG, "unblockUser " + userToUnblock);
        // Mirror of blockUser with the "unblock/" prefix, e.g. "unblock/u9".
        String topic = ChatConstants.UNBLOCK_TOPIC + userToUnblock;

        // Since we are not using all methods of CarePacket, we can send a ConvMessage here
        CarePacket carePacket = new ConvMessage();
        carePacket.fromUser = User.getCurrentUser().remote_id;
        MqttManager.getInstance().sendPacket(topic, carePacket, ChatConstants.QOS_SUBSCRIBE);
    }

    /**
     * Status codes only move forward: 3 over 2 is applied, 2 over 3 or 3 over 3 is skipped, so
     * late or repeated status packets cannot lower a message's status.
     */
    private boolean shouldUpdateStatus(int oldStatusCode, int newStatusCode) {
        return (newStatusCode > oldStatusCode);
    }

    /**
     * Sets the status unconditionally, with no forward-only check, then saves the message.
     */
    public void updateAndNotifyMsgStatusChanged(ConvMessage convMessage, ConvMessageStatus convMessageStatus) {
        convMessage.status = convMessageStatus.getStatusCode();

        ChatDbManager.saveConvMessageToDb(convMessage);
    }

    /**
     * Wrapping saveConversationSync in a Callable defers the Select and writes until the chain
     * runs with ChatDbManager.schedulerChatDb.
     */
    private void setLastMsgToConversationTable(final ConvMessage convMessage) {
        q.a(new Callable<q<Object>>() {
            @Override
            public q<Object> call() {
                return q.a(saveConversationSync(convMessage));
            }
        })
                .b(ChatDbManager.schedulerChatDb)
                .a(a_2.a())
                .m();
    }

    /**
     * Returns a fresh Object only so the deferred chain has an item to emit.
     */
    private Object saveConversationSync(final ConvMessage convMessage) {

        final Conversation tmpConversation = (Conversation)
                new Select()
                        .from(Conversation.class)
                        .where(Conversation_Table.id.is(convMessage.conversationId))
                        .querySingle();

        // For a known conversation, the last message and unread count change only when the stored
        // row for this uuid has an empty conversationId.
        if (tmpConversation != null) {
            ChatDbManager.queryConvMessageById(convMessage.uuid)
                    .b(ChatDbManager.schedulerChatDb)
                    .a(a_2.a())
                    .c(new b_2<ConvMessage>() {
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(ConvMessage tmpMessage) {
                            if (!CommonUtil.isNotEmpty(tmpMessage.conversationId)) {
                                tmpConversation.setLastMessage(convMessage);
                                // Unread count grows by one per counted incoming message; update
                                // writes the conversation back.
                                tmpConversation.unreadCount++;
                                tmpConversation.update();
                            }
                        }
                    });
        } else {
            // First message of an unknown conversation: the conversation is inserted with this
            // message as its last one.
            Conversation newConversation = new Conversation();
            newConversation.id = convMessage.conversationId;
            newConversation.setLastMessage(convMessage);
            newConversation.insert();

            //create new follow block message
            ConvMessage followBlockMsg = new ConvMessage();
            followBlockMsg.contentType = ConvMessage.ContentType.FOLLOW_BLOCK.getCode();
            // Long.MAX_VALUE puts the follow-block message at the far end of any ordering by these
            // timestamps, past every real message.
            followBlockMsg.timestamp = Long.MAX_VALUE;
            followBlockMsg.sortingTimestamp = Long.MAX_VALUE;
            followBlockMsg.conversationId = newConversation.id;
            followBlockMsg.uuid = newConversation.id + FOLLOW_BLOCK_ID;
            followBlockMsg.save();
        }

        return new Object();
    }
}
