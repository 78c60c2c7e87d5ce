package com.melvidor.care.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.PeriodicSync;
import android.os.IBinder;

import com.melvidor.care.Backend;
import com.melvidor.care.api.UserHelper;
import com.melvidor.care.sync.SyncAuthUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's sync account is added once, found, and syncs its authority; the authenticator service binds. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorServiceTest {

    private static final String AUTHORITY = "com.melvidor.care.contentprovider";

    @BeforeClass
    public static void startBackend() {
        Backend.server();
    }

    @After
    public void logOut() {
        Backend.freshInstall();
    }

    @Test
    public void appAddsItsAccountOnceAndSyncsWithIt() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        IBinder binder = Robolectric.buildService(AuthenticatorService.class).create().get()
                .onBind(new Intent("android.accounts.AccountAuthenticator"));
        assertNotNull(binder.queryLocalInterface("android.accounts.IAccountAuthenticator"));

        Backend.freshInstall();
        SyncAuthUtil.ensureAccount(accounts);
        assertEquals(0, accounts.getAccountsByType("com.melvidor.care.auth").length);

        Backend.login("Ravi Kumar", "9876500201", true);
        // What the first home screen and the kids screen start: the user refresh, then the account and the sync.
        UserHelper.initUserAndSyncServiceAsync();
        // The account is added by the AsyncTask that then sets up its sync; that is read once the task is done.
        Backend.waitFor(() -> accounts.getAccountsByType("com.melvidor.care.auth").length > 0);
        Backend.afterAsyncTasks();
        SyncAuthUtil.ensureAccount(accounts);

        Account[] found = accounts.getAccountsByType("com.melvidor.care.auth");
        assertEquals(1, found.length);
        assertEquals("9876500201", found[0].name);
        assertEquals(1, ContentResolver.getIsSyncable(found[0], AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(found[0], AUTHORITY));
        List<PeriodicSync> periodic = ContentResolver.getPeriodicSyncs(found[0], AUTHORITY);
        assertEquals(1, periodic.size());
        assertEquals(3600, periodic.get(0).period);
    }
}
