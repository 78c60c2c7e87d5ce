package com.melvidor.care.push.command;

import android.content.Context;

import com.melvidor.care.push.FCMCommand;
import com.melvidor.care.sync.SyncHelper;

public class SyncNowCommand extends FCMCommand {

    /**
     * Bound to "sync_now" in CareFcmListenerService; receives the message's raw extraData string.
     */
    @Override
    public void execute(Context context, String notificationId, String action, String command) {
        // Syncs at once on the thread that delivers the message, which is not the main thread.
        SyncHelper.getInstance().syncData();
    }

}
