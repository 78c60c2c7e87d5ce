/*
 * Validates and sends a submission, either creating it or editing it depending on the position
 * given to the constructor, with an optional image compressed and uploaded first.
 * prepareSubmission checks the postInProgress guard and the minimum length. postSubmission(String,
 * ...) writes the body, author and image fields into mSubmission itself, and
 * postSubmission(Submission) sends the create or edit request. On success it records an analytics
 * event and moves the view to the main screen, and postInProgress is cleared in the error and
 * success handlers.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.ICareAPIService;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IWriteSubmissionPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IView;
import com.melvidor.care.view.interfaces.IWriteSubmissionView;

import io.b.a.b.a_2;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

class WriteSubmissionPresenterImpl extends BasePresenter implements IWriteSubmissionPresenter {

    private static final int ADD_SUBMISSION = 10;

    private static final int EDIT_SUBMISSION = 20;

    /**
     * Set once in the constructor to ADD_SUBMISSION or EDIT_SUBMISSION.
     */
    private final int mState;

    /**
     * Set when a post starts and cleared in the final request's handlers or a failed image step;
     * while true, prepareSubmission does nothing.
     */
    private boolean postInProgress;

    private final Submission mSubmission;

    private final IWriteSubmissionView mWriteSubmissionView;

    /**
     * position only chooses the mode and is not kept; it must not be null, because it is unboxed,
     * so 0 means edit and -1 means add.
     */
    public WriteSubmissionPresenterImpl(IWriteSubmissionView writeSubmissionView, Submission submission, Integer position) {
        this.mWriteSubmissionView = writeSubmissionView;
        this.postInProgress = false;
        this.mSubmission = submission;
        // a valid position means an existing submission is being edited
        this.mState = position > -1 ? EDIT_SUBMISSION : ADD_SUBMISSION;
        if (mState == EDIT_SUBMISSION) {
            // In edit mode the view is prefilled from the same Submission that will be changed and
            // sent.
            mWriteSubmissionView.setupEditSubmission(mSubmission);
        }
    }

    @Override
    public void prepareSubmission(String submissionBody, Context context, Uri uri, boolean isImageRemoved) {
        if (postInProgress) return;
        Config config = Config.getConfig();
        // The length floor is config.minAnswerLength, or 25 without a config, so a 30-character
        // body passes when no config exists.
        boolean error = TextUtils.isEmpty(submissionBody) || submissionBody.length() < (config == null ? 25 : config.minAnswerLength);
        if (error) {
            mWriteSubmissionView.showSubmissionError();
        } else {
            postSubmission(submissionBody, context, uri, isImageRemoved);
        }
    }

    @Override
    public IView getView() {
        return mWriteSubmissionView;
    }

    /**
     * Both modes change mSubmission in place, so the caller's object gets the new body, author and
     * image fields.
     */
    private void postSubmission(String submissionBody, Context context, Uri uri, boolean isImageRemoved) {
        boolean isEditSubmission= mState == EDIT_SUBMISSION;
        Submission submission;
        if (isEditSubmission) {
            submission = mSubmission;
        } else {
            submission = mSubmission;
            // Add mode attaches a fresh author User holding only the current user's name and
            // gender.
            User currentUser = User.getCurrentUser();
            submission.authorId = currentUser.remote_id;
            submission.body = submissionBody;
            submission.isMyPost = true;
            User user = new User();
            user.name = currentUser.name;
            user.gender = currentUser.gender;
            submission.author = user;
        }
        submission.body = submissionBody;
        // An empty string marks the feature image as removed.
        if (isImageRemoved) submission.featureImage = "";
        postInProgress = true;
        mWriteSubmissionView.showProgressBar();
        // The temp name joins the millisecond time with a Math.floor double, for example
        // "100042.0.jpg" from time 1000 and 42.0.
        final String reportImagePath = FileUtil.getExternalStorageDirectory()  + File.separator + new Date().getTime() + Math.floor(Math.random() * 10000) + ".jpg";
        final Submission capturedSubmission = submission;
        // Only a non-null uri is checked here, so with a uri given the upload runs even when
        // isImageRemoved is true, and its url can replace the cleared image.
        if (uri != null) {
            CompressImageUtil.compressImage(context, uri, reportImagePath, 816)
                    .a(new g<Boolean, q<MelviDorFile>>() {
                        @Override
                        public q<MelviDorFile> apply(Boolean result) throws Exception {
                            // If compression fails, the submission is still sent, keeping its
                            // current feature image.
                            if (!result) return q.a(new MelviDorFile());
                            return APIHelper.uploadFile(reportImagePath);
                        }
                    })
                    .b(new g<MelviDorFile, MelviDorFile>() {
                        @Override
                        public MelviDorFile apply(MelviDorFile melviDorFile) throws Exception {
                            // Runs for the uploaded and the empty MelviDorFile alike, deleting the
                            // temp file on both paths.
                            FileUtil.deleteFile(reportImagePath);
                            return melviDorFile;
                        }
                    })
                    .a(bindToLifecycle())
                    .b(io.b.l.a_2.b())
                    .a(a_2.a()).f()
                    .c(new RxUtil.OnNextSubscriber<MelviDorFile>() {
                        @Override public void onNext(MelviDorFile melviDorFile) {
                            // A null url leaves featureImage as it was, so an empty MelviDorFile
                            // keeps the current image.
                            if (melviDorFile.url != null) capturedSubmission.featureImage = melviDorFile.url;
                            postSubmission(capturedSubmission);
                        }

                        @Override public void onError(Throwable error) {
                            super.onError(error);
                            mWriteSubmissionView.hideProgressBar();

                            // Clearing the flag lets the user submit again after the image step
                            // fails.
                            postInProgress = false;
                        }
                    });
        } else {
            postSubmission(submission);
        }
    }

    /**
     * Sends the create or edit request for the submission and reacts to the server's response.
     */
    private void postSubmission(Submission submission) {
        boolean isPostSubmission = mState == ADD_SUBMISSION;
        boolean isEditSubmission = mState == EDIT_SUBMISSION;
        q<Submission> observable = null;
        ICareAPIService service = CareServiceHelper.getCareServiceInstance();
        if (isPostSubmission)
            observable = service.postSubmission(submission);
        if (isEditSubmission) {
            // An edit must carry an author id, so an empty one is taken from the current user.
            if (!CommonUtil.isNotEmpty(submission.authorId))
                submission.authorId = User.getCurrentUser().remote_id;
            observable = service.editSubmission(submission.remote_id, submission);
        }
        if (observable != null) {
            observable.a(bindToLifecycle())
                    .b(io.b.l.a_2.b())
                    .a(a_2.a())
                    .c(new b_2<Submission>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable error) {
                            // postInProgress is cleared so the user can try again.
                            error.printStackTrace();
                            mWriteSubmissionView.hideProgressBar();
                            postInProgress = false;
                        }

                        @Override
                        public void onNext(Submission submission) {
                            // This parameter is the returned Submission, so the id and image flag
                            // come from the server's copy.
                            mWriteSubmissionView.hideProgressBar();
                            postInProgress = false;

                            // The analytics properties are the submission id and whether
                            // featureImage is non-empty.
                            HashMap<String, Object> properties = new EventProperty.Builder()
                                    .id(submission.remote_id)
                                    .hasImage(CommonUtil.isNotEmpty(submission.featureImage))
                                    .build();

                            // New submissions log SUBMISSION_POSTED with the previous screen name;
                            // edits log SUBMISSION_EDITED via BasePresenter.trackEvent.
                            if (isPostSubmission)
                                AnalyticsManager.trackEvent(Event.SUBMISSION_POSTED, mWriteSubmissionView.getPreviousScreenName(), properties);
                            if (isEditSubmission)
                                WriteSubmissionPresenterImpl.super.trackEvent(Event.SUBMISSION_EDITED, properties);

                            // Both modes end on the main view; unlike answers, no event object is
                            // handed to the view.
                            mWriteSubmissionView.navigateToMainView();
                        }
                    });
        }
    }
}
