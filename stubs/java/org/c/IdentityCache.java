// Adapter: Parceler's org.parceler.IdentityCollection under another name in org.c (served parceler-api 1.1.12).
package org.c;

public class IdentityCache extends a_2 {
    public int getId(Object input) {
        return b(input);
    }

    public int put(Object input) {
        return a(input);
    }

    public boolean containsId(int id) {
        return a(id);
    }

    public boolean isPending(int id) {
        return b(id);
    }

    public Object getObject(int id) {
        return c(id);
    }

    public int nextId() {
        return a();
    }

    public void put(int id, Object input) {
        a(id, input);
    }
}
