// Stands for com.google.gson.JsonSerializer (obfuscated name com.google.a.s); a real JsonSerializer whose
// serialize(T, Type, JsonSerializationContext) hands on to the obfuscated serialize(T, Type, r).
package com.google.a;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public interface s<T> extends JsonSerializer<T> {

    l serialize(T src, Type typeOfSrc, r context);

    @Override
    default JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        l tree = serialize(src, typeOfSrc, new r(context));
        return tree == null ? null : tree.real;
    }
}
