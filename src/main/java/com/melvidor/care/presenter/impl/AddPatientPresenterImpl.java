/*
 * Collects a new patient's fields from the view and uploads the slide and thumbnail images with
 * APIHelper.uploadFile. It then sends the patient to the care service's addPatient, attaching
 * whichever uploaded files came back with a URL. The flag mSaveInProgress makes onDone ignore
 * further calls while a save is running. The flag is cleared by onComplete, by onError, or when
 * setting up the chain throws. On success the local image files are deleted, an analytics event is
 * tracked, and goBack(true) requests a forced sync and returns to the main view; discarding, or
 * submitting an empty patient, returns without forcing a sync.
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
import com.melvidor.care.presenter.interfaces.IAddPatientPresenter;
import com.melvidor.care.sync.SyncAuthUtil;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.view.interfaces.IAddPatientView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.e.c_2;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.util.Date;
import java.util.HashMap;

/**
 * Presenter implementation to handle logic for
 * adding a patient.
 */
class AddPatientPresenterImpl extends BasePresenter
       implements IAddPatientPresenter {

    private static final String TAG = "AddChildPresenterImpl";

    /**
     * Current view for this presenter
     */
    private IAddPatientView mAddChildView;

    /**
     * Flag to indicate state of network call
     * to create patient.
     */
    private boolean mSaveInProgress = false;

    /**
     * Create a new presenter for the given view
     * @param addChildView the view
     */
    public AddPatientPresenterImpl(IAddPatientView addChildView) {
       mAddChildView = addChildView;
    }

    /**
     * Builds the patient, uploads both images and then creates the patient, reporting progress and
     * results to the view through the callbacks below.
     */
    @Override
    public void onDone(
            String name,
            Date dob,
            Gender gender,
            final String slideImagePath,
            final String thumbImagePath,
            boolean isExpected) {
        // A repeated call while mSaveInProgress is true is dropped, so no second request starts
        // until onComplete, onError or the catch block clears the flag.
        if (mSaveInProgress) {
            return;
        }

        mSaveInProgress = true;
        mAddChildView.showProgressBar();
        try {
            final Patient patient = new Patient();
            patient.name = name;
            patient.dateOfBirth = dob;
            patient.gender = gender;
            patient.isExpected = isExpected;

            // When Patient.isEmpty reports nothing to save, no upload or request is made and
            // goBack() navigates without forcing a sync.
            if (Patient.isEmpty(patient)) {
                goBack();
                return;
            }

            // Both image paths are uploaded, and the combiner below pairs the two resulting
            // MelviDorFile values as (slide, thumb) so the next step receives them together.
            q.b(
                    APIHelper.uploadFile(slideImagePath),
                    APIHelper.uploadFile(thumbImagePath),
                    new c_2<MelviDorFile, MelviDorFile, Pair<MelviDorFile, MelviDorFile>>() {
                        @Override
                        public Pair<MelviDorFile, MelviDorFile> apply(MelviDorFile
                            slideImage, MelviDorFile thumbImage) throws Exception {
                            return new Pair(slideImage, thumbImage);
                        }
                    })
            .a(new g<Pair<MelviDorFile, MelviDorFile>, q<Patient>>() {
                @Override
                public q<Patient> apply(Pair<MelviDorFile, MelviDorFile> fileIds) throws Exception {
                    CommonUtil.assertBackgroundThreadOnDebug();
                    // A file without a URL is treated as no upload, so the field stays null rather
                    // than holding a record with no address. For example, if the slide upload
                    // returns a file whose url is null, profilePic is null while profilePicThumb
                    // can still be set.
                    patient.profilePic = (fileIds.first == null || fileIds.first.url == null) ?
                            null : fileIds.first;
                    patient.profilePicThumb = (fileIds.second == null || fileIds.second.url == null) ?
                            null : fileIds.second;
                    // The addPatient request is returned as the next stage, so the patient it
                    // yields, not the upload results, is what reaches onNext.
                    return CareServiceHelper.getCareServiceInstance().addPatient(patient);
                }
            })
            .b(io.b.l.a_2.b())
            .a(this.<Patient>bindToLifecycle())
            .a(io.b.a.b.a_2.a())
            .c(new b_2<Patient>() {
                @Override
                public void onComplete() {
                    // Clearing the flag here lets a later onDone start a new save.
                    mSaveInProgress = false;
                }

                @Override
                public void onError(Throwable e) {
                    Bamboo.e(TAG, "onDone onError " + e);
                    a_2.e().c.a(e);
                    // After a failed upload or request the progress bar is hidden and the flag is
                    // cleared, so the user can submit again.
                    mAddChildView.hideProgressBar();
                    mSaveInProgress = false;
                }

                @Override
                public void onNext(Patient patient) {
                    HashMap<String, Object> props = new EventProperty.Builder()
                            .id(patient.remote_id)
                            .build();
                    // The event carries the remote_id of the patient returned by the service, not
                    // of the locally built object.
                    trackEvent(Event.CHILD_ADDED, props);
                    // The local image files are removed once the patient has been created.
                    FileUtil.deleteFile(thumbImagePath);
                    // Deletion happens only after the service has returned the patient, so after a
                    // failed save the local images remain on disk.
                    FileUtil.deleteFile(slideImagePath);
                    mAddChildView.hideProgressBar();
                    // Passing true makes goBack request a forced sync of the account before
                    // navigating.
                    goBack(true);
                }
            });


        } catch (Exception e) {
            // Exceptions thrown while building the patient or assembling the chain land here;
            // failures raised later arrive through onError instead.
            a_2.e().c.a(e);
            mSaveInProgress = false;
        }
    }

    @Override
    public void onPhotoTaken(final Context context, final Uri imageFilePath,
                             final String slidePath, final String thumbPath) {
        // Hands the captured image URI and both target paths to CompressImageUtil, which produces
        // the slide and thumbnail images.
        CompressImageUtil.createSlideAndThumbImageAsync(
                context,
                imageFilePath,
                slidePath,
                thumbPath);
    }

    @Override
    public void onDiscard() {
        // Discarding leaves without creating anything, so no sync is forced.
        goBack();
    }

    @Override
    public IView getView() {
        return mAddChildView;
    }

    private void goBack() {
        goBack(false);
    }

    /**
     * forceSync decides whether SyncAuthUtil requests a forced sync through the application's
     * AccountManager, and it is also passed to the view's navigation.
     */
    private void goBack(boolean forceSync) {
        if (forceSync) {
            SyncAuthUtil.requestSyncForce(AccountManager.get(CareApplication.getAppContext()));
        }
        mAddChildView.navigateToMainView(forceSync);
    }
}
