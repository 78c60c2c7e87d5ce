/*
 * Fetches the current user from users/me, stores it via CareServiceHelper.setUser, then either
 * sets up account sync and runs a data sync, or posts a UserUpdatedEvent on MelviDorBus. Both
 * static entry points share queryUserAsync, so the user is cached by the same step in either path.
 * init and uninit add and remove the bus's user update producer, and produceUser wraps the cached
 * user in an event.
 */
package com.melvidor.care.api;

import android.accounts.AccountManager;

import com.melvidor.care.CareApplication;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.UserUpdatedEvent;
import com.melvidor.care.sync.SyncAuthUtil;
import com.melvidor.care.sync.SyncHelper;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.RxUtil;

import io.b.e.g;
import io.b.q;

public class UserHelper {
    private static final String TAG = "UserHelper";
    private static UserHelper sInstance;

    public static UserHelper getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (sInstance == null) {
            synchronized (UserHelper.class) {
                if (sInstance == null) {
                    sInstance = new UserHelper();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        MelviDorBus.getInstance().addUserUpdateEventProducer();
    }

    public void uninit() {
        MelviDorBus.getInstance().removeUserUpdateEventProducer();
    }

    private static q<User> queryUserAsync() {
        ICareAPIService service = CareServiceHelper.getCareServiceInstance();
        return service.getUser()
                .b(new g<User, User>() {
                    // Caches the fetched user so produceUser can read it later, and returns it
                    // unchanged so the next step gets the same object.
                    @Override
                    public User apply(User user) {
                        CareServiceHelper.setUser(user);
                        return user;
                    }
                });
    }

    public static void initUserAndSyncServiceAsync() {
        Bamboo.d(TAG, "initUserAndSyncServiceAsync");
        queryUserAsync()
                .b(io.b.l.a_2.b())
                .b(new g<User, Object>() {
                    @Override
                    public Object apply(User user) {
                        // Sync is set up with the application context's AccountManager before
                        // syncData runs; the new Object only gives the chain a value.
                        SyncAuthUtil.initializeSync(AccountManager.get(CareApplication.getAppContext()));
                        SyncHelper.getInstance().syncData();
                        return new Object();
                    }
                })
                .c(new RxUtil.SimpleSubscriber<Object>() {});
    }

    public static void updateUserAsync() {
        Bamboo.d(TAG, "updateUserAsync");
        queryUserAsync()
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new RxUtil.OnNextSubscriber<User>() {
                    @Override
                    public void onNext(User user) {
                        // With no observers the event is not posted, but the user is still cached.
                        if (MelviDorBus.getInstance().hasObservers()) {
                            MelviDorBus.getInstance().post(new UserUpdatedEvent(user));
                        }
                    }
                });
    }

    /**
     * Reflects whichever user CareServiceHelper last stored.
     */
    public UserUpdatedEvent produceUser() {
        return new UserUpdatedEvent(CareServiceHelper.getUser());
    }
}
