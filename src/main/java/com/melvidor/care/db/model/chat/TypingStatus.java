/*
 * A CarePacket of type "t" that says whether a user is typing, serialized under "ty"; both
 * constructors set the type.
 */
package com.melvidor.care.db.model.chat;

import com.google.gson.annotations.SerializedName;

public class TypingStatus extends CarePacket {

    @SerializedName(value = "ty")
    public boolean isTyping;

    public TypingStatus() {
        mqttMessageType = "t";
    }

    public TypingStatus(boolean isTyping) {
        this.isTyping = isTyping;
        mqttMessageType = "t";
    }
}
