/*
 * Runs one conversation's chat screen. Construction loads the conversation row, and once it
 * arrives the presenter sets up the user views, marks messages read and loads the newest 100
 * messages into mConvMessageList, whose indexes match the view's positions. Database observers
 * registered in onCreate and removed in onDestroy feed message inserts, updates and deletes, and
 * user inserts and updates, back into that list and the view. onResume and onPause flip
 * isActivityVisible, which decides whether arriving messages are marked read at once. Follow,
 * block, mute, report, clear and delete go to the server, the packet manager or the database, then
 * update local state and analytics.
 */
package com.melvidor.care.presenter.impl;

import android.net.Uri;
import android.text.TextUtils;

import b.ad;

import com.melvidor.care.CareApplication;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.component.chat.MqttManager;
import com.melvidor.care.component.chat.PacketManager;
import com.melvidor.care.db.ChatDbManager;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.User_Table;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.ConvMessageStatus;
import com.melvidor.care.db.model.chat.ConvMessage_Table;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.db.model.chat.MessageStatusPacket;
import com.melvidor.care.presenter.interfaces.IConversationMessagePresenter;
import com.melvidor.care.push.command.NotificationCommand;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IConversationMessageView;
import com.melvidor.care.view.interfaces.IView;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.b.a.b.a_2;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * While showFollowBlock is true, mConvMessageList keeps a FOLLOW_BLOCK message as its last entry,
 * and new messages are inserted just before it.
 */
public class ConversationMessagePresenterImpl extends BasePresenter implements IConversationMessagePresenter {

    private final IConversationMessageView mConversationMessageView;

    /**
     * Guard against overlapping page loads in fetchMessages; set before the query starts and
     * cleared only in its onNext.
     */
    private boolean isMessageLoading = false;
    /**
     * Set once an older-page query returns nothing; from then on fetchMessages does no more
     * paging.
     */
    private boolean isEndReached = false;
    /**
     * True only when the last loaded message is a FOLLOW_BLOCK entry and the receiver is blockable
     * (see fetchInitialMessages).
     */
    private boolean showFollowBlock = false;
    /**
     * Written by onResume and onPause; fetchNewMessages reads it to decide whether a received
     * message is marked read on arrival.
     */
    private boolean isActivityVisible = false;
    private final String conversationId;

    /**
     * Oldest message first. It is created only by setConvMessages, so it stays unset until the
     * first fetchInitialMessages result arrives.
     */
    private ArrayList<ConvMessage> mConvMessageList;
    /**
     * Unset until the fetchConversation result arrives; onResume and the get* status methods check
     * for this.
     */
    private Conversation mConversation;

    /**
     * Both ids are filled in by fetchConversation and used as the peer and self ids in status
     * packets and queries.
     */
    private String receiverId;
    private String myUserId;

    /**
     * Separate observers for ConvMessage and User changes, each paired with a lazily cached
     * listener so onDestroy removes the same instance it added.
     */
    private final FlowContentObserver mFlowContentObserver;
    private final FlowContentObserver mFlowContentObserverUser;
    private FlowContentObserver.OnModelStateChangedListener mModelChangeListener;
    private FlowContentObserver.OnModelStateChangedListener mModelChangeListenerUser;

    public ConversationMessagePresenterImpl(IConversationMessageView view, String conversationId) {
        mConversationMessageView = view;
        this.conversationId = conversationId;
        mFlowContentObserver = new FlowContentObserver("com.melvidor.care.contentprovider");
        mFlowContentObserverUser = new FlowContentObserver("com.melvidor.care.contentprovider");

        // Loading starts here, before onCreate, and every step that needs mConversation runs from
        // that load's result.
        fetchConversation(conversationId);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //ConvMessage listener
        mFlowContentObserver.registerForContentChanges(CareApplication.getAppContext(), ConvMessage.class);
        // The getter caches the listener, so this is the same object later passed to
        // removeModelChangeListener.
        mFlowContentObserver.addModelChangeListener(getModelChangedListener());

        //User listener
        mFlowContentObserverUser.registerForContentChanges(CareApplication.getAppContext(), User.class);
        mFlowContentObserverUser.addModelChangeListener(getModelChangedListenerUser());
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationCommand.clearMessageNotifications();
        // Tells PacketManager this conversation is open; onPause undoes it with (false, null).
        PacketManager.setConversationConfig(true, conversationId);

        // Before the conversation has loaded this is skipped, because fetchConversation marks
        // messages read itself once it arrives.
        if (mConversation != null) {
            setAllMsgToReceiveRead();
            resetUnReadCount();
        }

        isActivityVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        PacketManager.setConversationConfig(false, null);
        isActivityVisible = false;
    }

