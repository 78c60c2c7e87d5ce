/*
 * Declares callbacks for a conversation list: display, opening a conversation or a chat bottom
 * sheet, starting a conversation with a User, and showing parent suggestions.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.Conversation;

import java.util.List;

public interface IConversationsListView extends IView {

    void showConversations(List<Conversation> conversation);

    void navigateToConversation(Conversation conversation);

    void showChatBottomSheet(Conversation conversation);

    void navigateToUserConversation(User user);

    void showParentsSuggestions(List<User> userList);

    /**
     * Returns whether the fragment is attached, so callers can check before updating it.
     */
    boolean isFragmentAttached();
}
