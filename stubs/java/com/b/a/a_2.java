// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics, obfuscated as com.b.a.a_2): the crash-reporting
// service is outside; this takes the calls and does nothing else.
package com.b.a;

import com.b.a.c.i;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    /** core: the CrashlyticsCore that takes the logged exceptions. */
    public final i c = i.e();

    /** getInstance() */
    public static a_2 e() {
        return INSTANCE;
    }

    /** setString(key, value) */
    public static void a(String key, String value) {
        INSTANCE.c.a(key, value);
    }
}
