/*
 * Clears the chat of a given Conversation or deletes the Conversation entirely.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.chat.Conversation;

public interface IChatBottomSheetPresenter extends IPresenter {

    void clearChat(Conversation conversation);

    void deleteConversation(Conversation conversation);

}
