/*
 * Holds one chat conversation, either with a single user or a group, as a DBFlow model with its
 * unread count, mute and hidden flags and last message. When the type is "user" and a User is
 * attached, most display getters take that user's data; otherwise they fall back to the
 * conversation's own fields. Helpers build the publish topic, pick colors and icons from unread
 * state and message content, find a conversation by id in a list, and derive a two-party id that
 * is the same whichever side computes it.
 */
package com.melvidor.care.db.model.chat;

import android.net.Uri;

import com.melvidor.care.R;
import com.melvidor.care.db.ChatDbManager;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.toolbox.Base64Util;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.List;

public class Conversation extends BaseModel {

    public static final String CONVERSATION_OBJ = "CONVERSATION_OBJ";
    public static final String CONVERSATION_ID = "CONVERSATION_ID";

    public final static String TABLE = "Conversations";
    //user to user conversation type
    public final static String TYPE_USER = "user";
    //group conversation type
    public final static String TYPE_GROUP = "group";

    public final static Uri CONTENT_URI = ContentUtils.buildUriWithAuthority(
            "com.melvidor.care.contentprovider", TABLE);

    /**
     * Drives hasUnreadMsg, and through it the time and message colors; any value above zero counts
     * as unread.
     */
    public int unreadCount;

    public ConvMessage lastMessage;

    public String type = TYPE_USER;

    public String id;

    String name;

    String photoUrl;

    boolean mute;

    public boolean isHidden = false;

    @SerializedName(value = "user")
    User user;

    public boolean hasUnreadMsg() {
        return unreadCount > 0;
    }

    /**
     * The gate checked by the user-derived getters below. A group, or a user conversation whose
     * user is null, uses the conversation's own fields instead.
     */
    private boolean isUserAndContactExists() {
        return type.equals(TYPE_USER) && user != null;
    }

    public String getName() {
        if (isUserAndContactExists()) {
            return user.name;
        }
        return name;
    }

    public Gender getGender() {
        if (isUserAndContactExists()) {
            return user.gender;
        }
        return null;
    }

    public boolean isFollowing() {
        if (isUserAndContactExists()) {
            return user.isFollowing;
        }
        return false;
    }

    public boolean isBlocked() {
        if (isUserAndContactExists()) {
            return user.isBlocked;
        }
        // Without a linked user, the conversation is reported as blocked.
        return true;
    }

    public String getPhotoUrl() {
        if (isUserAndContactExists()) {
            return user.slideUrl;
        }
        return photoUrl;
    }

    public int getPlaceholder() {
        if (isUserAndContactExists()) {
            return user.getPlaceholder();
        }
        return R.drawable.vector_user_male;
    }

    public String getReceiverId() {
        if (isUserAndContactExists()) {
            return user.remote_id;
        }
        return id;
    }

    //topic to publish message
    public String getPublishTopic() {
        // User conversations publish to the other user's remote id plus "/m"; otherwise to the
        // conversation id plus "/g", so id "abc" gives "abc/g".
        if (isUserAndContactExists()) {
            return user.remote_id + "/m";
        }
        return id + "/g";
    }

    public int getLatestTimeColor() {
        return hasUnreadMsg() ? R.color.unread_msg_color : R.color.text_grey;
    }

    public int getLatestMsgColor() {
        return hasUnreadMsg() ? R.color.grey_600 : R.color.text_grey;
    }

    public static int getConversationPosition(String id, List<Conversation> conversations) {
        if (CommonUtil.isEmpty(conversations)) {
            return -1;
        }
        for (int i = 0; i < conversations.size(); i++) {
            Conversation conversation = conversations.get(i);
            // Null entries are skipped and the first match by id wins; -1 means an empty list or
            // no match.
            if (conversation != null && conversation.id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public int getImageDrawable() {
        // Only content type 1 shows the camera icon. Every other type returns 0, including the
        // case with no last message, which reads as type 0.
        return lastMesgContentType() != 1 ? 0 : R.drawable.vector_camera;
    }

    //generate unique conversation id based on sender user's user id and receiver user's user id
    public static String generateUniqueConvId(String senderUserId, String receiverUserId) {
        String uniqueId;
        // Ordering the two ids lexicographically makes the result independent of who is the
        // sender: ids "ab" and "0f" both give "0fab" before encoding.
        if (senderUserId.compareTo(receiverUserId) < 0) {
            uniqueId = senderUserId + receiverUserId;
        } else {
            uniqueId = receiverUserId + senderUserId;
        }
        return Base64Util.hexToUrlSafeBase64(uniqueId);
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public long lastMesgTimestamp() {
        return lastMessage != null ? lastMessage.timestamp : 0;
    }

    public int lastMesgContentType() {
        return lastMessage != null ? lastMessage.contentType : 0;
    }

    public boolean lastMessageFromSender() {
        if (lastMessage != null) {
            return CommonUtil.isCurrentUser(lastMessage.fromUser);
        }
        return false;
    }

    public String lastMessageText() {
        return lastMessage != null ? lastMessage.message : null;
    }

    public void setLastMessage(ConvMessage convMessage) {
        // Setting any last message also unhides a hidden conversation.
        if (!isConversationVisible()) {
            setConversationVisible(true);
        }
        this.lastMessage = convMessage;
    }

    public void saveConversationFromServer() {
        ChatDbManager.saveConversationFromServer(this);
    }

    public void setConversationVisible(boolean isVisible) {
        isHidden = !isVisible;
    }

    public boolean isConversationVisible() {
        return !isHidden;
    }
}
