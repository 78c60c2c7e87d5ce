/*
 * Names the analytics services that trackEvent checks each event against.
 */
package com.melvidor.care.analytics;

public enum AnalyticsProvider {
    GOOGLE_ANALYTICS,
    MIXPANEL,
    APPSFLYER;
}
