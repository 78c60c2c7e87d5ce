/*
 * Chat message packet. It adds id, image, conversation, text, content type and delivery status to
 * CarePacket, each with a short Gson key, and is stored in the ConvMessages table through
 * ConvMessage_Table with uuid as the primary key. Every constructor sets the packet type to
 * CONV_MESSAGE_TYPE. getDrawable and getFormattedTime turn status and timestamp into display
 * values.
 */
package com.melvidor.care.db.model.chat;

import android.net.Uri;
import android.text.format.DateFormat;
import android.util.SparseArray;

import com.melvidor.care.R;
import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.UUID;

public class ConvMessage extends CarePacket {
    /**
     * A fresh random id for each instance. It is the table's primary key, so the copy constructor
     * overwrites it with the source's id.
     */
    @SerializedName(value = "id")
    public String uuid = UUID.randomUUID().toString();

    @SerializedName(value = "img")
    public String imagePath;

    @SerializedName(value = "cid")
    public String conversationId;

    /**
     * transient keeps it out of Gson output, and it has no table column.
     */
    public transient final int QOS = 1;

    @SerializedName(value = "m")
    public String message;

    @SerializedName(value = "ct")
    public int contentType;

    public static final String CONVMESSAGE_OBJ = "CONVMESSAGE_OBJ";


    @SerializedName(value = "s")
    public int status;

    /**
     * Has no SerializedName, so Gson uses the field name. The Parcelable wrapper carries it, but
     * it is not stored in the table.
     */
    public String tempImagePath;

    /**
     * Excluded from JSON by transient, but stored as its own table column.
     */
    public transient long sortingTimestamp;

    /**
     * TABLE is a compile-time constant, so using it before its declaration still yields
     * ConvMessages.
     */
    public static final Uri CONTENT_URI = ContentUtils
            .buildUriWithAuthority("com.melvidor.care.contentprovider", ConvMessage.TABLE);

    public static final String TABLE = "ConvMessages";

    /**
     * Empty constructor
     */
    public ConvMessage() {
        super();
        this.mqttMessageType = CONV_MESSAGE_TYPE;
        this.status = ConvMessageStatus.NOT_SENT.getStatusCode();
    }

    public ConvMessage(String msg, long ts, ConvMessageStatus messageStatus, ContentType contentType) {
        super();
        this.message = msg;
        this.timestamp = ts;
        this.mqttMessageType = CONV_MESSAGE_TYPE;
        this.status = messageStatus.getStatusCode();
        this.contentType = contentType.getCode();
    }

    /**
     * conversationId and sortingTimestamp are not taken from copy; they stay null and 0.
     */
    public ConvMessage(ConvMessage copy) {
        super();
        this.uuid = copy.uuid;
        this.fromUser = copy.fromUser;
        this.toUser = copy.toUser;
        this.tempImagePath = copy.tempImagePath;
        this.imagePath = copy.imagePath;
        this.message = copy.message;
        this.timestamp = copy.timestamp;
        this.mqttMessageType = CONV_MESSAGE_TYPE;
        this.status = copy.status;
        this.contentType = copy.contentType;
    }

    public ConvMessage(long ts, ConvMessageStatus messageStatus, String tempImagePath, ContentType contentType) {
        super();
        this.tempImagePath = tempImagePath;
        this.timestamp = ts;
        this.mqttMessageType = CONV_MESSAGE_TYPE;
        this.status = messageStatus.getStatusCode();
        this.contentType = contentType.getCode();
    }


    public long getTimestamp() {
        return timestamp;
    }

    public long getSortingTimestamp() {
        return sortingTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFormattedTime() {
        // messages younger than one day show only the time of day
        if (System.currentTimeMillis() - timestamp < 86400000L) {
            return DateFormat.format("hh:mm a", this.timestamp).toString();
        }
        return DateFormat.format("dd MMM - hh:mm a", this.timestamp).toString();
    }

    public int getDrawable() {
        // Codes 1 to 4 match SENT_UNCONFIRMED through SENT_DELIVERED_READ in ConvMessageStatus.
        // NOT_SENT, the received codes, UNKNOWN and any other value all return 0.
        switch (status) {
            case 1:
                return R.drawable.vector_sending_16dp;
            case 2:
                return R.drawable.vector_sent_confirmed_16dp;
            case 3:
                return R.drawable.vector_sent_delivered_16dp;
            case 4:
                return R.drawable.vector_sent_delivered_read_16dp;
            case 5:
            default:
                return 0;
        }
    }


    public enum ContentType {
        TEXT(0),
        IMAGE(1),
        FOLLOW_BLOCK(2);
        private int code;
        private static SparseArray<ContentType> map = new SparseArray<>();

        static {
            for (ContentType type : ContentType.values()) {
                map.put(type.code, type);
            }
        }

        ContentType(int code) {
            this.code = code;
        }

        /**
         * Returns null for a code with no constant, for example 3.
         */
        public static ContentType valueOf(int code) {
            return map.get(code);
        }

        public int getCode() {
            return code;

        }
    }

}
