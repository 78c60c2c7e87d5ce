/*
 * Gender values that Gson reads and writes as "F", "M" and "Other". toString returns the same
 * short form, so string concatenation yields "F", not "FEMALE".
 */
package com.melvidor.care.db.model;

import com.google.gson.annotations.SerializedName;

public enum Gender {
    @SerializedName(value = "F")
    FEMALE("F"),
    @SerializedName(value = "M")
    MALE("M"),
    @SerializedName(value = "Other")
    OTHER("Other");

    private String mShortForm;

    Gender(String shortForm) {
        mShortForm = shortForm;
    }

    public String getShortform() {
        return mShortForm;
    }

    @Override
    public String toString() {
        return mShortForm;
    }

}
