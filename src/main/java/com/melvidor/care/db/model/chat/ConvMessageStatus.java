/*
 * Delivery states for ConvMessage.status, each with a stored int code. The static block fills a
 * code-to-constant map, so valueOf(int) turns a stored code back into a constant and returns null
 * for codes outside 0 to 7.
 */
package com.melvidor.care.db.model.chat;

import android.util.SparseArray;

public enum ConvMessageStatus {
    NOT_SENT(0),
    SENT_UNCONFIRMED(1),
    SENT_CONFIRMED(2),
    SENT_DELIVERED(3),
    SENT_DELIVERED_READ(4),
    RECEIVED_UNREAD(5),
    RECEIVED_READ(6),
    UNKNOWN(7);
    private int statusCode;

    private static SparseArray<ConvMessageStatus> map = new SparseArray<>();

    static {
        for (ConvMessageStatus status : ConvMessageStatus.values()) {
            map.put(status.statusCode, status);
        }
    }

    ConvMessageStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public static ConvMessageStatus valueOf(int statusCode) {
        return map.get(statusCode);
    }

    public int getStatusCode() {
        return statusCode;


    }
}
