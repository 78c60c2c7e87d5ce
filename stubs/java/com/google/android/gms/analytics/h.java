// Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker, obfuscated as
// com.google.android.gms.analytics.h): the analytics service is outside; this takes the calls and does nothing else.
package com.google.android.gms.analytics;

import java.util.Map;

public class h {

    /** setScreenName(String) */
    public void a(String screenName) {
    }

    /** send(Map) */
    public void a(Map<String, String> hit) {
    }

    /** set(String, String) */
    public void a(String key, String value) {
    }

    /** enable...(boolean) */
    public void c(boolean enabled) {
    }
}
