package com.melvidor.care.sync;

/**
 * This is the interface with public contracts to sync
 */
public interface ISyncService {
    /**
     * Initiates Sync
     */
    void syncData();

    /**
     * Cancels the current sync operation
     */
    void cancelSync();
}
