/*
 * Wraps a Conversation in a CarePacket of type "conv", serialized under the key "conv".
 */
package com.melvidor.care.db.model.chat;

import com.google.gson.annotations.SerializedName;

public class ConversationPacket extends CarePacket {

    @SerializedName(value = "conv")
    public Conversation conversation;

    public ConversationPacket() {
        this.mqttMessageType = "conv";
    }

}
