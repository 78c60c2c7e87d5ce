// Stands for com.google.gson.JsonPrimitive (obfuscated name com.google.a.q); holds a real JsonPrimitive.
package com.google.a;

import com.google.gson.JsonPrimitive;

public final class q extends l {

    public q(String string) {
        super(new JsonPrimitive(string));
    }

    public q(Number number) {
        super(new JsonPrimitive(number));
    }
}
