package com.melvidor.care.sync;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.CareDatabase;
import com.melvidor.care.db.model.Model;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.b.a.a_2;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

/**
 * This class is the actual meat of the sync procedure and is a singleton
 */
public class SyncHelper implements ISyncService {

    private static final String TAG = "SyncHelper";
    //Singleton instance
    private static SyncHelper sSyncHelper;
    //Lock to help synchronize the sync task
    private final Object mSyncLock = new Object();
    //Internal individual flags
    private boolean mIsCanceled;
    private boolean mSyncState;

    /**
     * Get the SyncHelper instance
     */
    public static ISyncService getInstance() {
        // Lazy singleton; the cancel flag lives on this single instance, so the adapter's cancel
        // reaches the running sync.
        if (sSyncHelper == null) {
            sSyncHelper = new SyncHelper();
            return sSyncHelper;
        }
        return sSyncHelper;
    }

    @Override
    public void syncData() {
        synchronized (mSyncLock) {
            mIsCanceled = false;
        }
        // Null model class marks whole-run events; per-table events carry their class.
        postSyncStatus(null, SyncEvent.Status.BEGIN);
        try {
            //throw exception if on main thread
            if (CommonUtil.isUIThread()) {
                // Thrown inside the outer try, so it is logged and posted as an overall FAIL.
                throw new IllegalThreadStateException("Sync called on Main Thread. Aborting");
            }
            ModelMap[] modelMaps = ModelMap.values();
            for (ModelMap modelMap : modelMaps) {
                BaseTableSync<? extends Model> syncInterface = null;
                syncInterface = modelMap.getSyncInterface();
                if (syncInterface != null) {
                    Class<? extends BaseModel> modelClass = modelMap.getModelClass();
                    try {
                        //Check if Sync has been canceled
                        synchronized (mSyncLock) {
                            // Checked once per table: cancelling takes effect between tables.
                            // Returning here posts neither overall SUCCESS nor FAIL.
                            if (mIsCanceled) {
                                Bamboo.d(TAG, "Sync is canceled, aborting current sync");
                                return;
                            }
                        }
                        //Verify if the user is logged in
                        if (!CareServiceHelper.isUserLoggedIn()) {
                            // Also checked per table, so a logout mid-sync stops before the next
                            // table without a final event.
                            Bamboo.d(TAG, "User not logged in - Exiting Sync");
                            //User not logged in
                            return;
                        }
                        //Post Sync Begin
                        postSyncStatus(modelClass, SyncEvent.Status.BEGIN);
                        //Save models on table by table basis
                        saveModels(modelClass, modelMap);
                        //Post sync Successful
                        postSyncStatus(modelClass, SyncEvent.Status.SUCCESS);
                    } catch (Exception e) {
                        // A failing table is reported on its own and the loop goes on to the next
                        // one.
                        postSyncStatus(modelClass, SyncEvent.Status.FAIL);
                    }
                }
            }
            postSyncStatus(null, SyncEvent.Status.SUCCESS);
        } catch (Exception e) {
            //Post sync failed
            Bamboo.e(TAG, "Exception in Sync - " + e);
            a_2.e().c.a(e);
            postSyncStatus(null, SyncEvent.Status.FAIL);
        }
    }

    /**
     * Posts the current sync status on {@link SyncBus}
     * @param modelClass Class being synced
     * @param status Sync Status
     */
    private void postSyncStatus(Class<? extends BaseModel> modelClass, SyncEvent.Status status) {
        // With no observers the event is dropped, not queued.
        if (SyncBus.getInstance().hasObservers()) {
            SyncBus.getInstance().post(new SyncEvent(status, modelClass));
        }
    }

    /**
     * Saves the models to db in a transaction
     * @param modelClass Class being synced
     * @param modelMap Instance of {@link ModelMap}
     */
    private void saveModels(final Class<? extends BaseModel> modelClass, ModelMap modelMap) {
        BaseTableSync<? extends Model> syncInterface = modelMap.getSyncInterface();
        if (syncInterface != null) {
            //Get objects from sync interface
            final List<? extends Model> modelObjects = syncInterface.getObjects();
            FlowManager.getDatabase(CareDatabase.class).executeTransaction(new ITransaction() {
                @Override
                public void execute(DatabaseWrapper databaseWrapper) {
                    //Table flush
                    new Delete().from(modelClass).execute();
                    //Save models
                    for (Model tableModel : modelObjects) {
                        tableModel.mapForeignKeys();
                        tableModel.save();
                    }
                }
            });
        }
    }

    @Override
    public void cancelSync() {
        synchronized (mSyncLock) {
            //Set canceled to true
            this.mIsCanceled = true;
        }
    }
}
