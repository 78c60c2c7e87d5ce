package com.melvidor.care.db.model;

import com.google.a.a.c_2;

public enum CallAvailability {
    @c_2(a = "available") AVAILABLE("available"),
    @c_2(a = "unavailable") UNAVAILABLE("unavailable"),
    @c_2(a = "disabled") DISABLED("disabled");

    private String mString;


    CallAvailability(String status) {
        this.mString = status;
    }

    /**
     * Returns the lowercase status text, not the constant name such as AVAILABLE.
     */
    @Override
    public String toString() {
        return mString;
    }
}
