/*
 * Lets Gson read and write a polymorphic base type by picking the concrete class from a string
 * field in each JSON object. registerSubtype fills two maps, and create copies them into adapter
 * tables when Gson first asks for the base type, so registrations made after that are not seen by
 * the adapter already returned. On write, the adapter is looked up by the value's exact class and
 * the label is added if it is missing. On read, the object is parsed into a tree, its label is
 * read, and the tree goes to that label's adapter.
 */
package com.melvidor.care.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes a base type as one of its registered subclasses, chosen by a label field in
 * each JSON object (a Post by its "type", a chat packet by its "t"). The label field stays in the
 * object, so a model that declares a field under the same name keeps its value; when that field is
 * empty, the registered label is written.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<T> baseType;
    private final String typeFieldName;
    /**
     * Registering the same label twice keeps only the last class here, while labelsBySubtype keeps
     * an entry for both classes.
     */
    private final Map<String, Class<? extends T>> subtypesByLabel = new LinkedHashMap<>();
    private final Map<Class<?>, String> labelsBySubtype = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        subtypesByLabel.put(label, type);
        labelsBySubtype.put(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact base type matches; a request for a subclass falls through to Gson's other
        // factories, which is also what the delegate lookups below rely on.
        if (type.getRawType() != baseType) {
            return null;
        }
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> adaptersByLabel = new HashMap<>();
        final Map<Class<?>, TypeAdapter<?>> adaptersBySubtype = new HashMap<>();
        for (Map.Entry<String, Class<? extends T>> entry : subtypesByLabel.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would
            // otherwise use for it.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            adaptersByLabel.put(entry.getKey(), delegate);
            adaptersBySubtype.put(entry.getValue(), delegate);
        }

        // nullSafe writes a null value as JSON null and reads JSON null back as null, so write and
        // read never receive null.
        return new TypeAdapter<R>() {
            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, R value) throws IOException {
                // The lookup uses the exact runtime class, so a subclass of a registered subtype
                // that is not registered itself is rejected.
                Class<?> subtype = value.getClass();
                TypeAdapter<R> delegate = (TypeAdapter<R>) adaptersBySubtype.get(subtype);
                if (delegate == null) {
                    throw new JsonParseException("cannot write " + subtype.getName() + ": it is not a registered subtype of "
                            + baseType.getSimpleName());
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                JsonElement label = object.get(typeFieldName);
                // A non-null label already in the tree is kept even if it differs from the
                // registered one. For example, a Contest registered as "contest" whose type field
                // is null is written with "type": "contest".
                if (label == null || label.isJsonNull()) {
                    object.addProperty(typeFieldName, labelsBySubtype.get(subtype));
                }
                elementAdapter.write(out, object);
            }

            @Override
            @SuppressWarnings("unchecked")
            public R read(JsonReader in) throws IOException {
                // The whole object is parsed first because the label field may come after other
                // fields.
                JsonElement element = elementAdapter.read(in);
                JsonElement label = element.getAsJsonObject().get(typeFieldName);
                if (label == null) {
                    throw new JsonParseException("cannot read " + baseType.getSimpleName() + ": no \"" + typeFieldName
                            + "\" field");
                }
                TypeAdapter<R> delegate = (TypeAdapter<R>) adaptersByLabel.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("cannot read " + baseType.getSimpleName() + " of unregistered type \""
                            + label.getAsString() + "\"");
                }
                // The delegate reads the same tree, with the label field still in it.
                return delegate.fromJsonTree(element);
            }
        }.nullSafe();
    }
}
