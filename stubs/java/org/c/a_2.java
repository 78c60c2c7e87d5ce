// Adapter: obfuscated name of Parceler's org.parceler.IdentityCollection (served parceler-api 1.1.12, a final class),
// so this holds one and hands on. Subclasses under other names can view the same collection.
package org.c;

import org.parceler.IdentityCollection;

public class a_2 {
    private final IdentityCollection collection;

    public a_2() {
        this(new IdentityCollection());
    }

    a_2(a_2 shared) {
        this(shared.collection);
    }

    private a_2(IdentityCollection collection) {
        this.collection = collection;
    }

    public int b(Object input) {
        return collection.getKey(input);
    }

    public int a(Object input) {
        return collection.put(input);
    }

    public boolean a(int id) {
        return collection.containsKey(id);
    }

    public boolean b(int id) {
        return collection.isReserved(id);
    }

    public Object c(int id) {
        return collection.get(id);
    }

    public int a() {
        return collection.reserve();
    }

    public void a(int id, Object input) {
        collection.put(id, input);
    }
}
