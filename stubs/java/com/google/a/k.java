// Stands for com.google.gson.JsonDeserializer (obfuscated name com.google.a.k); a real JsonDeserializer whose
// deserialize(JsonElement, ...) hands on to the obfuscated deserialize(l, Type, j).
package com.google.a;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface k<T> extends JsonDeserializer<T> {

    T deserialize(l json, Type typeOfT, j context) throws p;

    @Override
    default T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserialize(new l(json), typeOfT, new j(context));
    }
}
