// Stand-in for Crashlytics core (com.crashlytics.android.core.CrashlyticsCore, obfuscated as com.b.a.c.i): the
// crash-reporting service is outside; this takes the logged exceptions, keys and user id and does nothing else.
package com.b.a.c;

public class i {

    private static final i INSTANCE = new i();

    /** getInstance() */
    public static i e() {
        return INSTANCE;
    }

    /** logException(Throwable) */
    public void a(Throwable throwable) {
    }

    /** log(String) */
    public void a(String message) {
    }

    /** setUserIdentifier(String) */
    public void b(String identifier) {
    }

    /** setLong(String, long) */
    public void a(String key, long value) {
    }

    /** setString(String, String) */
    public void a(String key, String value) {
    }
}
