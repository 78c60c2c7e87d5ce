/*
 * Carries the delivery status of one published message, identified by its id, as a packet of type
 * "s". The optional userId is set only by the three-argument constructor and is serialized under
 * "u".
 */
package com.melvidor.care.db.model.chat;

import com.google.gson.annotations.SerializedName;

public class MessageStatusPacket extends CarePacket {

    @SerializedName(value = "id")
    public String messageUID;

    //The current status of the published message
    @SerializedName(value = "s")
    public ConvMessageStatus status;

    @SerializedName(value = "u")
    public String userId;

    public MessageStatusPacket(String messageUID, ConvMessageStatus status) {
        this.mqttMessageType = "s";
        this.messageUID = messageUID;
        this.status = status;
    }

    public MessageStatusPacket(String messageUID, ConvMessageStatus status, String userId) {
        this.mqttMessageType = "s";
        this.messageUID = messageUID;
        this.status = status;
        this.userId = userId;
    }
}
