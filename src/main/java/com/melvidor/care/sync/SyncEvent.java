package com.melvidor.care.sync;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Represent a SyncEvent
 */
public class SyncEvent {
    /**
     * Represent Sync Status
     */
    public enum Status {
        /**
         * Codes follow declaration order, 0 to 3.
         */
        BEGIN(0),
        IN_PROGRESS(1),
        SUCCESS(2),
        FAIL(3);

        private int mType;
        Status(int type) {
            this.mType = type;
        }
    }

    private final Status mStatus;
    /**
     * Null in events that describe the whole run rather than one table.
     */
    private final Class<? extends BaseModel> mModelClass;

    /**
     * Class to represent a {@link SyncEvent} that would be dispatched on {@link SyncBus}
     * @param status Sync status
     * @param modelClass Class being synced
     */
    public SyncEvent(Status status, Class<? extends BaseModel> modelClass) {
        this.mStatus = status;
        this.mModelClass = modelClass;
    }

    /**
     * Returns the current {@link SyncEvent}'s Status
     */
    public Status getStatus() {
        return mStatus;
    }

    /**
     * Returns the current {@link SyncEvent}'s Class
     */
    public Class<? extends BaseModel> getModelClass() {
        return mModelClass;
    }
}
