/*
 * Declares callbacks for one chat conversation. The implementer fills and extends a ConvMessage
 * list, replaces or removes entries by position, sets contact details from the Conversation, and
 * shows or hides a footer for a blocked user.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.Conversation;

import java.util.List;

public interface IConversationMessageView extends IView {

    void populateConvMessages(List<ConvMessage> convMessages);

    void addConvMessage(ConvMessage newMessage, int newMessagesCount);

    void finishActivity();

    void navigateToImageDisplayActivity(ConvMessage convMessage);

    void setContactInformation(Conversation conversation);

    void invalidateMenu();

    /**
     * Takes the blocked user's id and a Gender to build the footer.
     */
    void showBlockFooterView(String blockedUserId, Gender gender);

    void hideBlockFooterView();

    void deleteAndUpdateView(int position);

    void populateNewMessages(int newMessagesCount, List<ConvMessage> convMessages);

    void showError(int errorMessage);

    void showBlockUserDialog(String userId);

    void setAndUpdateView(int position, ConvMessage convMessage);

    void showMessage(int message);

    /**
     * A second way to close the screen, alongside finishActivity.
     */
    void closeActivity();

    void showMuteToast(boolean isMuted);
}
