package com.melvidor.care.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.util.toolbox.Bamboo;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Class to Support Sync Operations and creation of Account
 */
public class SyncAuthUtil {
    private static final String FIRST_TIME_LOGIN = "first_time_login";
    private static final String TAG = "SyncAuthUtil";
    private static final String AUTHORITY = "com.melvidor.care.contentprovider";
    public static String SYNC_EXTRAS_VALIDATION = "com.melvidor.app.VALIDATE_SYNC";

    /**
     * Adds an account for the current user if none exists yet
     */
    public static void ensureAccount(AccountManager accountManager) {
        // Only one account of this type is expected; the other methods always use accounts[0].
        Account[] accounts = accountManager.getAccountsByType(CareAccount.ACCOUNT_TYPE);
        if (accounts.length == 0) {
            // Without a current user and access token no account is made, so later sync requests
            // find no account and do nothing.
            if (User.getCurrentUser() == null || CareServiceHelper.getUserAccessToken() == null) {
                return;
            }
            String accountname = User.getCurrentUser().mobile;
            Account account = new Account(accountname, CareAccount.ACCOUNT_TYPE);
            // Named by the user's mobile, with the token's remote_id as password; returns false
            // when the account already exists or cannot be added.
            if (accountManager.addAccountExplicitly(account, CareServiceHelper.getUserAccessToken().remote_id, null)) {
                Bamboo.v(TAG, "Account added");
            }
        }

    }

    /**
     * Creates and Initializes sync service to set up automatic sync with the Account Manager
     */
    public static void initializeSync(final AccountManager accountManager) {

        //Async block
        new AsyncTask<Void, Void, Void>() {

            // Account manager and ContentResolver calls run off the main thread.
            @Override
            protected Void doInBackground(Void... params) {
                //Ensure Account and fetch current account
                ensureAccount(accountManager);
                Account[] accounts = accountManager.getAccountsByType(CareAccount.ACCOUNT_TYPE);
                // Still empty when ensureAccount could not create an account; sync is then left
                // unconfigured.
                if (accounts.length > 0) {
                    Log.v(TAG, "Initialize Sync");
                    Account account = accounts[0];
                    // Inform the system that this account supports sync
                    ContentResolver.setIsSyncable(account, AUTHORITY, 1);
                    // Inform the system that this account is eligible for auto sync when the network is up
                    ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
                    // Recommend a schedule for automatic synchronization. The system may modify this based
                    // on other scheduled syncs and network utilization.
                    configurePeriodicSync(account);
                    Bamboo.v(TAG, "Initialize Sync end");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Bamboo.v(TAG, "Initialize Sync - OnPostExecute");
            }
        }.execute();

    }

    /**
     * Helper method to have the sync adapter sync immediately
     *
     * @param accountManager Instance of {@link AccountManager}
     */
    public static void requestSyncForce(final AccountManager accountManager) {
        Bundle bundle = new Bundle();
        requestSyncForceInternal(accountManager, bundle);
    }

    private static void requestSyncForceInternal(final AccountManager accountManager, final Bundle bundle) {
        Bamboo.v(TAG, "Request Sync Force");
        Account[] accounts = accountManager.getAccountsByType(CareAccount.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            final Account account = accounts[0];
            // Manual flag asks the framework to run this request now, regardless of the auto-sync
            // setting and backoff.
            bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    Bamboo.d(TAG, "Request Sync Force Internal");
                    ContentResolver.requestSync(account, AUTHORITY, bundle);
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Helper method to have the sync adapter cancel any existing sync request
     * and mark the account as not syncable
     *
     * @param context Instance of {@link Context}
     */
    public static void cancelSync(final Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(CareAccount.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            final Account account = accounts[0];
            Bamboo.v(TAG, "Canceling Sync");
            ContentResolver.cancelSync(account, AUTHORITY);
            // Syncable 0 stops automatic and periodic runs until initializeSync sets it back to 1.
            ContentResolver.setIsSyncable(account, AUTHORITY, 0);
        }
    }

    /**
     * Configures the periodic sync for the account
     */
    private static void configurePeriodicSync(Account account) {
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(account, AUTHORITY);
        // Added only when none exists, so repeated initialization keeps the existing schedule.
        if (syncs == null || syncs.size() <= 0) {
            // One hour, 3600 seconds, the unit addPeriodicSync expects.
            int syncInterval = (int) TimeUnit.HOURS.toSeconds(1);
            Bamboo.v(TAG, "Adding periodic sync with frequency: " + syncInterval + " seconds.");
            ContentResolver.addPeriodicSync(account, AUTHORITY, new Bundle(), syncInterval);
        }
    }
}
