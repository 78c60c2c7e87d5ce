/*
 * Edits or deletes the one Patient given at construction. onDone copies the form values onto it
 * and returns at once if the patient is empty. Otherwise it uploads the picture and thumbnail,
 * deletes the temporary files, updates the patient on the service and returns with a sync request.
 * deleteProfile removes the patient remotely, forces a sync, deletes the local row and returns.
 * Both share mSaveInProgress, so while one runs, further calls to either are ignored.
 * validateSingleChild disables deletion when the local database holds exactly one patient.
 */
package com.melvidor.care.presenter.impl;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.melvidor.care.CareApplication;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.presenter.interfaces.IPatientProfileEditPresenter;
import com.melvidor.care.sync.SyncAuthUtil;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.IPatientProfileEditView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.b.e.c_2;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PatientProfileEditPresenterImpl extends BasePresenter implements IPatientProfileEditPresenter {
    private static final String TAG = "PatientProfileEditPresenterImpl";
    private Patient mPatient;
    /**
     * Set at the start of onDone and deleteProfile. It is cleared on completion, on error, or when
     * onDone catches an exception.
     */
    private boolean mSaveInProgress = false;
    private IPatientProfileEditView mPatientProfileEditView;

    public PatientProfileEditPresenterImpl(IPatientProfileEditView patientProfileEditView, Patient patient) {
        mPatientProfileEditView = patientProfileEditView;
        mPatient = patient;

    }

    @Override
    public IView getView() {
        return mPatientProfileEditView;

    }

    @Override
    public void showPatientEditableProfile() {
        mPatientProfileEditView.displayPatientEditableProfile(mPatient);
    }

    @Override
    public void onDone(String patientName,
                       Date patientDateOfBirth,
                       Gender patientGender,
                       String originalProfilePicPath,
                       String originalProfilePicThumbPath,
                       boolean isExpected) {
        // Save in progress already, do nothing
        if (mSaveInProgress) {
            return;
        }
        mSaveInProgress = true;
        mPatientProfileEditView.showProgressBar();

        try {
            mPatient.name = patientName;
            mPatient.dateOfBirth = patientDateOfBirth;
            mPatient.gender = patientGender;
            mPatient.isExpected = isExpected;

            // An expected baby keeps only its birth date and the flag; the name and gender from
            // the form are dropped.
            if (isExpected == true) {
                mPatient.name = null;
                mPatient.gender = null;
            }


            // A patient that Patient.isEmpty rejects is not sent; the screen returns without a
            // sync and without the delete flag.
            if (Patient.isEmpty(mPatient)) {
                goBack();
            } else {
                // The two upload streams are combined into a single pair, so the patient update
                // starts only after both have produced a file.
                q.b(APIHelper.uploadFile(originalProfilePicPath),
                        APIHelper.uploadFile(originalProfilePicThumbPath),
                        new c_2<MelviDorFile, MelviDorFile, Pair<MelviDorFile, MelviDorFile>>() {
                            @Override
                            public Pair<MelviDorFile, MelviDorFile> apply(MelviDorFile file, MelviDorFile thumbFile) {
                                return new Pair<>(file, thumbFile);
                            }
                        })
                        .a(new g<Pair<MelviDorFile, MelviDorFile>, q<Patient>>() {
                            @Override
                            public q<Patient> apply(Pair<MelviDorFile, MelviDorFile> pair) {
                                // This step deletes files and starts the update request, so it is
                                // expected off the main thread; the debug assertion checks that.
                                CommonUtil.assertBackgroundThreadOnDebug();
                                // Delete temporary files and update patient entry
                                FileUtil.deleteFile(originalProfilePicThumbPath);
                                FileUtil.deleteFile(originalProfilePicPath);

                                // A file without a url counts as no upload. For example, an upload
                                // result whose url is null sets profilePic to null instead of
                                // storing that file.
                                mPatient.profilePic = pair.first != null && pair.first.url != null ? pair.first : null;
                                mPatient.profilePicThumb = pair.second != null && pair.second.url != null ? pair.second : null;
                                return CareServiceHelper.getCareServiceInstance().updatePatient(mPatient.remote_id, mPatient);
                            }
                        })
                        .b(io.b.l.a_2.b())
                        .a(io.b.a.b.a_2.a())
                        .c(new b_2<Patient>() {
                            @Override
                            public void onComplete() {
                                // onComplete only resets the flag; the progress bar is hidden in
                                // onNext or onError.
                                mSaveInProgress = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                Bamboo.e(TAG, "onDone onError " + e);
                                a_2.e().c.a(e);
                                mSaveInProgress = false;
                                mPatientProfileEditView.hideProgressBar();
                            }

                            @Override
                            public void onNext(Patient patient) {
                                // Track event
                                RateUtil.updateDpChangeCount();
                                HashMap extraProps = new EventProperty.Builder()
                                        .id(patient.remote_id)
                                        .build();
                                PatientProfileEditPresenterImpl.super.trackEvent(Event.CHILD_UPDATE_PROFILE_PIC, extraProps);
                                mPatientProfileEditView.hideProgressBar();
                                // true makes goBack force a sync and tells the main view that a
                                // profile was saved.
                                goBack(true, false);
                            }
                        });
            }
        } catch (Exception ex) {
            a_2.e().c.a(ex);
            mSaveInProgress = false;
        }
    }

    @Override
    public void onPhotoTaken(Context context, Uri photoUri, String originalProfilePicPath, String originalProfilePicThumbPath) {
        // Compression writes to the two given paths. onDone later uploads from those same paths
        // and deletes them, so both calls need matching paths.
        CompressImageUtil.createSlideAndThumbImageAsync(context, photoUri, originalProfilePicPath, originalProfilePicThumbPath);
        super.trackEvent(Event.CHILD_EDIT_PROFILE_CLICKED, getExtraPropertiesToTrack());
    }

    @Override
    public void onDiscard() {
        goBack();
    }

    @Override
    public void deleteProfile() {
        if(mSaveInProgress) {
            return;
        }

        mSaveInProgress = true;
        mPatientProfileEditView.showProgressBar();

        HashMap<String, String> queryParams = new HashMap<>();
        CareServiceHelper.getCareServiceInstance().deletePatientByID(mPatient.remote_id, queryParams)
                .b(new g<Patient, Object>() {
                    @Override
                    public Object apply(Patient patient) {
                        SyncAuthUtil.requestSyncForce(AccountManager.get(CareApplication.getAppContext()));
                        return new Object();
                    }
                })
                .a(new g<Object, q<Object>>() {
                    @Override
                    public q<Object> apply(Object result) {
                        // Local deletion is expected off the main thread. A failure to delete
                        // locally is reported but does not fail the chain, so onNext still runs.
                        CommonUtil.assertBackgroundThreadOnDebug();
                        try {
                            mPatient.delete();
                        } catch (Exception ex) {
                            a_2.e().c.a(ex);
                        }

                        return q.a(result);
                    }
                })
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<Object>() {
                    @Override
                    public void onComplete() {
                        mSaveInProgress = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.e().c.a(e);
                        mSaveInProgress = false;
                        mPatientProfileEditView.hideProgressBar();
                    }

                    @Override
                    public void onNext(Object result) {
                        PatientProfileEditPresenterImpl.super.trackEvent(Event.CHILD_DELETED, getExtraPropertiesToTrack());

                        mPatientProfileEditView.hideProgressBar();
                        // delete=true tells the main view the patient was removed. No second sync
                        // is forced, since one was already requested after the server delete.
                        goBack(false , true);
                    }
                });
    }

    @Override
    public void validateSingleChild() {
        // Reads every Patient row in the local database. Only a count of exactly one disables
        // delete; zero or several leave the button as it is.
        RXSQLite.rx(SQLite.select().from(Patient.class)).queryList()
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a())
                .a(new io.b.h.c_2<List<Patient>>() {
                    @Override
                    public void onSuccess(List<Patient> patients) {
                        int patientCount = patients.size();
                        if (patientCount == 1) {
                            // Show disabled delete
                            mPatientProfileEditView.invalidateDeleteButton();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Bamboo.e(TAG, e.toString());
                        a_2.e().c.a(e);
                    }
                });
    }


    private void goBack() {
        goBack(false, false);
    }

    /**
     * syncSavedProfile both forces a sync and is forwarded to the main view together with delete,
     * so the view can tell save, delete and discard apart.
     */
    private void goBack(boolean syncSavedProfile, boolean delete) {
        if (syncSavedProfile) {
            SyncAuthUtil.requestSyncForce(AccountManager.get(CareApplication.getAppContext()));
        }
        mPatientProfileEditView.navigateToMainView(syncSavedProfile , delete);
    }

    private Map<String, Object> getExtraPropertiesToTrack() {
        final EventProperty.Builder extraProps = new EventProperty.Builder();
        // A null patient yields an empty property map rather than failing.
        if (mPatient != null) {
            extraProps.name(mPatient.name);
            extraProps.id(mPatient.remote_id);
        }

        return extraProps.build();
    }
}
