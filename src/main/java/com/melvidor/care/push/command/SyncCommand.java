package com.melvidor.care.push.command;

import android.accounts.AccountManager;
import android.content.Context;

import com.melvidor.care.push.FCMCommand;
import com.melvidor.care.sync.SyncAuthUtil;

public class SyncCommand extends FCMCommand {

    /**
     * Bound to "sync" in CareFcmListenerService; receives the message's raw extraData string.
     */
    @Override
    public void execute(Context context, String notificationId, String action, String command) {
        // Asks the sync adapter for a sync, as after a child is added.
        SyncAuthUtil.requestSyncForce(AccountManager.get(context));
    }

}
