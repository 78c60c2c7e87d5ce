// Stands for com.google.gson.FieldAttributes (obfuscated name com.google.a.c_2); holds the real FieldAttributes.
package com.google.a;

import com.google.gson.FieldAttributes;

public final class c_2 {
    private final FieldAttributes real;

    c_2(FieldAttributes real) {
        this.real = real;
    }

    /** getDeclaringClass() */
    public Class<?> a() {
        return real.getDeclaringClass();
    }
}
