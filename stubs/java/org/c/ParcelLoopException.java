// Adapter: Parceler's org.parceler.ParcelerRuntimeException under another name in org.c (served parceler-api 1.1.12).
package org.c;

public class ParcelLoopException extends org.parceler.ParcelerRuntimeException {
    public ParcelLoopException(String message) {
        super(message);
    }
}
