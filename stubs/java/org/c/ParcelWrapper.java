// Adapter: Parceler's org.parceler.ParcelWrapper under the obfuscated package org.c (served parceler-api 1.1.12).
package org.c;

public interface ParcelWrapper<T> extends org.parceler.ParcelWrapper<T> {
}