    @Override
    public void onDestroy() {

        // The removal works only because getModelChangedListener returns the cached instance
        // registered in onCreate.
        mFlowContentObserver.removeModelChangeListener(getModelChangedListener());
        mFlowContentObserver.unregisterForContentChanges(CareApplication.getAppContext());

        mFlowContentObserverUser.removeModelChangeListener(getModelChangedListenerUser());
        mFlowContentObserverUser.unregisterForContentChanges(CareApplication.getAppContext());

        super.onDestroy();
    }

    @Override
    public IView getView() {
        return mConversationMessageView;
    }

    @Override
    public void onImageMessageClicked(int position) {
        // Position is a view position, which matches the index into mConvMessageList.
        ConvMessage chatMessage = mConvMessageList.get(position);
        mConversationMessageView.navigateToImageDisplayActivity(chatMessage);
    }

    @Override
    public void onUserFollowed() {
        CareServiceHelper.getCareServiceInstance().postFollow(receiverId, new User())
                .a(bindToLifecycle()).b(io.b.l.a_2.a()).a(a_2.a()).c(new b_2<ad>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                com.b.a.a_2.e().c.a(e);
            }

            @Override
            public void onNext(ad responseBody) {
                // Only the local copy is changed after the server accepts the follow. If saving
                // the user notifies the User observer, fetchUser then reaches setupUserInfo, which
                // drops the follow-block entry.
                User user = mConversation.getUser();
                if (user != null) {
                    user.isFollowing = true;
                    ChatDbManager.saveUserToUserDb(user);
                }
            }
        });
    }

    @Override
    public void onImageClicked(final ConvMessage chatMessage, Uri imageUri) {
        // The message is already in mConvMessageList with a local tempImagePath. On success the
        // server URL replaces the temp path and the message is sent over MQTT. On failure the temp
        // file is deleted and the entry is removed from the list and the view.
        APIHelper.uploadFile(imageUri.getPath())
                .b(io.b.l.a_2.a()).a(a_2.a())
                .c(new b_2<MelviDorFile>() {
                    @Override
                    public void onError(Throwable e) {
                        if (CommonUtil.isNotEmpty(chatMessage.tempImagePath)) {
                            FileUtil.deleteFile(chatMessage.tempImagePath);
                        }
                        // deleteChatMessage removes the entry only from the in-memory list and the
                        // view; no database row is touched here.
                        deleteChatMessage(chatMessage);
                        com.b.a.a_2.e().c.a(e);
                        mConversationMessageView.showError(com.melvidor.care.R.string.error_upload_image);
                    }

                    @Override
                    public void onNext(MelviDorFile melviDorFile) {
                        chatMessage.imagePath = melviDorFile.url;
                        chatMessage.tempImagePath = null;
                        updateChatMessage(chatMessage);

                        MqttManager.getInstance().getPacketManager().sendConvMessage(chatMessage);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void fetchMessages(int maxLimit) {
        final int currentSize = mConvMessageList.size();
        // Paging runs only when no load is in flight, the end has not been reached, and the list
        // holds at least 100 messages. Fewer than 100 means the initial query, capped at 100,
        // already returned every message.
        if (isMessageLoading || isEndReached || currentSize < 100) {
            return;
        }

        isMessageLoading = true;
        Bamboo.d("PAGINATION", "Loading" + maxLimit + "messages");

        q.a(new Callable<q<List<ConvMessage>>>() {
            @Override
            public q<List<ConvMessage>> call() {
                // The oldest loaded message's sortingTimestamp is the cursor. Only strictly older
                // rows are fetched, so rows sharing that exact timestamp are not picked up.
                Long sortingTimestamp = mConvMessageList.get(0).getSortingTimestamp();
                List<ConvMessage> chatMsgList = SQLite
                        .select()
                        .from(ConvMessage.class)
                        .where(OperatorGroup.clause()
                                .and(ConvMessage_Table.conversationId.eq(conversationId))
                                .and(ConvMessage_Table.sortingTimestamp.lessThan(sortingTimestamp)))
                        .orderBy(ConvMessage_Table.sortingTimestamp, false)
                        .limit(maxLimit).queryList();
                // The query sorts newest first, so the limit takes the messages just before the
                // cursor. Reversing restores oldest-first order. Example: with 100 loaded and
                // maxLimit 50, up to 50 older rows come back; if 30 arrive, the list grows to 130.
                Collections.reverse(chatMsgList);
                return q.a(chatMsgList);
            }
        }).b(io.b.l.a_2.a()).a(a_2.a()).c(new RxUtil.OnNextSubscriber<List<ConvMessage>>() {
            @Override
            public void onNext(List<ConvMessage> chatMsgList) {
                if (chatMsgList.isEmpty()) {
                    isEndReached = true;
                }
                // Prepending at index 0 shifts every existing index by the number added. The view
                // is told the insert starts at 0 so its positions stay aligned.
                mConvMessageList.addAll(0, chatMsgList);
                mConversationMessageView.populateNewMessages(0, chatMsgList);
                isMessageLoading = false;
            }
        });
    }

    @Override
    public void removeFollowBlockView() {
        // The follow block is removed only if it is really the last entry. The row is deleted from
        // the database, and the ConvMessage observer's DELETE branch removes it from the list and
        // the view through fetchDeleteMessages.
        if (showFollowBlock && !CommonUtil.isEmpty(mConvMessageList)) {
            ConvMessage followBlockMessage = mConvMessageList.get(mConvMessageList.size() - 1);
            if (followBlockMessage.contentType == ConvMessage.ContentType.FOLLOW_BLOCK.getCode()) {
                followBlockMessage.delete();
                showFollowBlock = false;
            }
        }
    }

    @Override
    public void addConvMessage(ConvMessage convMessage) {
        // Appends to the in-memory list without telling the view; the caller is expected to have
        // shown the message already.
        mConvMessageList.add(convMessage);
    }

    @Override
    public void onUserBlocked() {
        // The block packet goes out first. The local flag is set only when the conversation has a
        // user, and a pending follow block is then cleared.
        MqttManager.getInstance().getPacketManager().blockUser(receiverId);
        User user = mConversation.getUser();
        if (user != null) {
            user.isBlocked = true;
            ChatDbManager.saveUserToUserDb(user);
            if (showFollowBlock) {
                removeFollowBlockView();
            }
        }
        HashMap<String, Object> eventPropMap = new EventProperty.Builder()
                .chatUser(receiverId).build();
        super.trackEvent(Event.USER_BLOCKED, eventPropMap);
    }

    @Override
    public void onBlockClicked() {
        mConversationMessageView.showBlockUserDialog(mConversation.getName());
    }

    @Override
    public void onUserUnblocked() {
        MqttManager.getInstance().getPacketManager().unblockUser(receiverId);
        User user = mConversation.getUser();
        if (user != null) {
            user.isBlocked = false;
            ChatDbManager.saveUserToUserDb(user);
        }
        HashMap<String, Object> eventPropMap = new EventProperty.Builder()
                .chatUser(receiverId).build();
        super.trackEvent(Event.USER_UNBLOCKED, eventPropMap);
    }

    @Override
    public void muteUser() {
        // The flag is flipped and saved inside the mapping step, and the UI then uses the stored
        // value. Each call therefore toggles the mute state rather than setting it.
        ChatDbManager.queryConversationAsync(conversationId)
                .b(new g<Conversation, Conversation>() {
                    @Override
                    public Conversation apply(Conversation conversation) {
                        if (conversation != null) {
                            conversation.setMute(!conversation.isMute());
                            ChatDbManager.updateConversationSync(conversation);
                        }
                        return conversation;
                    }
                })
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a()).a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Conversation>() {
                    @Override
                    public void onNext(Conversation conversation) {
                        if (conversation != null) {
                            mConversation.setMute(conversation.isMute());
                            mConversationMessageView.invalidateMenu();
                            mConversationMessageView.showMuteToast(conversation.isMute());
                        }
                    }
                });
    }

    @Override
    public boolean getMuteStatus() {
        return mConversation != null && mConversation.isMute();
    }

    @Override
    public User getUser() {
        return (mConversation != null && mConversation.getUser() != null) ? mConversation.getUser() : null;
    }

    @Override
    public void deleteConversation() {
        // The local messages are deleted and the conversation hidden only after the server accepts
        // the delete, through deleteConversationFromLocal.
        CareServiceHelper.getCareServiceInstance().deleteConversation(mConversation.id)
                .a(bindToLifecycle()).b(io.b.l.a_2.b()).a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.b.a.a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(ad responseBody) {
                        deleteConversationFromLocal();
                    }
                });
    }

    @Override
    public void reportUser() {
        CareServiceHelper.getCareServiceInstance().reportUser(getUser().remote_id)
                .a(bindToLifecycle()).b(io.b.l.a_2.b()).a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.b.a.a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(ad responseBody) {
                        HashMap<String, Object> eventPropMap = new EventProperty.Builder()
                                .id(getUser().remote_id).build();
                        ConversationMessagePresenterImpl.super.trackEvent(Event.USER_REPORTED, eventPropMap);
                        mConversationMessageView.showMessage(com.melvidor.care.R.string.user_reported);
                    }
                });
    }

    @Override
    public void clearMessages() {
        // After the rows are gone, fetchInitialMessages reloads, which yields an empty list for
        // the view. The analytics event is sent right away, without waiting for the delete.
        ChatDbManager.deleteAllConvMessagesOf(mConversation.id).a(bindToLifecycle()).b(ChatDbManager.schedulerChatDb).a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        fetchInitialMessages();
                        mConversationMessageView.showMessage(com.melvidor.care.R.string.chat_cleared);
                    }
                });
        HashMap<String, Object> eventPropMap = new EventProperty.Builder()
                .chatUser(receiverId).build();
        super.trackEvent(Event.CHAT_CLEARED, eventPropMap);
    }

    @Override
    public boolean getBlockStatus() {
        return (mConversation != null && mConversation.getUser() != null) ? mConversation.getUser().isBlocked : false;
    }

    @Override
    public boolean getBlockable() {
        return (mConversation != null && mConversation.getUser() != null) ? mConversation.getUser().isBlockable : false;
    }

    @Override
    public boolean getMutable() {
        return (mConversation != null && mConversation.getUser() != null) ? mConversation.getUser().isMutable : false;
    }

    private void updateChatMessage(ConvMessage convMessage) {
        // Looks the message up by uuid. -1 means it is outside the loaded window, so nothing
        // changes.
        int index = CommonUtil.findConvMsgPositionByUUID(mConvMessageList, convMessage.uuid);
        if (index != -1) {
            mConvMessageList.set(index, convMessage);
            mConversationMessageView.setAndUpdateView(index, convMessage);
        }
    }

    private void deleteChatMessage(ConvMessage convMessage) {
        int index = CommonUtil.findConvMsgPositionByUUID(mConvMessageList, convMessage.uuid);
        if (index != -1) {
            mConvMessageList.remove(index);
            mConversationMessageView.deleteAndUpdateView(index);
        }
    }

    /**
     * Built lazily and cached under the lock, so onCreate and onDestroy get the same listener. The
     * first primary-key value is treated as the message uuid and routed by insert, update or
     * delete.
     */
    private synchronized FlowContentObserver.OnModelStateChangedListener getModelChangedListener() {
        if (mModelChangeListener == null) {
            mModelChangeListener = new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] primaryKeyValues) {
                    if (action == BaseModel.Action.INSERT) {
                        fetchNewMessages((String) primaryKeyValues[0].value());
                    } else if (action == BaseModel.Action.UPDATE) {
                        fetchUpdatedMessages((String) primaryKeyValues[0].value());
                    } else if (action == BaseModel.Action.DELETE) {
                        fetchDeleteMessages((String) primaryKeyValues[0].value());
                    }
                }
            };
        }
        return mModelChangeListener;
    }

    /**
     * Inserts and updates both refresh the user; deletes are ignored. The first primary-key value
     * is used as the user's remote_id.
     */
    private synchronized FlowContentObserver.OnModelStateChangedListener getModelChangedListenerUser() {
        if (mModelChangeListenerUser == null) {
            mModelChangeListenerUser = new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] primaryKeyValues) {
                    if (action == BaseModel.Action.INSERT) {
                        fetchUser((String) primaryKeyValues[0].value());
                    } else if (action == BaseModel.Action.UPDATE) {
                        fetchUser((String) primaryKeyValues[0].value());
                    }
                }
            };
        }
        return mModelChangeListenerUser;
    }

    /**
     * Handles DELETE notifications, including the follow-block row deleted by
     * removeFollowBlockView.
     */
    private void fetchDeleteMessages(String msgId) {
        int index = CommonUtil.findConvMsgPositionByUUID(mConvMessageList, msgId);
        if (index != -1) {
            mConvMessageList.remove(index);
            mConversationMessageView.deleteAndUpdateView(index);
        }
    }

    private void fetchNewMessages(final String msgId) {

        // Two subscriptions are made: the first inserts the message into the list and view, the
        // second marks it read and sends the receipt.
        final q<ConvMessage> chatMsgObservable = queryMessageFromId(msgId).f();

        chatMsgObservable.a(bindToLifecycle()).b(ChatDbManager.schedulerChatDb)
                .a(a_2.a()).c(new RxUtil.OnNextSubscriber<ConvMessage>() {
            @Override
            public void onNext(ConvMessage convMessage) {
                if (convMessage != null && isCurrentConversation(convMessage)) {
                    // The user's own image messages are skipped here; they are placed by
                    // addConvMessage and refreshed by onImageClicked through updateChatMessage.
                    if (convMessage.contentType == ConvMessage.ContentType.IMAGE.getCode()
                            && convMessage.fromUser.equals(myUserId)) return;

                    int posToAdd;
                    // Example: with showFollowBlock true and 10 entries, the new message goes in
                    // at index 9 and the follow block moves to index 10, so it stays last.
                    if (showFollowBlock) {
                        posToAdd = mConvMessageList.size() - 1;
                    } else {
                        posToAdd = mConvMessageList.size();
                    }
                    mConvMessageList.add(posToAdd, convMessage);
                    mConversationMessageView.addConvMessage(convMessage, posToAdd);
                }
            }
        });

        chatMsgObservable.b(new g<ConvMessage, Object>() {
            @Override
            public Object apply(ConvMessage convMessage) {

                // Only incoming messages for this conversation, arriving while the screen is
                // visible, are marked RECEIVED_READ locally. A SENT_DELIVERED_READ packet then
                // goes to the sender, and the unread count is cleared.
                if (convMessage != null && isCurrentConversation(convMessage) && !convMessage.isSentMessage() && isActivityVisible) {
                    convMessage.status = ConvMessageStatus.RECEIVED_READ.getStatusCode();
                    ChatDbManager.updateConvMessageToDb(convMessage);

                    MessageStatusPacket messageStatusPacket = new MessageStatusPacket(convMessage.uuid, ConvMessageStatus.SENT_DELIVERED_READ);
                    messageStatusPacket.toUser = receiverId;
                    messageStatusPacket.fromUser = myUserId;

                    MqttManager.getInstance().getPacketManager().sendMessageStatusPacket(messageStatusPacket, receiverId);
                    resetUnReadCount();
                }
                return new Object();
            }
        }).b(ChatDbManager.schedulerChatDb).m();
    }

    private void fetchConversation(String conversationId) {
        // Two subscriptions on the conversation query: one drives the UI setup, the other saves
        // unreadCount as zero.
        final q conversationObservable = ChatDbManager.queryConversationAsync(conversationId).f();

        conversationObservable.a(bindToLifecycle()).b(ChatDbManager.schedulerChatDb).a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Conversation>() {
                    @Override
                    public void onNext(Conversation conversation) {
                        mConversation = conversation;
                        receiverId = conversation.getReceiverId();
                        myUserId = User.getCurrentUser().remote_id;
                        mConversationMessageView.setContactInformation(conversation);

                        // Contact info is shown first, but a conversation without a user closes
                        // the screen before any messages load.
                        if (mConversation.getUser() == null) {
                            mConversationMessageView.finishActivity();
                            return;
                        }

                        // The order is user views, then the read update that uses myUserId and
                        // receiverId just assigned above, then the first message page.
                        setupUserInfo(mConversation.getUser());
                        setAllMsgToReceiveRead();
                        fetchInitialMessages();
                    }
                });
        conversationObservable.b(new g<Conversation, Conversation>() {
            @Override
            public Conversation apply(Conversation conversation) {
                conversation.unreadCount = 0;
                ChatDbManager.updateConversationSync(conversation);
                return conversation;
            }
        }).b(ChatDbManager.schedulerChatDb).m();
    }

    private void resetUnReadCount() {
        // Re-reads the conversation row rather than using mConversation, so only unreadCount is
        // zeroed, on the stored copy.
        ChatDbManager.queryConversationAsync(conversationId)
                .b(new g<Conversation, Object>() {
                    @Override
                    public Object apply(Conversation conversation) {
                        conversation.unreadCount = 0;
                        ChatDbManager.updateConversationSync(conversation);
                        return new Object();
                    }
                })
                .b(ChatDbManager.schedulerChatDb)
                .c(new RxUtil.SimpleSubscriber());
    }

    private void fetchUpdatedMessages(String msgId) {
        queryMessageFromId(msgId).a(bindToLifecycle()).b(io.b.l.a_2.a()).a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<ConvMessage>() {
                    @Override
                    public void onNext(ConvMessage convMessage) {
                        // Updates are applied in place by uuid. Messages from other conversations,
                        // or outside the loaded window, are ignored.
                        if (convMessage != null && isCurrentConversation(convMessage)) {
                            int index = CommonUtil.findConvMsgPositionByUUID(mConvMessageList, convMessage.uuid);
                            if (index != -1) {
                                mConvMessageList.set(index, convMessage);
                                mConversationMessageView.setAndUpdateView(index, convMessage);
                            }
                        }
                    }
                });
    }

    private boolean isCurrentConversation(ConvMessage convMessage) {
        return TextUtils.equals(convMessage.conversationId, conversationId);
    }

    private void setAllMsgToReceiveRead() {
        // Bulk update for this conversation: messages addressed to myUserId go from
        // RECEIVED_UNREAD to RECEIVED_READ in one statement.
        Update<ConvMessage> chatMsgUpdate = new Update<>(ConvMessage.class);
        chatMsgUpdate.set(ConvMessage_Table.status.eq(ConvMessageStatus.RECEIVED_READ.getStatusCode()))
                .where(OperatorGroup.clause()
                        .and(ConvMessage_Table.toUser.is(myUserId))
                        .and(ConvMessage_Table.conversationId.is(conversationId))
                        .and(ConvMessage_Table.status.is(ConvMessageStatus.RECEIVED_UNREAD.getStatusCode())))
                .execute();

        //Read packet is sent irrespective of whether there are unread messages or not
        MessageStatusPacket messageStatusPacket = new MessageStatusPacket(null, ConvMessageStatus.SENT_DELIVERED_READ, myUserId);
        messageStatusPacket.toUser = receiverId;
        messageStatusPacket.fromUser = myUserId;

        MqttManager.getInstance().getPacketManager().sendMessageStatusPacket(messageStatusPacket, receiverId);
    }

    private void setConvMessages(List<ConvMessage> chatMessages) {
        // A copy, so mConvMessageList and the list handed to the view are separate objects;
        // fetchInitialMessages has to trim both.
        mConvMessageList = new ArrayList<>(chatMessages);
    }

    private void setupUserInfo(User user) {
        //1.Follow
        if (user.isFollowing) removeFollowBlockView();
        //2.Block
        if (user.isBlocked && mConversation.getName() != null && mConversation.getGender() != null) {
            mConversationMessageView.showBlockFooterView(mConversation.getName(), mConversation.getGender());
        } else {
            mConversationMessageView.hideBlockFooterView();
        }
        //3.Mute
        mConversationMessageView.invalidateMenu();
    }

    /**
     * Loads the newest 100 messages, sorted newest first and reversed in onNext. The 100 cap
     * matches the threshold in fetchMessages, so paging starts only once this page came back full.
     */
    private void fetchInitialMessages() {
        q.a(new Callable<q<List<ConvMessage>>>() {
            @Override
            public q<List<ConvMessage>> call() {
                List<ConvMessage> chatMsgList = SQLite
                        .select()
                        .from(ConvMessage.class)
                        .where(OperatorGroup.clause()
                                .and(ConvMessage_Table.conversationId.eq(conversationId)))
                        .orderBy(ConvMessage_Table.sortingTimestamp, false)
                        .limit(100)
                        .queryList();
                return q.a(chatMsgList);
            }
        }).b(io.b.l.a_2.a()).a(a_2.a()).c(new RxUtil.OnNextSubscriber<List<ConvMessage>>() {
            @Override
            public void onNext(List<ConvMessage> chatMessages) {
                Collections.reverse(chatMessages);
                setConvMessages(chatMessages);

                // A trailing FOLLOW_BLOCK message is kept only if the receiver is blockable.
                // Otherwise it is dropped from both lists in memory, while its database row stays.
                boolean shouldShowLastTreeItems = !CommonUtil.isEmpty(chatMessages) && chatMessages
                        .get(chatMessages.size() - 1).contentType == ConvMessage.ContentType.FOLLOW_BLOCK.getCode();
                // Reset on every load, since clearMessages also reloads through here.
                showFollowBlock = false;
                if (shouldShowLastTreeItems) {
                    if (mConversation.getUser().isBlockable) {
                        showFollowBlock = true;
                    } else {
                        showFollowBlock = false;
                        chatMessages.remove(chatMessages.size() - 1);
                        mConvMessageList.remove(mConvMessageList.size() - 1);
                    }
                }

                mConversationMessageView.populateConvMessages(chatMessages);
            }
        });
    }

    private void deleteConversationFromLocal() {
        // Hiding the conversation, clearing notifications and closing the screen all wait for the
        // message rows to be deleted.
        ChatDbManager.deleteAllConvMessagesOf(mConversation.id).a(bindToLifecycle()).b(ChatDbManager.schedulerChatDb).a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ChatDbManager.hideConversationFromDB(mConversation);
                        NotificationCommand.clearMessageNotifications();
                        mConversationMessageView.closeActivity();
                    }
                });
        HashMap<String, Object> eventPropMap = new EventProperty.Builder()
                .chatUser(receiverId).build();
        super.trackEvent(Event.CHAT_DELETED, eventPropMap);
    }

    /**
     * Single-message lookup by uuid, shared by the insert and update handlers.
     */
    private q<ConvMessage> queryMessageFromId(final String msgId) {
        return q.a(new Callable<q<ConvMessage>>() {
            @Override
            public q<ConvMessage> call() {
                ConvMessage convMessage = new Select().from(ConvMessage.class)
                        .where(ConvMessage_Table.uuid.eq(msgId))
                        .querySingle();
                return q.a(convMessage);
            }
        }).a(bindToLifecycle()).b(io.b.l.a_2.a()).a(a_2.a());
    }

    /**
     * Looks up a user by remote_id, the key the User listener passes to fetchUser.
     */
    private q<User> queryUserFromId(final String userId) {
        return q.a(new Callable<q<User>>() {
            @Override
            public q<User> call() {
                User user = new Select().from(User.class)
                        .where(User_Table.remote_id.eq(userId))
                        .querySingle();
                return q.a(user);
            }
        }).a(bindToLifecycle()).b(io.b.l.a_2.a()).a(a_2.a());
    }

    private void fetchUser(String userId) {
        // queryUserFromId already binds the chain to the lifecycle, so this adds the same steps
        // again on the result.
        queryUserFromId(userId).a(bindToLifecycle()).b(io.b.l.a_2.a()).a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // Only inserts or updates of this conversation's receiver are passed to
                        // setupUserInfo.
                        if (user != null && TextUtils.equals(user.remote_id, receiverId)) {
                            setupUserInfo(user);
                        }
                    }
                });
    }
}
