// Adapter: obfuscated name of Parceler's org.parceler.Parcels (served parceler-api 1.1.12); hands on to it.
package org.c;

import android.os.Parcelable;

import org.parceler.Parcels;

public final class f {
    private f() {
    }

    public static <T> T a(Parcelable parcelable) {
        return Parcels.unwrap(parcelable);
    }

    public static <T> Parcelable a(T input) {
        return Parcels.wrap(input);
    }

    public static <T> Parcelable a(Class<? extends T> type, T input) {
        return Parcels.wrap(type, input);
    }
}
