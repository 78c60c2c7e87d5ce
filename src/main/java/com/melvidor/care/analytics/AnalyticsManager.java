/*
 * Sends app screen views and events to several analytics services through static methods that
 * share one stored application context. initializeGoogleAnalytics must run first because it stores
 * that context, and until then canSend is false and the guarded tracking methods return without
 * doing anything. trackEvent fills the property map with the event's own properties, the source
 * and the event type, then sends the event to each provider it is configured for. Mixpanel setup
 * happens separately, through initializeMixpanel or ensureTelemetry.
 */
package com.melvidor.care.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.appsflyer.f;

import io.branch.referral.c_2;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";
    /**
     * This is null until initializeGoogleAnalytics runs, and while it is null the guarded methods
     * stay silent.
     */
    private static Context sAppContext;


    private static boolean canSend() {
        return sAppContext != null;
    }

    public static synchronized void initializeGoogleAnalytics(Context context) {
        sAppContext = context;
        GoogleAnalyticsHelper.initializeAnalyticsTracker(context);
    }

    /**
     * newUser is passed on to the user setup, and the one-argument form passes false.
     */
    public static void initializeMixpanel(Context context, Boolean newUser) {
        MixpanelHelper.setupMixpanel(context);
        MixpanelHelper.setupUser(context, newUser);
    }

    public static void initializeMixpanel(Context context) {
        initializeMixpanel(context, false);
    }

    @Deprecated
    public static void sendNonInteractionEvent(String category, String action, String value,
                                               long count) {
        GoogleAnalyticsHelper.sendNonInteractionEvent(category, action, value, count);
    }

    @Deprecated
    public static void sendEventWithCustomDimension(String category, String action, String label,
                                                    HashMap<Integer, String> customDimens) {
        GoogleAnalyticsHelper.sendEventWithCustomDimension(category, action, label, customDimens);
    }

    public static void trackAppOpen(Context context) {
        MixpanelHelper.incrementAppOpens(context);
    }

    public static void trackScreenView(String title) {
        trackScreenView(title, (Map<String, Object>) null);
    }

    @Deprecated
    public static void trackScreenView(String title, Map<String, Object> properties) {
        trackScreenView(title, null, properties);
    }

    /**
     * A non-empty source is written into the caller's map, so that map is changed.
     */
    public static void trackScreenView(String title, String source, Map<String, Object> properties) {
        if (!canSend()) return;

        if (!TextUtils.isEmpty(source)) {
            properties.put(EventProperty.SOURCE.getString(), source);
        }

        GoogleAnalyticsHelper.sendScreenView(title);
        MixpanelHelper.trackScreenOpen(sAppContext, title, properties);
    }

    public static void timeScreenView(String title) {
        if (!canSend()) return;

        MixpanelHelper.timeScreenOpen(sAppContext, title);
    }

    @Deprecated
    public static void trackEvent(Event event, Map<String, Object> properties) {
        trackEvent(event, null, properties);
    }

    public static void trackNonInteractionEvent(Event event, Map<String, Object> properties) {
        if (!canSend()) return;

        // A missing map is replaced by a new one so the event's properties can still be added and
        // read.
        if (properties == null) properties = new HashMap<>();

        event.addProperties(properties);
        MixpanelHelper.trackEvent(sAppContext, event.type.name + " " + event.name, properties);

        // The label is whatever the title key holds after the event's properties are added, and
        // the cast assumes that value is a String.
        String label = (String)properties.get(EventProperty.TITLE.getString());

        GoogleAnalyticsHelper.sendNonInteractionEvent(event.type.name, event.name, label, 1);
    }

    public static void trackEvent(Event event, String source, Map<String, Object> properties) {
        if (!canSend()) return;

        if (properties == null) properties = new HashMap<>();

        event.addProperties(properties);

        if (CommonUtil.isNotEmpty(source)) {
            // A source that is already in the map, whether from the caller or from the event's own
            // properties, wins over the source argument.
            if (!properties.containsKey(EventProperty.SOURCE.getString())) {
                properties.put(EventProperty.SOURCE.getString(), source);
            }
        }

        // The event type is written last, overwriting any value the caller put under that key.
        properties.put(EventProperty.EVENT_TYPE.getString(), event.type.name);

        // Each provider is checked on its own, so one event can reach any mix of them. Google
        // Analytics and FBAnalyticsHelper get only the type and name, not the properties.
        if (event.trackEventToProvider(AnalyticsProvider.MIXPANEL)) {
            MixpanelHelper.trackEvent(sAppContext, event.getFullName(), properties);
        }

        if (event.trackEventToProvider(AnalyticsProvider.GOOGLE_ANALYTICS)) {
            GoogleAnalyticsHelper.sendEvent(event.type.name, event.name, null);
        }

        if (event.trackEventToProvider(AnalyticsProvider.APPSFLYER)) {
            f.a().a(sAppContext, event.getFullName(), properties);
            FBAnalyticsHelper.logEvent(event.type.name, event.name, null);
        }
    }

    public static void timeEvent(Event event) {
        MixpanelHelper.timeEvent(sAppContext, event.getFullName());
    }

    public static void incrementPeopleProperty(PeopleProperty peopleProperty) {
        // A null property is skipped. Otherwise its string key and the amount 1.0 are passed on.
        if (peopleProperty != null) {
            MixpanelHelper.getInstance(sAppContext).d().a(peopleProperty.getString(),1.0);
        }
    }
    public static void flushEvents() {
        MixpanelHelper.flushEvents(sAppContext);
    }
    /**
     * A method to guard ALL telemetry calls.
     * @param context  {@link Context} appContext
     * @param newUser {@link Boolean} flag for new user
     */
    @SuppressWarnings("unused")
    public static void ensureTelemetry(Context context, Boolean newUser) {
        // A null flag falls back to the one-argument setup, which treats the user as not new.
        if (newUser == null) {
            AnalyticsManager.initializeMixpanel(context);
        } else {
            AnalyticsManager.initializeMixpanel(context, newUser);
        }
        // The user's remote id is passed to the other trackers only when a user is known.
        if (CareServiceHelper.getUser() != null) {
            f.a().a(CareServiceHelper.getUser().remote_id);
            c_2.b().a(CareServiceHelper.getUser().remote_id);
        }
        FBAnalyticsHelper.initializeAnalyticsTracker(context);

    }
}
