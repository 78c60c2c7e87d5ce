/*
 * Base packet for the chat channel. Its fields carry one- or two-letter Gson keys, and toJson and
 * fromJson both go through the object returned by CareServiceHelper.ensureGson(), so subclasses
 * such as ConvMessage share the same conversion.
 */
package com.melvidor.care.db.model.chat;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

public class CarePacket extends BaseModel {
    @SerializedName(value = "t")
    String mqttMessageType;
    @SerializedName(value = "f")
    public String fromUser;
    @SerializedName(value = "to")
    public String toUser;
    @SerializedName(value = "ts")
    public long timestamp = new Date().getTime();

    // Packet Types
    public static final String CONV_MESSAGE_TYPE = "c";
    public static final String CONVERSATION_PACKET_TYPE = "conv";
    public static final String MESSAGE_STATUS_PACKET_TYPE = "s";
    public static final String TYPING_STATUS_PACKET_TYPE = "t";
    public static final String USER_STATUS_PACKET_TYPE = "u";
    public static final String USER_PROFILE_TYPE = "p";

    public String toJson() {
        return CareServiceHelper.ensureGson().a(this);
    }

    public static CarePacket fromJson(String json) {
        return CareServiceHelper.ensureGson().a(json, CarePacket.class);
    }

    /**
     * True when the sender id equals the current user's remote_id; a null fromUser throws
     * NullPointerException here.
     */
    public boolean isSentMessage() {
        return fromUser.equals(User.getCurrentUser().remote_id);
    }

}
