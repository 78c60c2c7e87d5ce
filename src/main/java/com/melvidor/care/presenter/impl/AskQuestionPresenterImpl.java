/*
 * Validates and sends a new or edited question, and runs a live question search while the user
 * types. prepareQuestion checks the title and body. The four-argument postQuestion then optionally
 * compresses and uploads an image, and the two-argument postQuestion sends the question and moves
 * the view on according to the type. initializeRxEditText wires an EditText so that text of at
 * least MIN_QUESTION_SEARCH_LENGTH characters is searched through getSearchResult. Each result
 * list replaces the questions field, which onSearchItemClicked later indexes. The postInProgress
 * flag is set when posting starts and cleared on a failed upload or request or on a successful
 * response, so a second prepareQuestion call cannot start another post meanwhile.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.analytics.PeopleProperty;
import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.ICareAPIService;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.QuestionEditedEvent;
import com.melvidor.care.presenter.interfaces.IAskQuestionPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IAskQuestionView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.e.g;
import io.b.e.p;
import io.b.h.b_2;
import io.b.q;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

class AskQuestionPresenterImpl extends BasePresenter implements
        IAskQuestionPresenter {

    /**
     * A title of 24 characters or fewer is rejected with showTitleError, even when the body is
     * filled in.
     */
    private static final int MIN_QUESTION_TITLE_LENGTH = 25;
    private static final int MIN_QUESTION_SEARCH_LENGTH = 3;

    private final IAskQuestionView mAskQuestionView;
    /**
     * Holds the non-null posts from the latest search in the order they were shown.
     * onSearchItemClicked reads positions from this list, so it is only refilled right before
     * showSearchResults.
     */
    private List<Post> questions;

    private boolean postInProgress;

    public AskQuestionPresenterImpl(final IAskQuestionView mAskQuestionView) {
        questions = new ArrayList<>();
        this.mAskQuestionView = mAskQuestionView;
        postInProgress = false;
    }

    @Override
    public void prepareQuestion(Question question, final int postOrEditType, final Context context, final Uri imagePath, final boolean uploadImage) {
        // Taps while a post is running are dropped without any view feedback.
        if (postInProgress) {
            return;
        }
        boolean emptyTitle = TextUtils.isEmpty(question.title) ;
        boolean invalidTitleLength = question.title.length() < MIN_QUESTION_TITLE_LENGTH;
        boolean emptyBody = TextUtils.isEmpty(question.body);


        /**
         * If question is empty
         */
        if (emptyTitle && emptyBody) {
            mAskQuestionView.finishActivity();
            return;
        }

        // The emptiness check must come first. With both fields empty the screen just closes, but
        // an empty title with a body fails this length check (0 < 25) and shows the title error
        // instead.
        if (invalidTitleLength) {
            mAskQuestionView.showTitleError();
            return;
        }
        // Only a title of at least 25 characters reaches here; the body may still be empty.
        postQuestion(question, postOrEditType, context, imagePath, uploadImage);

    }

    @Override
    public void initializeRxEditText(final EditText editText) {

        com.c.a.b.a_2.a(editText)
                .a(new p<CharSequence>() {
                    @Override
                    public boolean test(CharSequence charSequence) {
                        // For 1 or 2 characters the spinner and the empty-result view are hidden,
                        // and the callback returns false. For "abc" the spinner is shown and it
                        // returns true.
                        if (charSequence.length() >= MIN_QUESTION_SEARCH_LENGTH) {
                            mAskQuestionView.showSearchProgressBar();
                        } else {
                            mAskQuestionView.hideSearchProgressBar();
                            mAskQuestionView.hideEmptyResultView();
                        }
                        return (charSequence.length() >= MIN_QUESTION_SEARCH_LENGTH);
                    }
                })
                .b(200L, TimeUnit.MILLISECONDS)
                .a(new g<CharSequence, q<List<Post>>>() {
                    @Override
                    public q<List<Post>> apply(CharSequence charSequence) {
                        // Repeats the length check from test on the untrimmed text. Trimming
                        // happens only for the request, so "  ab " (length 5) passes and is
                        // searched as "ab".
                        if (charSequence.length() < MIN_QUESTION_SEARCH_LENGTH) {
                            return q.d();
                        }
                        // A failed search ends only itself, so the next text change searches again.
                        return getSearchResult(String.valueOf(charSequence).trim())
                                .e(new g<Throwable, q<List<Post>>>() {
                                    @Override
                                    public q<List<Post>> apply(Throwable throwable) {
                                        // On a failed search the spinner and the empty-result view
                                        // are hidden and the message is logged, and q.d() is
                                        // returned in place of results.
                                        mAskQuestionView.hideSearchProgressBar();
                                        mAskQuestionView.hideEmptyResultView();
                                        Bamboo.e("error", throwable.getMessage());
                                        return q.d();
                                    }
                                });
                    }
                })
                .a(a_2.a())
                .b(a_2.a())
                .a(this.<List<Post>>bindToLifecycle())
                .c(new b_2<List<Post>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Same cleanup as the per-search error handler above: hide both views and
                        // log the message.
                        mAskQuestionView.hideSearchProgressBar();
                        mAskQuestionView.hideEmptyResultView();
                        Bamboo.e("error",throwable.getMessage());
                    }

                    @Override
                    public void onNext(List<Post> pList) {
                        mAskQuestionView.hideSearchProgressBar();
                        // Clearing and refilling the same list while skipping null entries keeps
                        // the indices later passed to onSearchItemClicked aligned with the list
                        // given to showSearchResults. For example, results [A, null, B] become [A,
                        // B], so position 1 is B.
                        questions.clear();
                        for (int i = 0; i < pList.size(); i++) {
                            if (pList.get(i) != null) {
                                questions.add(pList.get(i));
                            }
                        }
                        mAskQuestionView.showSearchResults(questions);
                    }
                });

    }

    @Override
    public void onSearchItemClicked(int position) {
        // The entry at the clicked position is cast to Question. Its position is reported
        // one-based, so the first row logs positionInList 1.
        Question question = (Question) questions.get(position);
        HashMap<String, Object> map = new EventProperty.Builder()
                .positionInList(position + 1)
                .build();
        mAskQuestionView.navigateToQuestionAnswersActivity(question, true, map);
    }

    @Override
    public IView getView() {
        return mAskQuestionView;
    }

    /**
     * Sends the trimmed query with an empty options map to the care service, and binds the result
     * to the presenter lifecycle.
     */
    private q<List<Post>> getSearchResult(String query) {
        return CareServiceHelper.getCareServiceInstance()
                                .searchQuestions(query, new HashMap<>())
                                .a(a_2.a())
                                .a(bindToLifecycle())
                                .b(io.b.l.a_2.b());
    }

    private void postQuestion(final Question question,
                              final int postOrEditType,
                              final Context context,
                              final Uri imagePath,
                              final boolean uploadImage) {
        // The author and ownership fields are set on the caller's Question object before any
        // upload, so they are also on the request sent by the two-argument postQuestion.
        question.authorId = User.getCurrentUser().remote_id;
        question.isMyPost = true;
        postInProgress = true;
                /* upload the image, then post the question with it */
        mAskQuestionView.showProgressBar();
        // Names a temporary file for the compressed image from the current time in milliseconds
        // followed by a floored random number. The number keeps its ".0" because Math.floor
        // returns a double: time 1234 and random 0.56789 give "12345678.0.jpg".
        final String reportImagePath = FileUtil.getExternalStorageDirectory()
                + File.separator
                + new Date().getTime()
                + Math.floor(Math.random() * 10000)
                + ".jpg";

        // Without an image Uri, or when uploadImage is false, the question is sent directly with
        // its existing featureImage and no temporary path is used.
        if (imagePath != null && uploadImage) {
            CompressImageUtil.compressImage(context, imagePath,
                    reportImagePath, 816)
                    .a(new g<Boolean, q<MelviDorFile>>() {
                        @Override
                        public q<MelviDorFile> apply(Boolean compressStatus) {
                            // If compression reports false, no upload is made and a new
                            // MelviDorFile takes the place of the upload result, so featureImage
                            // later becomes that object's url.
                            if (!compressStatus)
                                return q.a(new MelviDorFile());
                            return APIHelper.uploadFile(reportImagePath);
                        }
                    })
                    .b(new g<MelviDorFile, MelviDorFile>() {
                    @Override
                    public MelviDorFile apply(MelviDorFile questionImageResponse) {
                        // The compressed copy is deleted as soon as a result arrives, whether or
                        // not an upload actually took place.
                        FileUtil.deleteFile(reportImagePath);
                        return questionImageResponse;
                    }
                })
                .a(AskQuestionPresenterImpl.this.<MelviDorFile>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .f()
                        .c(new RxUtil.OnNextSubscriber<MelviDorFile>() {
                    @Override
                    public void onNext(MelviDorFile questionImageResponse) {
                        // The question is sent only after the image URL has been set on it, so the
                        // request carries the uploaded image.
                        question.featureImage = questionImageResponse.url;
                        postQuestion(question, postOrEditType);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The failure path also deletes the temporary file, clears postInProgress
                        // so the user can retry, and hides the progress bar.
                        FileUtil.deleteFile(reportImagePath);
                        postInProgress = false;
                        mAskQuestionView.hideProgressBar();
                    }
                });
        } else {
            postQuestion(question, postOrEditType);
        }

    }

    // 100 posts a new question, 200 edits an existing one
    private void postQuestion(final Question question, final int postOrEditType) {
        ICareAPIService careService = CareServiceHelper.getCareServiceInstance();
        q<Question> observable = null;
        if (postOrEditType == 100)
            observable = careService.postQuestion(question);
        if (postOrEditType == 200) {
            // For an edit, answers are cleared on the object before sending, so editQuestion
            // receives the question without them, addressed by its remote_id.
            question.answers = null;
            observable = careService.editQuestion(question.remote_id, question);
        }
        if (observable != null) {
            observable.a(bindToLifecycle())
                    .b(io.b.l.a_2.b())
                    .a(a_2.a())
                    .c(new b_2<Question>() {
                        @Override
                        public void onError(Throwable throwable) {
                            Bamboo.d("Question","error");
                            // A failed request leaves the form open with postInProgress cleared,
                            // so prepareQuestion can run again.
                            postInProgress = false;
                            mAskQuestionView.hideProgressBar();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onNext(Question remoteQuestion) {
                            mAskQuestionView.hideProgressBar();
                            postInProgress = false;
                            // Event properties come from the question the server returned, not the
                            // local one. hasImage is true only when the returned featureImage is
                            // not empty.
                            EventProperty.Builder properties = new EventProperty.Builder()
                                    .id(remoteQuestion.remote_id)
                                    .title(remoteQuestion.title)
                                    .hasImage(CommonUtil.isNotEmpty(remoteQuestion.featureImage));
                            if (postOrEditType == 100) {
                                HashMap<String, Object> eventValue =
                                        properties.query(mAskQuestionView.getSearchQuery()).build();
                                mAskQuestionView.navigateToQuestionAnswersActivity(remoteQuestion, false, null);
                                AnalyticsManager.incrementPeopleProperty(PeopleProperty.TOTAL_QUESTIONS_ASKED);
                                AskQuestionPresenterImpl.super.trackEvent(Event.QUESTION_ASKED, eventValue);
                            }
                            if (postOrEditType == 200) {
                                mAskQuestionView.goBack();
                                HashMap<String, Object> eventValue = properties.build();
                                AskQuestionPresenterImpl.super.trackEvent(Event.QUESTION_EDITED, eventValue);
                                QuestionEditedEvent questionEditedEvent = new QuestionEditedEvent();
                                questionEditedEvent.question = remoteQuestion;
                                // The edit event is posted only when the bus has observers;
                                // otherwise nothing is sent.
                                if (MelviDorBus.getInstance().hasObservers()) {
                                    MelviDorBus.getInstance().post(questionEditedEvent);
                                }
                            }
                        }
                    });
        }
    }
}
