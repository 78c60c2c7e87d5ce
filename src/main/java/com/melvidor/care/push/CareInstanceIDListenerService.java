package com.melvidor.care.push;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class CareInstanceIDListenerService extends FirebaseInstanceIdService {

    private static final String TAG = "CareInstanceIDLS";

    @Override
    public void onTokenRefresh() {
        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
        Intent intent = new Intent(this, PushRegistrationIntentService.class);
        // Token handling runs in PushRegistrationIntentService on its worker thread, not in this
        // callback.
        startService(intent);
    }

}
