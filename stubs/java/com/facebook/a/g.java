// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents.AppEventsLogger, obfuscated as
// com.facebook.a.g): the analytics service is outside; this takes the calls and does nothing else.
package com.facebook.a;

import android.content.Context;

public class g {

    /** newLogger(Context) */
    public static g a(Context context) {
        return new g();
    }

    /** clearUserID() */
    public static void f() {
    }

    /** logEvent(String) */
    public void a(String eventName) {
    }
}
