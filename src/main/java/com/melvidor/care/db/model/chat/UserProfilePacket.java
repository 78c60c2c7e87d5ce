/*
 * A CarePacket of type "p" carrying a user's name and photo URL.
 */
package com.melvidor.care.db.model.chat;

public class UserProfilePacket extends CarePacket {

    public String name;

    public String photoUrl;

    public UserProfilePacket() {
        this.mqttMessageType = "p";
    }
}
