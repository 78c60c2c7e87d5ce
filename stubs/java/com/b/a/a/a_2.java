// Stand-in for Crashlytics Answers (com.crashlytics.android.answers.Answers, obfuscated as com.b.a.a.a_2): the
// analytics service is outside; this takes the logged events and does nothing else.
package com.b.a.a;

public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    /** getInstance() */
    public static a_2 c() {
        return INSTANCE;
    }

    /** logCustom(CustomEvent) */
    public void a(k event) {
    }
}
