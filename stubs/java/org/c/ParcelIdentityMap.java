// Adapter: Parceler's org.parceler.IdentityCollection under another name in org.c (served parceler-api 1.1.12);
// of(map) gives a view on the same collection for the generated files typed with a_2.
package org.c;

public class ParcelIdentityMap extends a_2 {
    public ParcelIdentityMap() {
    }

    private ParcelIdentityMap(a_2 shared) {
        super(shared);
    }

    public static ParcelIdentityMap of(a_2 map) {
        return map instanceof ParcelIdentityMap ? (ParcelIdentityMap) map : new ParcelIdentityMap(map);
    }

    public int getId(Object input) {
        return b(input);
    }

    public int findId(Object input) {
        return b(input);
    }

    public int add(Object input) {
        return a(input);
    }

    public int addId(Object input) {
        return a(input);
    }

    public boolean contains(int id) {
        return a(id);
    }

    public boolean containsId(int id) {
        return a(id);
    }

    public boolean isInProgress(int id) {
        return b(id);
    }

    public boolean isLoading(int id) {
        return b(id);
    }

    public Object get(int id) {
        return c(id);
    }

    public Object getObject(int id) {
        return c(id);
    }

    public int reserveId() {
        return a();
    }

    public int reserve() {
        return a();
    }

    public void put(int id, Object input) {
        a(id, input);
    }
}
