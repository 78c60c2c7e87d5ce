// Stands for com.google.gson.JsonSerializationContext (obfuscated name com.google.a.r); holds the real context.
package com.google.a;

import com.google.gson.JsonSerializationContext;

public final class r {
    final JsonSerializationContext real;

    r(JsonSerializationContext real) {
        this.real = real;
    }
}
