/*
 * Keeps one static logger, built on the first initialization, and sends each category/action pair
 * as a single joined event name; events logged before initialization are silently dropped because
 * canSend() sees null fields.
 */
package com.melvidor.care.analytics;

import android.content.Context;

import com.facebook.a.g;

/**
 * Analytics Helper Class.
 */
class FBAnalyticsHelper {
    private static Context sAppContext;
    private static g mLogger;

    private static boolean canSend() {
        return ((sAppContext != null) && (mLogger != null));
    }

    static synchronized void initializeAnalyticsTracker(Context pContext) {
        sAppContext = pContext;
        // Later calls swap the stored context but keep the first logger.
        if (mLogger == null) {
            mLogger = g.a(sAppContext);
        }
    }

    // Logs "<category>_<action>"; the label is not sent.
    static void logEvent(String pCategory, String pAction, String pLabel) {
        if (canSend()) {
            mLogger.a(pCategory + '_' + pAction);
        }
    }
}
