/*
 * Throws IllegalStateException at the first null argument, using a default message when none is
 * passed.
 */
package com.melvidor.care.util.toolbox;

public class Asserts {

    public static void assertNotNull(Object... objectsToCheck) {
        Asserts.assertNotNull("Presenter not initialized before calling methods", objectsToCheck);
    }

    /**
     * With no objects passed, nothing is checked and nothing is thrown.
     */
    public static void assertNotNull(String message, Object... objectsToCheck) {

        for (Object objectToCheck : objectsToCheck) {
            if (objectToCheck == null) {
                throw new IllegalStateException(message);
            }
        }
    }

}
