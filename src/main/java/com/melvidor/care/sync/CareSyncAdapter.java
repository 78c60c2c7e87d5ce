package com.melvidor.care.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * SyncAdapter that runs the sync through {@link SyncHelper}
 */
public class CareSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "CareSyncAdapter";

    /**
     * Set up the sync adapter
     */
    public CareSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
    }

    /**
     * Set up the sync adapter
     */
    public CareSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    /*
     * Runs the sync. The entire sync adapter runs in a background thread.
     */
    @Override
    public void onPerformSync(
            Account account,
            Bundle extras,
            String authority,
            ContentProviderClient provider,
            SyncResult syncResult) {
        // Arguments and extras are ignored; every run walks all ModelMap entries the same way.
        SyncHelper.getInstance().syncData();
    }

    /*
     * If the sync has been canceled, then cancel the sync
     * here by setting the cancel flag.
     */
    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        // Only sets the helper's cancel flag; a table already being saved finishes, and the loop
        // stops before the next one.
        SyncHelper.getInstance().cancelSync();
    }
}
