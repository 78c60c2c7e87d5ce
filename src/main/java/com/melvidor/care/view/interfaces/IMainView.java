/*
 * Declares callbacks to open the app intro, update an unread conversation count and refresh a chat
 * invite layout.
 */
package com.melvidor.care.view.interfaces;

public interface IMainView extends IView {

    void navigateToAppIntroView();

    void updateUnReadConversationCount(int count);

    void refreshChatInviteLayout();

}
