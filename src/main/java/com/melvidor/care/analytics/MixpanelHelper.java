package com.melvidor.care.analytics;

import android.content.Context;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Installation;
import com.melvidor.care.db.model.User;
import com.mixpanel.android.mpmetrics.m;

import java.util.Map;

/**
 * Mixpanel Helper Class. Holds the one Mixpanel object, describes the user on it and counts app
 * opens. Events, timings and flushes are handed on only where the Mixpanel object takes them.
 */
public class MixpanelHelper {
    private static final String APP_OPENS = "App Opens";
    private static final String NEW_USER = "New User";
    private static m sMixpanel;

    public static synchronized m getInstance(Context context) {
        if (sMixpanel == null) {
            sMixpanel = new m();
        }
        return sMixpanel;
    }

    public static void setupMixpanel(Context context) {
        getInstance(context);
    }

    /**
     * Puts the logged-in user's name and this installation on the Mixpanel profile. Does nothing
     * while nobody is logged in.
     */
    public static void setupUser(Context context, Boolean newUser) {
        User user = CareServiceHelper.getUser();
        if (user == null) {
            return;
        }
        getInstance(context).a(new SuperProperty.Builder()
                .username(user.mobile)
                .name(user.name)
                .installId(Installation.getCurrentInstallation().getId())
                .build());
        getInstance(context).d().a(NEW_USER, newUser);
    }

    public static void incrementAppOpens(Context context) {
        getInstance(context).d().a(APP_OPENS, 1.0);
    }

    // The Mixpanel object here takes no events, timings or flushes; these calls end at this class.
    public static void trackScreenOpen(Context context, String title, Map<String, Object> properties) {
    }

    public static void timeScreenOpen(Context context, String title) {
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> properties) {
    }

    public static void timeEvent(Context context, String eventName) {
    }

    public static void flushEvents(Context context) {
    }

    /**
     * Drops the Mixpanel object on logout, so the next user starts with a fresh profile.
     */
    public static synchronized void clearMixpanel(Context context) {
        sMixpanel = null;
    }
}
