// Adapter: obfuscated name of Parceler's org.parceler.ParcelWrapper (served parceler-api 1.1.12).
package org.c;

public interface d_2<T> extends org.parceler.ParcelWrapper<T> {
}
