package com.melvidor.care.db.model;

import com.google.a.a.c_2;

/**
 * Each constant carries the same string as its annotation, and toString returns that string
 * instead of the constant name.
 */
public enum Gender {
    @c_2(a = "F")
    FEMALE("F"),
    @c_2(a = "M")
    MALE("M"),
    @c_2(a = "Other")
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
        // Concatenating a Gender therefore gives "F", "M" or "Other".
        return mShortForm;
    }

}
