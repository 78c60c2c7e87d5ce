/*
 * Shows the user's doctors. queryDoctors requests the doctor list from the shared service with an
 * empty parameter map, keeps it in mDoctorsList and passes it to the view. A click uses that list
 * to open the doctor's profile and records a DOCTOR_SELECTED analytics event. While the screen is
 * resumed, a FlowContentObserver on the Doctor table calls queryDoctors again for every change
 * whose action is not SAVE.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.CareApplication;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Doctor;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IDoctorsListPresenter;
import com.melvidor.care.view.interfaces.IDoctorsListView;
import com.melvidor.care.view.interfaces.IView;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.b.a.b.a_2;
import io.b.h.b_2;
import io.b.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorsListPresenterImpl extends BaseFragmentPresenter
        implements IDoctorsListPresenter {

    private static final String TAG = "DoctorsListPresenterImpl";

    private IDoctorsListView mDoctorsView;
    /**
     * Starts empty and is replaced by each server response; onDoctorClicked indexes into it, so
     * positions must come from the list last passed to showDoctors.
     */
    private List<User> mDoctorsList;
    private final FlowContentObserver mFlowContentObserver;
    private final FlowContentObserver.OnModelStateChangedListener mModelChangeListener =
            new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(Class<?> table, BaseModel.Action action,
                        SQLOperator[] primaryKeyValues) {
                    // SAVE actions are skipped; any other action, such as insert, update or
                    // delete, triggers a fresh server request rather than a local read.
                    if (action != BaseModel.Action.SAVE) {
                        queryDoctors();
                    }
                }
            };

    public DoctorsListPresenterImpl(IDoctorsListView doctorsView) {
        mDoctorsView = doctorsView;
        mDoctorsList = new ArrayList<>();
        // The observer is registered for the Doctor table only between onResume and onPause.
        mFlowContentObserver = new FlowContentObserver("com.melvidor.care.contentprovider");
    }

    @Override
    public void onResume() {
        super.onResume();
        mFlowContentObserver
                .registerForContentChanges(CareApplication.getAppContext(), Doctor.class);
        mFlowContentObserver.addModelChangeListener(mModelChangeListener);
    }

    @Override
    public void onPause() {
        // Teardown runs before super.onPause, the reverse of onResume, where registration follows
        // super.onResume.
        mFlowContentObserver.unregisterForContentChanges(CareApplication.getAppContext());
        mFlowContentObserver.removeModelChangeListener(mModelChangeListener);
        super.onPause();
    }

    /**
     * Wraps a select of every Doctor row as a reactive query; the returned stream already has
     * bindToLifecycle() and the same two chained steps as the server calls applied, so a caller
     * only subscribes.
     */
    private x<List<Doctor>> getDoctors() {
        return RXSQLite.rx(SQLite.select()
                .from(Doctor.class))
                .queryList()
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(a_2.a());
    }

    @Override
    public void queryDoctors() {
        HashMap<String, String> params = new HashMap<>();
        CareServiceHelper.getCareServiceInstance()
                .getUserDoctors(params)
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .a(bindToLifecycle())
                .c(new b_2<List<User>>() {
                    @Override
                    public void onNext(List<User> list) {
                        mDoctorsList = list;
                        mDoctorsView.showDoctors(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDoctorClicked(int position) {
        User user = mDoctorsList.get(position);
        mDoctorsView.navigateToDoctorProfile(user);
        // The event carries the doctor's name and remote id, and it is recorded after navigation
        // to the profile has been requested.
        HashMap<String, Object> properties =
                new EventProperty.Builder().doctor(user.name).doctorId(user.remote_id).build();
        super.trackEvent(Event.DOCTOR_SELECTED, properties);
    }

    @Override
    public IView getView() {
        return mDoctorsView;
    }
}
