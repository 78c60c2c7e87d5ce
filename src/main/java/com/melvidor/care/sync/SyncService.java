package com.melvidor.care.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the {@link CareSyncAdapter}: the system binds this service to run the sync.
 */
public class SyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static CareSyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new CareSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
