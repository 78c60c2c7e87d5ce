// Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase.iid.FirebaseInstanceIdService): the service
// the app extends to hear of a new token. No token is ever issued here, so nothing calls onTokenRefresh but the app.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
