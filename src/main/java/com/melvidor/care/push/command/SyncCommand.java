package com.melvidor.care.push.command;

import android.content.Context;

import com.melvidor.care.push.FCMCommand;

public class SyncCommand extends FCMCommand {

    /**
     * Bound to "sync" in CareFcmListenerService; receives the message's raw extraData string.
     */
    @Override
    public void execute(Context context, String notificationId, String action, String command) {

    }

}
