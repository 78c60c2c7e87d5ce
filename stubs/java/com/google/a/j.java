// Stands for com.google.gson.JsonDeserializationContext (obfuscated name com.google.a.j); holds the real context.
package com.google.a;

import com.google.gson.JsonDeserializationContext;

public final class j {
    final JsonDeserializationContext real;

    j(JsonDeserializationContext real) {
        this.real = real;
    }
}
