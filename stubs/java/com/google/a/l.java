// Stands for com.google.gson.JsonElement (obfuscated name com.google.a.l); holds a real JsonElement.
package com.google.a;

import com.google.gson.JsonElement;

public class l {
    final JsonElement real;

    l(JsonElement real) {
        this.real = real;
    }

    /** getAsString() */
    public String b() {
        return real.getAsString();
    }

    /** getAsInt() */
    public int e() {
        return real.getAsInt();
    }
}
