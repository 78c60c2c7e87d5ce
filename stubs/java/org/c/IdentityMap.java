// Adapter: Parceler's org.parceler.IdentityCollection under another name in org.c (served parceler-api 1.1.12);
// of(map) gives a view on the same collection for the generated files typed with a_2.
package org.c;

public class IdentityMap extends a_2 {
    public IdentityMap() {
    }

    private IdentityMap(a_2 shared) {
        super(shared);
    }

    public static IdentityMap of(a_2 map) {
        return map instanceof IdentityMap ? (IdentityMap) map : new IdentityMap(map);
    }

    public int getId(Object input) {
        return b(input);
    }

    public int assignId(Object input) {
        return a(input);
    }

    public boolean hasId(int id) {
        return a(id);
    }

    public boolean isInProgress(int id) {
        return b(id);
    }

    public Object getObject(int id) {
        return c(id);
    }

    public int reserveId() {
        return a();
    }

    public void bind(int id, Object input) {
        a(id, input);
    }
}
