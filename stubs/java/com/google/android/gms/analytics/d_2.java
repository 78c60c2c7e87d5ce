// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics, obfuscated as
// com.google.android.gms.analytics.d_2): the analytics service is outside; it hands out trackers that take the calls.
package com.google.android.gms.analytics;

import android.content.Context;

public class d_2 {

    private static final d_2 INSTANCE = new d_2();

    /** getInstance(Context) */
    public static d_2 a(Context context) {
        return INSTANCE;
    }

    /** newTracker(int configResId) */
    public h a(int configResId) {
        return new h();
    }
}
