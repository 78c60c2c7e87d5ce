/*
 * Validates and sends a user's answer to a question, either creating a new answer or editing the
 * question's first answer, depending on the position given to the constructor. prepareAnswer
 * checks the postInProgress guard and the minimum length. postAnswer(String, ...) then fills in
 * the Answer and, when a new image is given, compresses it into a temporary file and uploads it
 * before the request. postAnswer(Answer) sends the create or edit call and, on success, records
 * analytics, hands an event to the view and navigates to the question's answers.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.analytics.PeopleProperty;
import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.ICareAPIService;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.AnswerEditedEvent;
import com.melvidor.care.event.AnswerPostedEvent;
import com.melvidor.care.presenter.interfaces.IWriteAnswerPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IView;
import com.melvidor.care.view.interfaces.IWriteAnswerView;

import io.b.a.b.a_2;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

class WriteAnswerPresenterImpl extends BasePresenter implements IWriteAnswerPresenter {

    /**
     * Mode codes; they are only compared for equality, never stored outside mState.
     */
    private static final int ADD_ANSWER = 10;

    private static final int EDIT_ANSWER = 20;

    /**
     * Set once in the constructor to ADD_ANSWER or EDIT_ANSWER; both postAnswer methods branch on
     * it.
     */
    private final int mState;

    /**
     * Decides the mode and is later copied into AnswerEditedEvent.position.
     */
    private final Integer mPosition;

    /**
     * Blocks double submission. It is set before any upload or request starts and cleared in the
     * final request's result handlers, or when the image compression or upload fails.
     */
    private boolean postInProgress;

    private final Question mQuestion;

    private final IWriteAnswerView mWriteAnswerView;

    /**
     * position must not be null, because it is unboxed for the comparison; for example 2 gives
     * EDIT_ANSWER and -1 gives ADD_ANSWER.
     */
    public WriteAnswerPresenterImpl(IWriteAnswerView writeAnswerView, Question question, Integer position) {
        this.mWriteAnswerView = writeAnswerView;
        this.postInProgress = false;
        this.mQuestion = question;
        this.mPosition = position;
        // a valid position means an existing answer is being edited
        this.mState = mPosition > -1 ? EDIT_ANSWER : ADD_ANSWER;
        // Edit mode needs question.answers to hold an element at index 0; the view is prefilled
        // from it and postAnswer edits that same object.
        if (mState == EDIT_ANSWER) {
            mWriteAnswerView.setupEditAnswer(mQuestion.answers.get(0));
        }
    }

    /**
     * clearImage is passed on as isImageRemoved, so a removed image is cleared rather than
     * uploaded.
     */
    @Override
    public void prepareAnswer(String answerBody, Context context, Uri uri, boolean clearImage, boolean anonymous) {
        // Ignores taps while a post is running, so a second request cannot start.
        if (postInProgress) return;
        Config config = Config.getConfig();
        // The length floor is config.minAnswerLength, or 25 without a config; a 20-character body
        // with no config fails because 20 < 25.
        boolean error = TextUtils.isEmpty(answerBody) || answerBody.length() < (config == null ? 25 : config.minAnswerLength);
        if (error) {
            mWriteAnswerView.showAnswerError();
        } else {
            postAnswer(answerBody, context, uri, clearImage, anonymous);
        }
    }

    @Override
    public IView getView() {
        return mWriteAnswerView;
    }

    /**
     * Builds or updates the Answer, sets postInProgress and shows progress, then posts either
     * directly or after an image upload.
     */
    private void postAnswer(String answerBody, Context context, Uri uri, boolean isImageRemoved, boolean anonymous) {
        boolean isEditAnswer = mState == EDIT_ANSWER;
        Answer answer;
        if (isEditAnswer) {
            // The edit is written into the question's own answer object before any request is
            // sent.
            answer = mQuestion.answers.get(0);
        } else {
            answer = new Answer();
            User currentUser = User.getCurrentUser();
            answer.questionId = mQuestion.remote_id;
            answer.authorId = currentUser.remote_id;
            answer.body = answerBody;
            answer.isMyPost = true;
            // The author is a fresh User holding only the current user's name and gender.
            User user = new User();
            user.name = currentUser.name;
            user.gender = currentUser.gender;
            answer.author = user;
        }
        answer.body = answerBody;
        // An empty string marks the feature image as removed.
        if (isImageRemoved) answer.featureImage = "";
        answer.isAnonymous = anonymous;
        postInProgress = true;
        mWriteAnswerView.showProgressBar();
        // The temp name joins the millisecond time with a double from Math.floor, so time 1000 and
        // a floor of 42.0 give "100042.0.jpg".
        final String reportImagePath = FileUtil.getExternalStorageDirectory()  + File.separator + new Date().getTime() + Math.floor(Math.random() * 10000) + ".jpg";
        final Answer capturedAnswer = answer;
        // Upload only runs for a new image that was not also removed; otherwise the answer is sent
        // with its current featureImage.
        if (uri != null && !isImageRemoved) {
            CompressImageUtil.compressImage(context, uri, reportImagePath, 816)
                    .a(new g<Boolean, q<MelviDorFile>>() {
                        @Override
                        public q<MelviDorFile> apply(Boolean result) throws Exception {
                            // If compression fails, the answer is still posted, with the url of an
                            // empty MelviDorFile as its feature image.
                            if (!result) return q.a(new MelviDorFile());
                            // Successful compression leads to the upload of the compressed file,
                            // whose MelviDorFile supplies the image url.
                            return APIHelper.uploadFile(reportImagePath);
                        }
                    })
                    .b(new g<MelviDorFile, MelviDorFile>() {
                        @Override
                        public MelviDorFile apply(MelviDorFile melviDorFile) throws Exception {
                            // Runs for both the uploaded and the empty MelviDorFile, so the temp
                            // file is removed on either path.
                            FileUtil.deleteFile(reportImagePath);
                            return melviDorFile;
                        }
                    })
                    .a(bindToLifecycle())
                    .b(io.b.l.a_2.b())
                    .a(a_2.a()).f()
                    .c(new RxUtil.OnNextSubscriber<MelviDorFile>() {
                        @Override public void onNext(MelviDorFile melviDorFile) {
                            // Whatever url the file carries replaces featureImage before the
                            // answer request.
                            capturedAnswer.featureImage = melviDorFile.url;
                            postAnswer(capturedAnswer);
                        }

                        @Override public void onError(Throwable error) {
                            super.onError(error);
                            // The temp file is deleted here too, since an error skips the deleting
                            // step above.
                            FileUtil.deleteFile(reportImagePath);

                            mWriteAnswerView.hideProgressBar();
                            // Clearing the flag lets the user retry after a failed compression or
                            // upload.
                            postInProgress = false;
                        }
                    });
        } else {
            postAnswer(answer);
        }
    }

    /**
     * Chooses the create or edit request from mState and hands the view the server's returned
     * Answer.
     */
    private void postAnswer(Answer answer) {
        boolean isPostAnswer = mState == ADD_ANSWER;
        boolean isEditAnswer = mState == EDIT_ANSWER;
        q<Answer> observable = null;
        ICareAPIService service = CareServiceHelper.getCareServiceInstance();
        if (isPostAnswer)
            observable = service.postAnswer(answer);
        if (isEditAnswer) {
            // An edit must carry an author id, so an empty one is filled from the current user.
            if (!CommonUtil.isNotEmpty(answer.authorId))
                answer.authorId = User.getCurrentUser().remote_id;

            // The edit call is addressed by the answer's remote_id.
            observable = service.editAnswer(answer.remote_id, answer);
        }
        if (observable != null) {
            observable.a(bindToLifecycle())
                    .b(io.b.l.a_2.b())
                    .a(a_2.a())
                    .c(new b_2<Answer>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable error) {
                            // postInProgress is cleared on error so another submit is accepted.
                            error.printStackTrace();
                            mWriteAnswerView.hideProgressBar();
                            postInProgress = false;
                        }

                        @Override
                        public void onNext(Answer answer) {
                            // This parameter is the server's answer, so the id and image flag
                            // below come from the response, not from the sent object.
                            mWriteAnswerView.hideProgressBar();
                            postInProgress = false;

                            // The analytics properties are the answer id and whether featureImage
                            // is non-empty.
                            HashMap<String, Object> properties = new EventProperty.Builder()
                                    .id(answer.remote_id)
                                    .hasImage(CommonUtil.isNotEmpty(answer.featureImage))
                                    .build();

                            if (isPostAnswer) {
                                // New answers log ANSWER_POSTED with the previous screen name,
                                // send an AnswerPostedEvent and add one to
                                // TOTAL_QUESTIONS_ANSWERED.
                                AnalyticsManager.trackEvent(Event.ANSWER_POSTED, mWriteAnswerView.getPreviousScreenName(), properties);
                                AnswerPostedEvent event = new AnswerPostedEvent();
                                event.answer = answer;
                                mWriteAnswerView.postAnswerAddedEvent(event);
                                AnalyticsManager.incrementPeopleProperty(PeopleProperty.TOTAL_QUESTIONS_ANSWERED);
                            }

                            if (isEditAnswer) {
                                // Edits go through BasePresenter.trackEvent, which takes no screen
                                // name.
                                WriteAnswerPresenterImpl.super.trackEvent(Event.ANSWER_EDITED, properties);
                                AnswerEditedEvent answerEditedEvent = new AnswerEditedEvent();
                                answerEditedEvent.answer = answer;
                                // The event carries the constructor's position next to the updated
                                // answer.
                                answerEditedEvent.position = mPosition;
                                mWriteAnswerView.postAnswerEditedEvent(answerEditedEvent);
                            }

                            // Both modes end on the question's answers screen.
                            mWriteAnswerView.navigateToQuestionAnswersActivity(mQuestion);
                        }
                    });
        }
    }
}
