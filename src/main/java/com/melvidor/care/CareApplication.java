package com.melvidor.care;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.component.chat.MqttManager;
import com.melvidor.care.util.StethoUtil;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.FastDateTimeZoneProvider;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.b.a.f.f;
import org.joda.time.DateTimeZone;

/**
 * The app's Application. It gives code without an Activity at hand the application context and
 * the default preferences, and starts what the whole process shares: the database, the time
 * zones, the foreground tracking, analytics and, for a logged-in user, the chat connection.
 */
public class CareApplication extends Application {
    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();

        FlowManager.init(this);
        DateTimeZone.setProvider(f.asProvider(new FastDateTimeZoneProvider()));
        registerActivityLifecycleCallbacks(new LifecycleHandler());

        StethoUtil.initStetho(this);
        CommonUtil.enableStrictMode(this);
        AnalyticsManager.initializeGoogleAnalytics(this);

        // Connects to chat once this installation has an id from the server.
        if (CareServiceHelper.isUserLoggedIn()) {
            MqttManager.getInstance();
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * The default shared preferences, or null before the application has been created.
     */
    public static SharedPreferences getAppSharedPrefs() {
        return sAppContext == null ? null : PreferenceManager.getDefaultSharedPreferences(sAppContext);
    }
}
