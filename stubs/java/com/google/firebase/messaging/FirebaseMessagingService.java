// Stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging.FirebaseMessagingService): the
// service the app extends to receive push messages. The push service is outside, so messages only arrive when
// something hands one to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(d_2 message) {
    }
}
