/*
 * Drives one conversation thread. It loads messages with a skip offset, appends new messages,
 * opens image messages, and handles mute, block, unblock, report, follow, clear and delete
 * actions.
 */
package com.melvidor.care.presenter.interfaces;

import android.net.Uri;

import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.ConvMessage;

public interface IConversationMessagePresenter extends IPresenter {

    void fetchMessages(int skip);

    void clearMessages();

    void muteUser();

    void deleteConversation();

    void reportUser();

    void onUserFollowed();

    void onUserBlocked();

    void onUserUnblocked();

    void onBlockClicked();

    void onImageMessageClicked(int position);

    /**
     * Receives both the message and a Uri, whereas onImageMessageClicked receives only a list
     * position.
     */
    void onImageClicked(final ConvMessage convMessage, Uri uri);

    void addConvMessage(ConvMessage convMessage);

    /**
     * These getters report the current mute and block state, and whether muting and blocking are
     * allowed at all.
     */
    boolean getMuteStatus();

    boolean getBlockStatus();

    boolean getBlockable();

    boolean getMutable();

    User getUser();

    void  removeFollowBlockView();

}
