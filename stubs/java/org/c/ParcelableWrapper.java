// Adapter: Parceler's org.parceler.ParcelWrapper under another name in the obfuscated package org.c
// (served parceler-api 1.1.12).
package org.c;

public interface ParcelableWrapper<T> extends org.parceler.ParcelWrapper<T> {
}
