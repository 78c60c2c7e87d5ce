/*
 * Backs the main screen. The constructor starts user and sync initialization only when
 * CommonUtil.ensureFirstTime allows it, onCreate clears a storage directory, and queryConfig saves
 * the server config in shared preferences and then refreshes the chat invite layout. onResume and
 * onPause are a pair: resume initializes UserHelper, subscribes to SyncBus, observes Conversation
 * changes and refetches the unread count, and pause undoes each of these. A successful Patient
 * sync leads to trackChildren, which sends the child count and up to two birth dates as super
 * properties, and every Conversation change refetches the unread count for the view.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.content.SharedPreferences;

import b.ad;

import com.melvidor.care.CareApplication;
import com.melvidor.care.analytics.MixpanelHelper;
import com.melvidor.care.analytics.SuperProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.UserHelper;
import com.melvidor.care.db.ChatDbManager;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.UserNotification;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.presenter.interfaces.IMainPresenter;
import com.melvidor.care.sync.SyncBus;
import com.melvidor.care.sync.SyncEvent;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IMainView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.b.e.f;
import io.b.h.b_2;
import io.b.h.c_2;
import io.b.q;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

class MainPresenterImpl extends BasePresenter implements IMainPresenter {

    /**
     * Key given to CommonUtil.ensureFirstTime to decide whether the constructor starts user and
     * sync initialization.
     */
    private static final String SYNC = "SYNC";
    private static final String TAG = "MainPresenterImpl";
    /**
     * Created once per presenter for the given content authority and reused across every resume
     * and pause.
     */
    private final FlowContentObserver mFlowContentObserver;
    private IMainView mMainView;
    /**
     * Built lazily and cached so that onPause removes the very instance onResume added; a fresh
     * listener would not be found for removal.
     */
    private FlowContentObserver.OnModelStateChangedListener mModelChangeListener;

    MainPresenterImpl(IMainView mainView) {
        mMainView = mainView;
        mFlowContentObserver = new FlowContentObserver("com.melvidor.care.contentprovider");

        if (CommonUtil.ensureFirstTime(SYNC)) {
            UserHelper.initUserAndSyncServiceAsync();
        }
    }

    @Override
    public void queryConfig() {
        CareServiceHelper.getCareServiceInstance().getConfig()
                .a(io.b.a.b.a_2.a())
                .b(io.b.l.a_2.b())
                .a(new f<Config>() {
                    @Override
                    public void accept(Config config) {
                        // A null config leaves the stored config and the chat invite layout
                        // unchanged.
                        if (config != null) {
                            Context context = CareApplication.getAppContext();
                            SharedPreferences sp = context.getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // The config is stored as a string under CONFIG_KEY; apply updates the
                            // in-memory preferences at once and writes to disk in the background,
                            // before refreshChatInviteLayout is called.
                            editor.putString("com.melvidor.care.sharedprefs.CONFIG_KEY", CareServiceHelper.ensureGson().a(config));
                            editor.apply();
                            mMainView.refreshChatInviteLayout();
                        }
                    }
                }, new f<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        a_2.e().c.a(throwable);
                    }
                });
    }

    @Override
    public void onResume() {
        UserHelper.getInstance().init();
        SyncBus.getInstance().register(this)
                .a(SyncBus.getInstance().toObserveable()
                        .c(new f<Object>() {
                            @Override
                            public void accept(Object o) {
                                // Only SyncEvent objects from the bus are handled; any other type
                                // is ignored.
                                if (o instanceof SyncEvent) {
                                    onSyncEvent((SyncEvent) o);
                                }
                            }
                        }));

        // Registration and the listener are added here and removed in onPause, so Conversation
        // changes are only observed while resumed.
        mFlowContentObserver.registerForContentChanges(CareApplication.getAppContext(), Conversation.class);
        mFlowContentObserver.addModelChangeListener(getModelChangedListener());
        // An immediate fetch keeps the count current even though changes made while paused were
        // not observed.
        fetchUnReadConversations();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        q.a(new Callable<q<Object>>() {
            @Override
            public q<Object> call() {
                // Runs when the returned source is subscribed; the single emitted Object carries
                // no data for the subscriber.
                FileUtil.deleteDirectory(FileUtil.getExternalStorageDirectory(), false);
                return q.a(new Object());
            }
        }).b(io.b.l.a_2.a())
                .c(new RxUtil.SimpleSubscriber());
    }

    @Override
    public IView getView() {
        return mMainView;
    }

    @Override
    public void onPause() {
        // Undoes the onResume steps: UserHelper, SyncBus registration, then the content observer.
        UserHelper.getInstance().uninit();
        SyncBus.getInstance().unregister(this);

        mFlowContentObserver.removeModelChangeListener(getModelChangedListener());
        mFlowContentObserver.unregisterForContentChanges(CareApplication.getAppContext());
    }

    @Override
    public void logout() {
        CareServiceHelper.logout();
        mMainView.navigateToAppIntroView();
    }

    @Override
    public void clearNavDrawer() {
        CareServiceHelper.getCareServiceInstance().clearNavDrawer(new
                UserNotification()).a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new RxUtil.SimpleSubscriber<ad>() {
                    @Override
                    public void onNext(ad responseBody) {

                    }
                });
    }

    private void onSyncEvent(SyncEvent syncEvent) {
        // Only successful syncs of the Patient model lead to tracking; failures and other models
        // are ignored.
        if (syncEvent.getStatus() == SyncEvent.Status.SUCCESS) {
            if (syncEvent.getModelClass() == Patient.class) {
                trackChildren();
            }
        }
    }

    private void trackChildren() {

        RXSQLite.rx(SQLite.select().from(Patient.class)).queryList()
                .a(bindToLifecycle()).b(io.b.l.a_2.a()).a(io.b.a.b.a_2.a())
                .a(new c_2<List<Patient>>() {
                    @Override
                    public void onSuccess(final List<Patient> patients) {
                        // A null or empty patient list sends no properties at all.
                        if (!CommonUtil.isEmpty(patients)) {

                            // Sorts by dateOfBirth in descending order, so a child born later
                            // comes before an older one, while null patients or missing dates go
                            // to the end.
                            Collections.sort(patients, new Comparator<Patient>() {
                                @Override
                                public int compare(Patient patient1, Patient patient2) {
                                    if (patient2 != null && patient2.dateOfBirth != null) {
                                        if (patient1 != null && patient1.dateOfBirth != null) {
                                            return patient2.dateOfBirth.compareTo(patient1.dateOfBirth);
                                        }
                                        return 1;
                                    } else {
                                        if (patient1 != null && patient1.dateOfBirth != null) {
                                            return -1;
                                        }
                                        return 0;
                                    }
                                }
                            });

                            ArrayList<Date> childrenDobs = new ArrayList<>();
                            // Takes at most the first two sorted patients: three patients give
                            // two, one gives one.
                            int limit = 2;
                            if (patients.size() <= 2) {
                                limit = patients.size();
                            }
                            for (int index = 0; index < limit; index++) {
                                Patient getFor = patients.get(index);
                                // A patient without a birth date is skipped; after sorting this
                                // only happens when fewer than two patients have dates.
                                if (getFor.dateOfBirth != null)
                                    childrenDobs.add(getFor.dateOfBirth);
                            }

                            // kids counts every patient, including those without a birth date,
                            // while kidsDobs holds at most two dates.
                            SuperProperty.Builder propertiesBuilder = new SuperProperty.Builder()
                                    .kids(patients.size())
                                    .kidsDobs(childrenDobs);
                            MixpanelHelper.getInstance(CareApplication.getAppContext())
                                    .a(propertiesBuilder.build());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        a_2.e().c.a(throwable);
                    }
                });
    }

    /**
     * synchronized so that concurrent first calls share a single listener instance.
     */
    private synchronized FlowContentObserver.OnModelStateChangedListener getModelChangedListener() {
        if (mModelChangeListener == null)
            mModelChangeListener = new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(Class<?> table, BaseModel.Action action,
                                                SQLOperator[] primaryKeyValues) {
                    // Any change to the observed table refetches the count, whatever the action or
                    // key.
                    fetchUnReadConversations();
                }
            };
        return mModelChangeListener;
    }

    private void fetchUnReadConversations() {
        ChatDbManager.queryUnreadConversationSize()
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<Integer>() {
                    @Override
                    public void onError(Throwable e) {
                        Bamboo.e(TAG, e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Integer unreadSize) {
                        // The latest unread count replaces whatever the view showed before.
                        mMainView.updateUnReadConversationCount(unreadSize);
                    }
                });
    }
}
