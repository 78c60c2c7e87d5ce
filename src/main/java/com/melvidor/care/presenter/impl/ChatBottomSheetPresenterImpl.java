/*
 * Handles a bottom sheet's chat actions: clearing a conversation's messages or deleting the
 * conversation. Clearing only removes messages from the local chat database. Deleting first asks
 * the server to delete the conversation; only on success does it remove local messages, hide the
 * conversation, clear message notifications and dismiss the sheet. Each action tracks an analytics
 * event carrying the other chat user's id.
 */
package com.melvidor.care.presenter.impl;

import b.ad;

import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.ChatDbManager;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.presenter.interfaces.IChatBottomSheetPresenter;
import com.melvidor.care.push.command.NotificationCommand;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IChatBottomSheetFragment;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.HashMap;

public class ChatBottomSheetPresenterImpl extends BasePresenter
        implements IChatBottomSheetPresenter {
    private IChatBottomSheetFragment mChatBottomSheetView;

    public ChatBottomSheetPresenterImpl(IChatBottomSheetFragment mChatBottomSheetView) {
        this.mChatBottomSheetView = mChatBottomSheetView;
    }

    @Override
    public IView getView() {
        return mChatBottomSheetView;
    }

    @Override
    public void clearChat(final Conversation conversation) {
        // Runs on ChatDbManager.schedulerChatDb, and the sheet is dismissed only once the deletion
        // delivers a value.
        ChatDbManager.deleteAllConvMessagesOf(conversation.id)
                .a(ChatBottomSheetPresenterImpl.this.<Object>bindToLifecycle())
                .b(ChatDbManager.schedulerChatDb)
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mChatBottomSheetView.dismissFragment();
                    }
                });

        // CHAT_CLEARED is tracked right after subscribing, without waiting for the deletion to
        // finish or succeed.
        HashMap<String, Object> map = new EventProperty.Builder()
                .chatUser(conversation.getReceiverId())
                .build();
        super.trackEvent(Event.CHAT_CLEARED, map);
    }

    @Override
    public void deleteConversation(final Conversation mConversation) {
        CareServiceHelper.getCareServiceInstance().deleteConversation(mConversation.id)
                .a(ChatBottomSheetPresenterImpl.this.<ad>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<ad>() {

                    @Override
                    public void onError(Throwable e) {
                        // On a server error nothing is removed locally and the sheet stays open.
                        com.b.a.a_2.e().c.a(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ad adResponse) {
                        // Local cleanup starts only after the server has answered successfully.
                        deleteConversationFromLocal(mConversation);
                    }
                });
    }

    private void deleteConversationFromLocal(final Conversation mConversation) {
        ChatDbManager.deleteAllConvMessagesOf(mConversation.id)
                .a(ChatBottomSheetPresenterImpl.this.<Object>bindToLifecycle())
                .b(ChatDbManager.schedulerChatDb)
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The conversation is hidden rather than deleted, and only after its
                        // messages are gone.
                        ChatDbManager.hideConversationFromDB(mConversation);
                        NotificationCommand.clearMessageNotifications();
                        mChatBottomSheetView.dismissFragment();
                    }
                });

        // This method runs only from the server success path, so CHAT_DELETED is tracked only for
        // confirmed deletions, but before the local cleanup completes.
        HashMap<String, Object> map = new EventProperty.Builder()
                .chatUser(mConversation.getReceiverId())
                .build();
        super.trackEvent(Event.CHAT_DELETED, map);
    }
}
