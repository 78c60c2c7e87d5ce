package com.melvidor.care.sync;

import com.melvidor.care.util.toolbox.RxBus;

/**
 * Carries the SyncEvents posted by SyncHelper to the presenters that show synced data.
 */
public class SyncBus extends RxBus {
    private static SyncBus instance;

    public static synchronized SyncBus getInstance() {
        if (instance == null) {
            instance = new SyncBus();
        }
        return instance;
    }
}
