package com.melvidor.care.db.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvidor.care.CareApplication;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.util.toolbox.RxUtil;

/**
 * This device's push installation: the push token, the app and the user, and the id the server
 * gives it. The id goes out as the X-InstallationID header and is the chat client id. It is kept
 * in the shared preferences, so it survives restarts.
 */
public class Installation {
    private static final String PREFS = "com.melvidor.care.sharedprefs";
    private static final String KEY_ID = "com.melvidor.care.sharedprefs.INSTALLATION_ID";
    private static final String KEY_DEVICE_TOKEN = "com.melvidor.care.sharedprefs.INSTALLATION_DEVICE_TOKEN";
    private static final String KEY_APP_ID = "com.melvidor.care.sharedprefs.INSTALLATION_APP_ID";
    private static final String KEY_USER_ID = "com.melvidor.care.sharedprefs.INSTALLATION_USER_ID";

    private static Installation sCurrentInstallation;

    public String id;
    public String deviceToken;
    public String appId;
    public String userId;
    public String deviceType = "android";

    /**
     * Never null: the stored installation, or a new one without an id.
     */
    public static synchronized Installation getCurrentInstallation() {
        if (sCurrentInstallation == null) {
            SharedPreferences prefs = getPreferences();
            Installation installation = new Installation();
            installation.id = prefs.getString(KEY_ID, null);
            installation.deviceToken = prefs.getString(KEY_DEVICE_TOKEN, null);
            installation.appId = prefs.getString(KEY_APP_ID, null);
            installation.userId = prefs.getString(KEY_USER_ID, null);
            sCurrentInstallation = installation;
        }
        return sCurrentInstallation;
    }

    private static SharedPreferences getPreferences() {
        return CareApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getId() {
        return id;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the installation, then sends it to the server and keeps the id the server returns.
     */
    public void saveInBackground() {
        saveLocally();
        CareServiceHelper.getCareServiceInstance().saveInstallation(this)
                .b(io.b.l.a_2.b())
                .c(new RxUtil.OnNextSubscriber<Installation>() {
                    @Override
                    public void onNext(Installation saved) {
                        if (saved != null && saved.id != null) {
                            id = saved.id;
                            saveLocally();
                        }
                    }
                });
    }

    private void saveLocally() {
        getPreferences().edit()
                .putString(KEY_ID, id)
                .putString(KEY_DEVICE_TOKEN, deviceToken)
                .putString(KEY_APP_ID, appId)
                .putString(KEY_USER_ID, userId)
                .apply();
    }
}
