package com.melvidor.care.push;

import com.melvidor.care.db.model.Installation;
import com.melvidor.care.push.command.EmergencyEvacuationCommand;
import com.melvidor.care.push.command.NotificationCommand;
import com.melvidor.care.push.command.SyncCommand;
import com.melvidor.care.push.command.SyncNowCommand;
import com.melvidor.care.util.toolbox.Bamboo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CareFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "CareFcmListenerService";
    private static final Map<String, FCMCommand> MESSAGE_RECEIVERS;

    static {
        Map<String, FCMCommand> messageReceivers = new HashMap<String, FCMCommand>();
        messageReceivers.put("sync", new SyncCommand());
        messageReceivers.put("sync_now", new SyncNowCommand());
        messageReceivers.put("notification", new NotificationCommand());
        // EmergencyEvacuationCommand checks the action string again itself, so this key must stay
        // "logout".
        messageReceivers.put("logout", new EmergencyEvacuationCommand());
        // This needs to be last operator in this method in order to prevent adding new items to map. Don't remove it!
        MESSAGE_RECEIVERS = Collections.unmodifiableMap(messageReceivers);
    }

    @Override
    public void onMessageReceived(d_2 remoteMessage) {

        // Data payload is required in order for variables to be extracted
        if (remoteMessage.a() == null) {
            Bamboo.e(TAG, "Message received without data");
            return;
        }

        // Acquire command and sanitize action
        String action = remoteMessage.a().get("action");
        // notificationId and extraData may be absent; they are passed on as null.
        String notificationId = remoteMessage.a().get("notificationId");
        String extraData = remoteMessage.a().get("extraData");
        if (action == null) {
            Bamboo.e(TAG, "Message received without command action");
            return;
        }
        // Lowercasing makes matching case-insensitive, so map keys must be lowercase. The
        // "nothing" action only re-saves the current installation.
        action = action.toLowerCase();

        // Handle "Nothing" command for installation update
        if (action.equalsIgnoreCase("nothing")) {
            Installation installation = Installation.getCurrentInstallation();
            if (installation != null) {
                installation.saveInBackground();
            }
            return;
        }

        // Receive data of appropriate type
        FCMCommand receiver = MESSAGE_RECEIVERS.get(action);
        if (receiver != null) {
            receiver.execute(this, notificationId, action, extraData);
        } else {
            Bamboo.e(TAG, "Unknown command received: " + action);
        }
    }
}
