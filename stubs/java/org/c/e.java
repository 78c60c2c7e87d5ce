// Adapter: obfuscated name of Parceler's org.parceler.ParcelerRuntimeException (served parceler-api 1.1.12).
package org.c;

public class e extends org.parceler.ParcelerRuntimeException {
    public e(String message) {
        super(message);
    }
}
