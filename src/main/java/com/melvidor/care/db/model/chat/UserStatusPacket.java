package com.melvidor.care.db.model.chat;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

/**
 * send the user's status to other
 */
public class UserStatusPacket extends CarePacket {

    //the code of a Type, REQUEST or RESPONSE
    @SerializedName(value = "ty")
    public int type;

    /**
     * Serialized under "o"; tells whether the sending user is online.
     */
    @SerializedName(value = "o")
    public boolean isOnline;

    /**
     * Stores the enum's numeric code, so REQUEST is sent as 0 and RESPONSE as 1.
     */
    public UserStatusPacket(Type type, boolean isOnline) {
        this.mqttMessageType = "u";
        this.type = type.getCode();
        this.isOnline = isOnline;
    }

    public enum Type {
        REQUEST(0),
        RESPONSE(1);

        private int code;

        Type(int code) {
            this.code = code;
        }

        /**
         * Reverse lookup from code to Type, filled once from values() when the enum initializes.
         */
        private static SparseArray<Type> map = new SparseArray<Type>();

        static {
            for (Type type : values()) {
                map.put(type.code, type);
            }
        }

        /**
         * Returns null for a code with no Type, such as 2.
         */
        public static Type valueOf(int code) {
            return map.get(code);
        }

        public int getCode() {
            return code;
        }
    }
}
