/*
 * Registers the device for push messages on the IntentService worker. It obtains a token, stores
 * it on the current Installation, subscribes to every topic in TOPICS and records the outcome in
 * shared preferences. Any exception in those steps marks the token as not sent. Either way a
 * REGISTRATION_COMPLETE local broadcast follows, so listeners hear about failures too.
 */
package com.melvidor.care.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.melvidor.care.CareApplication;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Installation;
import com.melvidor.care.db.model.User;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.a_2;

import java.io.IOException;

public class PushRegistrationIntentService extends IntentService {

    /**
     * Action of the local broadcast sent at the end of every onHandleIntent run, whether
     * registration succeeded or not.
     */
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

    private static final String TAG = "RegIntentService";
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    private static final String[] TOPICS = {"global"};
    private static final String FCM_SENDER_ID = "YOUR_FCM_SENDER_ID";


    public PushRegistrationIntentService() {
        // The name given here becomes the name of the IntentService worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = CareApplication.getAppContext();

        // The flag under SENT_TOKEN_TO_SERVER becomes true only when the token fetch,
        // sendRegistrationToServer and subscribeTopics all return without throwing. It says
        // nothing about whether the installation was actually saved.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
        try {
            FirebaseInstanceId instanceID = FirebaseInstanceId.a();
            String token = instanceID.a(FCM_SENDER_ID, "FCM");
            // The string returned just above becomes the Installation's device token.
            sendRegistrationToServer(token);

            // Subscribe to topic channels
            subscribeTopics();

            // Update SharedPreferences
            sharedPreferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, true).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Any exception from the three steps lands here, including the IOException from
            // subscribeTopics, and overwrites the flag with false.
            sharedPreferences.edit().putBoolean(SENT_TOKEN_TO_SERVER, false).apply();
        }

        // Notify UI that registration has completed.
        Intent registrationComplete = new Intent(REGISTRATION_COMPLETE);
        // Sent on both the success and the failure path, so a receiver must read the preference
        // flag to learn the outcome.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Persist registration to the server.
     */
    private void sendRegistrationToServer(String token) {
        Installation installation = Installation.getCurrentInstallation();
        installation.setDeviceToken(token);
        installation.setAppId("melvidor-care");
        User user = CareServiceHelper.getUser();
        // saveInBackground runs only for a user with a non-null remote_id. Otherwise the token and
        // app id are set on the installation, but saveInBackground is not called.
        if (user != null && user.remote_id != null) {
            installation.setUserId(user.remote_id);
            installation.saveInBackground();
        }
    }


    /**
     * Runs once per entry in TOPICS, currently one. An IOException stops the loop and reaches the
     * catch in onHandleIntent.
     */
    private void subscribeTopics() throws IOException {
        for (String topic : TOPICS) {
            a_2 pubSub = a_2.a();
            pubSub.a(topic);
        }
    }
}
