/*
 * Reads and writes chat messages, conversations and blocked users through DBFlow queries and
 * through model save, update, insert and delete calls. Methods that return q build it with q.a
 * from a Callable, and the database work runs only inside that Callable's call(). The void write
 * helpers chain such a result with schedulerChatDb and end the chain themselves, so callers get
 * nothing back. retryPendingMessages reads unsent messages and throws while any remain, so that
 * RxUtil.RetryWithDelay can repeat the check, and it shares the static subscriptions field with
 * its own callbacks.
 */
package com.melvidor.care.db;

import com.melvidor.care.CareApplication;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.User_Table;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.ConvMessageStatus;
import com.melvidor.care.db.model.chat.ConvMessage_Table;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.db.model.chat.Conversation_Table;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.NetworkUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import io.b.b.b_2;
import io.b.e.g;
import io.b.l.a_2;
import io.b.q;
import io.b.t;
import io.b.w;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class ChatDbManager {
    /**
     * Built from a single-thread executor. saveConvMessageToDb, updateConvMessageToDb,
     * saveConversationToDb, hideConversationFromDB, updateConversationToDb,
     * saveConversationFromServer and retryPendingMessages all pass it to .b(...), so they share
     * that one executor thread.
     */
    public static w schedulerChatDb = a_2.a(Executors.newSingleThreadExecutor());
    /**
     * Shared across calls. retryPendingMessages returns early while subscriptions.b() is non-zero
     * and adds its chain with subscriptions.a(retryWhen), while its completion and error callbacks
     * call subscriptions.a() when b() is positive.
     */
    private static io.b.b.a_2 subscriptions = new io.b.b.a_2();

    public static q<ConvMessage> queryConvMessageById(final String msgId) {

        return q.a(new Callable<q<ConvMessage>>() {
            @Override
            public q<ConvMessage> call() {
                // When no row has this uuid, the result is a new, empty ConvMessage rather than
                // null. The later null check covers the second querySingle call returning null, so
                // callers never receive null from this method.
                Where select = new Select().from(ConvMessage.class).where(ConvMessage_Table.uuid.eq(msgId));
                ConvMessage message;
                if (select.querySingle() == null)
                    message = new ConvMessage();
                else
                    message = (ConvMessage) select.querySingle();
                if (message == null) message = new ConvMessage();
                return q.a(message);
            }
        });

    }

    /**
     * The caller gets no result, so it cannot tell when the save has finished; the chain is handed
     * an RxUtil.SimpleSubscriber.
     */
    public static void saveConvMessageToDb(ConvMessage convMessage) {
        saveConvMessage(convMessage)
                .b(schedulerChatDb)
                .c(new RxUtil.SimpleSubscriber());
    }

    public static void updateConvMessageToDb(final ConvMessage convMessage) {
        updateConvMessage(convMessage)
                .b(schedulerChatDb)
                .c(new RxUtil.SimpleSubscriber());
    }

    /**
     * In DBFlow, save() inserts the row when it does not exist and updates it otherwise.
     */
    private static q<ConvMessage> saveConvMessage(final ConvMessage convMessage) {
        return q.a(new Callable<q<ConvMessage>>() {
            @Override
            public q<ConvMessage> call() {
                convMessage.save();
                return q.a(convMessage);
            }
        });
    }

    /**
     * In DBFlow, update() changes only an existing row; unlike save(), it never inserts.
     */
    private static q<ConvMessage> updateConvMessage(final ConvMessage convMessage) {
        return q.a(new Callable<q<ConvMessage>>() {
            @Override
            public q<ConvMessage> call() {
                convMessage.update();
                return q.a(convMessage);
            }
        });
    }

    public static void retryPendingMessages() {
        // Does nothing while offline. Connectivity is checked again inside the chain, because it
        // can change before the query runs.
        if (!NetworkUtil.isConnected(CareApplication.getAppContext())) return;
        // Returns early while subscriptions.b() is non-zero. That value changes through the
        // registration at the end of this method and through the two callbacks below.
        if (subscriptions.b() != 0) return;
        q<List<ConvMessage>> sending = q.a(new Callable<q<List<ConvMessage>>>() {
            @Override
            public q<List<ConvMessage>> call() {
                List<ConvMessage> convMessageList = new ArrayList<>();
                try {
                    // Selects messages whose status code is at most the SENT_UNCONFIRMED code,
                    // leaving out FOLLOW_BLOCK content, oldest timestamp first (true means
                    // ascending in DBFlow's orderBy). If the query throws, the exception is
                    // swallowed and the empty list above is passed on, which the next step treats
                    // as nothing pending.
                    convMessageList = new Select().from(ConvMessage.class)
                            .where(ConvMessage_Table.status.lessThanOrEq(ConvMessageStatus.SENT_UNCONFIRMED.getStatusCode()))
                            .and(ConvMessage_Table.contentType.notEq(ConvMessage.ContentType.FOLLOW_BLOCK.getCode()))
                            .orderBy(ConvMessage_Table.timestamp, true).queryList();
                } catch (Exception e) {
                }
                return q.a(convMessageList);
            }
        }).a(new g<List<ConvMessage>, q<List<ConvMessage>>>() {
            @Override
            public q<List<ConvMessage>> apply(List<ConvMessage> convMessageList) {
                // A list with at least one message, while still connected, counts as pending: each
                // message is logged and the exception below is thrown. A null list, an empty list
                // or a lost connection returns an empty list instead of throwing.
                if (convMessageList != null && convMessageList.size() > 0 && NetworkUtil.isConnected(CareApplication.getAppContext())) {
                    for (ConvMessage c : convMessageList) {
                        Bamboo.d("Sending message", "Sending message - " + c.getMessage());
                    }
                    // Failing here makes the retry operator try again while messages are pending
                    throw new RuntimeException("Non zero Pending Messages");

                } else {
                    return q.a((List<ConvMessage>) new ArrayList<ConvMessage>());
                }
            }
        });

        b_2 retryWhen = (b_2) sending
                .d(new RxUtil.RetryWithDelay(5, 5000, 120000))
                .b(schedulerChatDb)
                .a(io.b.a.b.a_2.a())
                .d(new RxUtil.SimpleSubscriber<List<ConvMessage>>() {
                    @Override
                    public void onComplete() {
                        if (subscriptions.b() > 0)
                            subscriptions.a();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // super.onError keeps RxUtil.SimpleSubscriber's own error handling before
                        // the subscriptions step.
                        super.onError(throwable);
                        if (subscriptions.b() > 0)
                            subscriptions.a();
                    }
                });

        // The guard near the top of this method reads subscriptions.b() on the next call.
        subscriptions.a(retryWhen);
    }

    /**
     * Runs on the calling thread and returns null when no conversation has this id, because
     * DBFlow's querySingle yields null for no match.
     */
    public static Conversation getConversationSync(String conversationId) {
        return new Select().from(Conversation.class).where(Conversation_Table.id.is(conversationId)).querySingle();
    }

    /**
     * Looks up the conversation by user.remote_id, so user must be non-null. When none exists, a
     * new conversation is created and its id is returned right away, while its save goes through
     * saveConversationToDb.
     */
    public static String getConversationIdFromUser(User user) {
        Conversation conversation = new Select().from(Conversation.class)
                .where(Conversation_Table.userId.is(user.remote_id)).querySingle();


        if (conversation == null) {
            conversation = createNewConversation(user);
        }

        return conversation.id;
    }

    /**
     * Chained with schedulerChatDb and io.b.a.b.a_2.a() and then ended with .m(); the caller gets
     * no result.
     */
    public static void saveConversationToDb(final Conversation conversation) {
        saveConversation(conversation).b(schedulerChatDb).a(io.b.a.b.a_2.a()).m();
    }

    /**
     * Hiding keeps the row and its messages, and only changes fields, as set in hideConversation.
     */
    public static void hideConversationFromDB(final Conversation conversation) {
        hideConversation(conversation).b(schedulerChatDb).a(io.b.a.b.a_2.a()).m();
    }

    public static q<Conversation> queryConversationAsync(final String conversationId) {
        return q.a(new Callable<q<Conversation>>() {
            @Override
            public q<Conversation> call() {
                return q.a(getConversationSync(conversationId));
            }
        });
    }

    /**
     * Returns messages, not conversations, whose status equals convMessageStatus and whose toUser
     * equals fromUser. convMessageStatus must be non-null, since its code is read when call()
     * runs.
     */
    public static q<List<ConvMessage>> queryAllConversationsFromUser(final String fromUser, final ConvMessageStatus convMessageStatus) {
        return q.a(new Callable<q<List<ConvMessage>>>() {
            @Override
            public q<List<ConvMessage>> call() {
                return q.a((List<ConvMessage>) SQLite.select()
                        .from(ConvMessage.class)
                        .where(OperatorGroup.clause().and(ConvMessage_Table.status.eq(convMessageStatus.getStatusCode())).and(ConvMessage_Table.toUser.eq(fromUser)))
                        .queryList());
            }
        });
    }


    /**
     * Deletes every message whose conversationId matches and leaves the Conversation row itself in
     * place. The Object passed to q.a is only a placeholder value.
     */
    public static q<Object> deleteAllConvMessagesOf(final String ConversationId) {
        return q.a(new Callable<t<?>>() {
            @Override
            public t<?> call() throws Exception {
                SQLite.delete(ConvMessage.class)
                        .where(ConvMessage_Table.conversationId.eq(ConversationId))
                        .execute();
                return q.a(new Object());
            }
        });
    }

    public static q<List<Conversation>> queryAllConversations() {
        return q.a(new Callable<q<List<Conversation>>>() {
            @Override
            public q<List<Conversation>> call() {
                return q.a((List<Conversation>) SQLite.select().from(Conversation.class).queryList());
            }
        });
    }

    /**
     * Counts conversations with unreadCount above zero by loading them and taking the list size;
     * for example, unread counts of 3, 0 and 1 give 2.
     */
    public static q<Integer> queryUnreadConversationSize() {
        return q.a(new Callable<q<Integer>>() {
            @Override
            public q<Integer> call() {
                List<Conversation> list = new Select().from(Conversation.class).where(Conversation_Table.unreadCount.greaterThan(0)).queryList();
                return q.a(list.size());
            }
        });
    }

    /**
     * The id is derived from the current user's remote_id and the other user's remote_id, so
     * User.getCurrentUser() must be non-null.
     */
    private static Conversation createNewConversation(User user) {
        Conversation conversation = new Conversation();
        conversation.id = Conversation.generateUniqueConvId(User.getCurrentUser().remote_id, user.remote_id);
        conversation.setUser(user);
        saveConversationToDb(conversation);
        return conversation;
    }

    public static q<Conversation> saveConversation(final Conversation conversation) {
        return q.a(new Callable<q<Conversation>>() {
            @Override
            public q<Conversation> call() {
                conversation.save();
                return q.a(conversation);
            }
        });
    }

    /**
     * Clears lastMessage, sets unreadCount to 0, marks the conversation invisible and then calls
     * save(), which inserts the row if it is missing.
     */
    private static q<Object> hideConversation(final Conversation conversation) {
        return q.a(new Callable<q<Object>>() {
            @Override
            public q<Object> call() {
                conversation.setLastMessage(null);
                conversation.unreadCount = 0;
                conversation.setConversationVisible(false);
                conversation.save();
                return q.a(new Object());
            }
        });
    }

    public static void updateConversationToDb(Conversation conversation) {
        updateConversation(conversation)
                .b(schedulerChatDb)
                .a(io.b.a.b.a_2.a())
                .m();
    }

    private static q<Conversation> updateConversation(final Conversation conversation) {
        return q.a(new Callable<q<Conversation>>() {
            @Override
            public q<Conversation> call() {
                updateConversationSync(conversation);
                return q.a(conversation);
            }
        });
    }

    /**
     * Runs on the calling thread, unlike updateConversationToDb.
     */
    public static void updateConversationSync(Conversation conversation) {
        conversation.update();
    }

    /**
     * Merges a server copy with local state. For an existing row, the local lastMessage,
     * unreadCount, isHidden and mute flag overwrite the server values before update(). A new row
     * is inserted with lastMessage cleared. The returned Object is only a placeholder.
     */
    private static Object saveServerConversationSync(Conversation conversation) {
        Conversation existingConversation = getConversationSync(conversation.id);
        if (existingConversation != null) {
            conversation.lastMessage = existingConversation.lastMessage;
            conversation.unreadCount = existingConversation.unreadCount;
            conversation.isHidden = existingConversation.isHidden;
            conversation.setMute(existingConversation.isMute());
            conversation.update();
        } else {
            conversation.lastMessage = null;
            conversation.insert();
        }
        return new Object();
    }

    /**
     * Runs saveServerConversationSync inside a Callable chained with schedulerChatDb and ended
     * with .m().
     */
    public static void saveConversationFromServer(final Conversation serverConversation) {
        q.a(new Callable<q<Object>>() {
            @Override
            public q<Object> call() {
                return q.a(saveServerConversationSync(serverConversation));
            }
        }).b(schedulerChatDb).m();
    }

    /**
     * Selects users whose isBlocked column is true.
     */
    public static q<List<User>> queryAllBlockedUsers() {
        return q.a(new Callable<q<List<User>>>() {
            @Override
            public q<List<User>> call() {
                List<User> userList = new Select().from(User.class).where(User_Table.isBlocked.is(true)).queryList();
                return q.a(userList);
            }
        });
    }

    /**
     * Calls update() on the calling thread, so a user with no existing row is not inserted.
     */
    public static void saveUserToUserDb(User user) {
        user.update();
    }

}
