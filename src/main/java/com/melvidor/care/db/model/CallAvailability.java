/*
 * Lists the three call availability states; each constant carries the lowercase text that its
 * SerializedName maps to it, and toString returns that same text.
 */
package com.melvidor.care.db.model;

import com.google.gson.annotations.SerializedName;

public enum CallAvailability {
    @SerializedName(value = "available") AVAILABLE("available"),
    @SerializedName(value = "unavailable") UNAVAILABLE("unavailable"),
    @SerializedName(value = "disabled") DISABLED("disabled");

    private String mString;


    CallAvailability(String status) {
        this.mString = status;
    }

    @Override
    public String toString() {
        return mString;
    }
}
