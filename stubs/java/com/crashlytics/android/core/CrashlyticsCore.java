// Stand-in for Crashlytics core (com.crashlytics.android.core.CrashlyticsCore): the crash-reporting service is
// outside; this takes the logged exceptions and does nothing else.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public void logException(Throwable throwable) {
    }
}
