// Stands for com.google.gson.GsonBuilder (obfuscated name com.google.a.g); hands on to the served Gson 2.8.5. It also
// makes Gson honour the obfuscated name annotations (com.google.a.a.c_2, SerializedName, FieldName) on fields and
// enum constants, which real Gson does not read.
package com.google.a;

import com.google.a.a.FieldName;
import com.google.a.a.SerializedName;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class g {
    private final GsonBuilder real = new GsonBuilder();

    public g() {
        real.setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field field) {
                String name = annotatedName(field);
                return name != null ? name : field.getName();
            }
        });
        real.registerTypeAdapterFactory(new AnnotatedEnumFactory());
    }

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

    static String annotatedName(Field field) {
        com.google.a.a.c_2 c = field.getAnnotation(com.google.a.a.c_2.class);
        if (c != null) {
            return c.a();
        }
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        if (serializedName != null) {
            return serializedName.value();
        }
        FieldName fieldName = field.getAnnotation(FieldName.class);
        return fieldName != null ? fieldName.value() : null;
    }

    /** Enum constants by their annotated names; enums without such annotations are left to Gson. */
    private static final class AnnotatedEnumFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> rawType = type.getRawType();
            if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                return null;
            }
            if (!rawType.isEnum()) {
                rawType = rawType.getSuperclass();
            }
            final Map<String, T> byName = new HashMap<>();
            final Map<T, String> names = new HashMap<>();
            boolean annotated = false;
            for (Field field : rawType.getDeclaredFields()) {
                if (!field.isEnumConstant()) {
                    continue;
                }
                String name = annotatedName(field);
                annotated |= name != null;
                T constant = (T) Enum.valueOf((Class) rawType, field.getName());
                byName.put(name != null ? name : field.getName(), constant);
                names.put(constant, name != null ? name : field.getName());
            }
            if (!annotated) {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    out.value(value == null ? null : names.get(value));
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return byName.get(in.nextString());
                }
            };
        }
    }
}
