/*
 * Wraps one static tracker that sends screen views and events, optionally with custom dimensions.
 * initializeAnalyticsTracker must run first, because every send path goes through canSend() and
 * silently drops the hit while the context or tracker is null. The tracker is built once from the
 * analytics_release XML resource and tagged with the user's remote id when one exists; later
 * initialization calls only replace the stored context.
 */
package com.melvidor.care.analytics;

import android.content.Context;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.toolbox.Bamboo;
import com.google.android.gms.analytics.d_2;
import com.google.android.gms.analytics.e;
import com.google.android.gms.analytics.h;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics Helper Class.
 */
class GoogleAnalyticsHelper {
    private static Context sAppContext;
    private static h mTracker;

    private static boolean canSend() {
        return ((sAppContext != null) && (mTracker != null));
    }

    public static void sendScreenView(String pScreenName) {
        if (canSend()) {
            mTracker.a(pScreenName);
            mTracker.a(new e.a_2().a());
        }
    }

    public static void sendNonInteractionEvent(String pCategory, String pAction, String pLabel,
            long pValue) {
        if (canSend()) {
            mTracker.a(new e.b_2()
                    .a(pCategory)
                    .b(pAction)
                    .c(pLabel)
                    .a(pValue)
                    .b(true) // Mark as Non Interactive event.
                    .a());
        }
    }

    public static void sendEvent(String pCategory, String pAction,
            String pLabel, long pValue, e.b_2 pHitBuilder) {
        if (canSend()) {
            // A caller-supplied builder keeps whatever it already holds, such as the custom
            // dimensions added by sendEventWithCustomDimension. A null builder is replaced by an
            // empty one, and the four arguments are then chained onto it.
            mTracker.a((pHitBuilder != null ? pHitBuilder : new e.b_2())
                    .a(pCategory)
                    .b(pAction)
                    .c(pLabel)
                    .a(pValue)
                    .a());
        }
    }

    public static void sendEvent(String pCategory, String pAction, String pLabel) {
        // Uses a value of 0 and a fresh builder, so the event carries no extra fields.
        sendEvent(pCategory, pAction, pLabel, 0, new e.b_2());
    }

    public static void sendEventWithCustomDimension(String pCategory, final String pAction,
            final String pLabel, final HashMap<Integer, String> pCustomDimensionMap) {
        e.b_2 hitBuilder = new e.b_2();

        // Attach Custom Dimensions to hitBuilder.
        for (Map.Entry<Integer, String> customDimensionEntry : pCustomDimensionMap.entrySet()) {
            hitBuilder.a(customDimensionEntry.getKey(), /* Dimension Index */
                    customDimensionEntry.getValue() /* Dimension Value*/);

            Bamboo.d(TAG, "Custom Dimension Attached:"
                    + "\n\tindex: " + customDimensionEntry.getKey()
                    + "\tvalue: " + customDimensionEntry.getValue());
        }

        sendEvent(pCategory, pAction, pLabel, 0, hitBuilder);
    }

    public static synchronized void initializeAnalyticsTracker(final Context pContext) {
        sAppContext = pContext;
        if (mTracker == null) {
            // This runs only when no tracker exists, so the user lookup happens once. A user or
            // remote_id that is null at that moment leaves the tracker without "&uid".
            mTracker = d_2.a(sAppContext).a(R.xml.analytics_release);
            mTracker.c(true);
            // Set UserId on Google Analytics
            User user = CareServiceHelper.getUser();
            if (user != null) {
                String userId = user.remote_id;
                if (userId != null) {
                    mTracker.a("&uid", userId);
                }
            }
        }
    }

    private static final String TAG = "Analytics Class";
}
