// Adapter: Parceler's org.parceler.IdentityCollection under another name in org.c (served parceler-api 1.1.12);
// of(map) gives a view on the same collection for the generated files typed with a_2.
package org.c;

public class ParcelHandles extends a_2 {
    public ParcelHandles() {
    }

    private ParcelHandles(a_2 shared) {
        super(shared);
    }

    public static ParcelHandles of(a_2 map) {
        return map instanceof ParcelHandles ? (ParcelHandles) map : new ParcelHandles(map);
    }

    public int getHandle(Object input) {
        return b(input);
    }

    public int addHandle(Object input) {
        return a(input);
    }

    public boolean containsHandle(int id) {
        return a(id);
    }

    public boolean isInProgress(int id) {
        return b(id);
    }

    public Object getObject(int id) {
        return c(id);
    }

    public int reserveHandle() {
        return a();
    }

    public void putObject(int id, Object input) {
        a(id, input);
    }
}
