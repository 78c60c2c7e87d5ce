// Stands for com.google.gson.Gson (obfuscated name com.google.a.f); holds a real Gson of the served Gson 2.8.5.
package com.google.a;

import com.google.gson.Gson;

public final class f {
    private final Gson real;

    f(Gson real) {
        this.real = real;
    }

    /** fromJson(String, Class) */
    public <T> T a(String json, Class<T> classOfT) {
        return real.fromJson(json, classOfT);
    }

    /** toJson(Object) */
    public String a(Object src) {
        return real.toJson(src);
    }

    /** The real Gson, for the Retrofit converter adapter (d.b.a.a_2). */
    public Gson unwrap() {
        return real;
    }
}
