// Stands for com.google.gson.GsonBuilder (obfuscated name com.google.a.g); hands on to the served Gson 2.8.5.
package com.google.a;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;

public final class g {
    private final GsonBuilder real = new GsonBuilder();

    /** setDateFormat(String) */
    public g a(String pattern) {
        real.setDateFormat(pattern);
        return this;
    }

    /** registerTypeAdapter(Type, Object) */
    public g a(Type type, Object typeAdapter) {
        real.registerTypeAdapter(type, typeAdapter);
        return this;
    }

    /** registerTypeAdapterFactory(TypeAdapterFactory) */
    public g a(TypeAdapterFactory factory) {
        real.registerTypeAdapterFactory(factory);
        return this;
    }

    /** setExclusionStrategies(ExclusionStrategy...) */
    public g a(b_2 strategy) {
        real.setExclusionStrategies(strategy);
        return this;
    }

    /** create() */
    public f a() {
        return new f(real.create());
    }
}
