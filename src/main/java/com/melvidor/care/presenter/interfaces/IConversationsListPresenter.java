/*
 * Loads conversations and parent suggestions, and handles click, long click and suggestion taps by
 * list position.
 */
package com.melvidor.care.presenter.interfaces;

public interface IConversationsListPresenter extends IPresenter {

    void fetchConversations();

    void onParentsSuggestionsClick(int position);

    void fetchParentsSuggestions();

    void onConversationLongClick(int position);

    void onConversationClick(int position);
}
