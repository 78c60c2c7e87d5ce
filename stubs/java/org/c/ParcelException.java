// Adapter: Parceler's org.parceler.ParcelerRuntimeException under another name in org.c (served parceler-api 1.1.12).
package org.c;

public class ParcelException extends org.parceler.ParcelerRuntimeException {
    public ParcelException(String message) {
        super(message);
    }
}
