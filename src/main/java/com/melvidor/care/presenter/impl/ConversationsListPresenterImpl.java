/*
 * Keeps a chat screen's conversation list in step with the local chat database. The constructor
 * asks the server for conversations with users and saves each one locally. While the screen is
 * resumed, a FlowContentObserver watches the Conversation table, and each change reloads that one
 * conversation and merges it into mConversationsList through updateConversation.
 * fetchConversations loads all stored conversations at once and keeps only the visible ones. Every
 * update re-sorts the list newest first before showing it, and parent suggestions are fetched
 * separately and kept for click handling.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.CareApplication;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.ChatDbManager;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.presenter.interfaces.IConversationsListPresenter;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IConversationsListView;
import com.melvidor.care.view.interfaces.IView;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.b.a.b.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationsListPresenterImpl extends BaseFragmentPresenter
        implements IConversationsListPresenter {

    private static final String TAG = "ChatListPresenterImpl";
    private final IConversationsListView mConversationsListView;
    /**
     * Visible conversations in display order; click positions from the view index into it, so it
     * must match what showConversations last received.
     */
    private List<Conversation> mConversationsList = new ArrayList<>();
    /**
     * Stays null until fetchParentsSuggestions delivers a list, so onParentsSuggestionsClick
     * depends on suggestions having been shown first.
     */
    private List<User> mParentsSuggestionList;
    private final FlowContentObserver mFlowContentObserver;
    private FlowContentObserver.OnModelStateChangedListener mModelChangeListener;

    public ConversationsListPresenterImpl(IConversationsListView conversationsListView) {
        mConversationsListView = conversationsListView;
        // Registration and the change listener are attached only between onResume and onPause.
        mFlowContentObserver = new FlowContentObserver("com.melvidor.care.contentprovider");
        // The server result is not shown directly: each conversation is saved to the database, and
        // the list picks it up through fetchConversations or through the observer while resumed.
        fetchUserConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFlowContentObserver
                .registerForContentChanges(CareApplication.getAppContext(), Conversation.class);
        // getModelChangedListener returns the same instance on every call, so onPause removes
        // exactly the listener added here.
        mFlowContentObserver.addModelChangeListener(getModelChangedListener());
    }

    @Override
    public void onPause() {
        super.onPause();
        mFlowContentObserver.removeModelChangeListener(getModelChangedListener());
        mFlowContentObserver.unregisterForContentChanges(CareApplication.getAppContext());
    }

    @Override
    public IView getView() {
        return mConversationsListView;
    }

    @Override
    public void fetchConversations() {
        ChatDbManager.queryAllConversations()
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<List<Conversation>>() {
                    @Override
                    public void onNext(List<Conversation> list) {
                        mConversationsList = new ArrayList();
                        if (!mConversationsListView.isFragmentAttached()) {
                            return;
                        }

                        if (list != null) {
                            for (Conversation conversation : list) {
                                // Conversations that are not visible are dropped here and in
                                // updateConversation, so the list only ever holds visible ones.
                                if (conversation.isConversationVisible()) {
                                    mConversationsList.add(conversation);
                                }
                            }
                        }

                        sortConversationsByTime();
                        mConversationsListView.showConversations(mConversationsList);
                    }
                });
    }

    @Override
    public void onConversationClick(int position) {
        Conversation conversation = mConversationsList.get(position);
        mConversationsListView.navigateToConversation(conversation);
    }

    public void updateConversation(Conversation conversation) {
        // Merge rule: an unknown visible conversation is appended, a known visible one replaces
        // its old entry in place, a known hidden one is removed, and an unknown hidden one is
        // ignored; the sort afterwards moves an appended entry into place.
        int position = Conversation.getConversationPosition(conversation.id, mConversationsList);
        if (position == -1) {
            if (conversation.isConversationVisible()) {
                mConversationsList.add(conversation);
            }
        } else {
            if (conversation.isConversationVisible()) {
                mConversationsList.set(position, conversation);
            } else {
                mConversationsList.remove(position);
            }
        }
        sortConversationsByTime();
        mConversationsListView.showConversations(mConversationsList);
    }

    @Override
    public void fetchParentsSuggestions() {

        CareServiceHelper.getCareServiceInstance()
                .getParentSuggestions()
                .b(io.b.l.a_2.a())
                .a(a_2.a())
                .a(bindToLifecycle())
                .c(new RxUtil.SimpleSubscriber<List<User>>() {
                    @Override
                    public void onNext(List<User> list) {
                        // Results that arrive after the fragment is detached are dropped without
                        // touching the view or the stored list.
                        if (!mConversationsListView.isFragmentAttached()) {
                            return;
                        }
                        mParentsSuggestionList = list;
                        mConversationsListView.showParentsSuggestions(mParentsSuggestionList);
                    }
                });
    }

    @Override
    public void onParentsSuggestionsClick(int position) {
        User otherUser = mParentsSuggestionList.get(position);
        mConversationsListView.navigateToUserConversation(otherUser);
    }

    @Override
    public void onConversationLongClick(int position) {
        Conversation dialog = mConversationsList.get(position);
        mConversationsListView.showChatBottomSheet(dialog);
    }

    private void sortConversationsByTime() {

        // Orders by the last message's sorting timestamp, newest first, with conversations that
        // have no last message at the end; for timestamps 300 and 100 the 300 one comes first, and
        // two without messages compare equal.
        Collections.sort(mConversationsList, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation lhs, Conversation rhs) {

                int result = 0;
                if (rhs.lastMessage == null) {
                    if (lhs.lastMessage == null) {
                        return 0;
                    } else
                        return -1;
                }
                if (lhs.lastMessage == null)
                    return 1;
                if (rhs.lastMessage.getSortingTimestamp() < lhs.lastMessage.getSortingTimestamp())
                    result = -1;
                else if (lhs.lastMessage.getSortingTimestamp() == rhs.lastMessage
                        .getSortingTimestamp()) {
                    result = 0;
                } else
                    result = 1;
                return result;
            }
        });
    }

    /**
     * Created lazily and then kept, so add and remove see one instance; synchronized so that two
     * concurrent first calls cannot create separate listeners.
     */
    private synchronized FlowContentObserver.OnModelStateChangedListener getModelChangedListener() {
        if (mModelChangeListener == null) {
            mModelChangeListener = new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(Class<?> table, BaseModel.Action action,
                        SQLOperator[] primaryKeyValues) {

                    // The action is not inspected: any change reloads the conversation whose id is
                    // the first primary-key value reported.
                    String conversationId = primaryKeyValues[0].value().toString();
                    fetchConversationFrom(conversationId);
                }
            };
        }
        return mModelChangeListener;
    }

    private void fetchConversationFrom(String conversationId) {
        // Reads one conversation from the chat database; a null result leaves the list unchanged.
        ChatDbManager.queryConversationAsync(conversationId)
                .a(bindToLifecycle())
                .b(ChatDbManager.schedulerChatDb)
                .a(a_2.a())
                .c(new RxUtil.SimpleSubscriber<Conversation>() {
                    @Override
                    public void onNext(Conversation conversation) {
                        if (!mConversationsListView.isFragmentAttached()) {
                            return;
                        }
                        if (conversation != null)
                            updateConversation(conversation);
                    }
                });

    }

    private void fetchUserConversations() {
        CareServiceHelper.getCareServiceInstance()
                .getConversationsWithUsers()
                .b(io.b.l.a_2.a())
                .a(a_2.a())
                .a(bindToLifecycle())
                .c(new RxUtil.SimpleSubscriber<List<Conversation>>() {
                    @Override
                    public void onNext(List<Conversation> convList) {
                        if (!mConversationsListView.isFragmentAttached()) {
                            return;
                        }
                        for (Conversation conv : convList) {
                            conv.saveConversationFromServer();
                        }
                    }
                });

    }
}
