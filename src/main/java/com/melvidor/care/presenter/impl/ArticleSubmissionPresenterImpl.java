/*
 * Presenter for the screen that writes or edits an article. The constructor fixes add or edit
 * mode, and prepareArticle fills the held draft or builds a new Article, then posts it with the
 * service call for that mode. On success it records an event named for the mode, then either goes
 * back or opens the user's article list, depending on whether the returned status is the draft
 * status. uploadFile separately compresses a chosen image into a temp JPEG, uploads it, deletes
 * the temp file and passes the uploaded URL to the view.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.net.Uri;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.ICareAPIService;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.ArticleStatus;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IArticleSubmissionPresenter;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IArticleSubmissionView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class ArticleSubmissionPresenterImpl extends BasePresenter implements IArticleSubmissionPresenter {
    /**
     * The two mode values. mState holds one of them, set once in the constructor and read by every
     * later step.
     */
    private static final int ADD_ARTICLE = 10;
    private static final int EDIT_ARTICLE = 20;

    private IArticleSubmissionView mArticleSubmissionView;
    private int mState;
    /**
     * Set only in edit mode at construction. In add mode it stays null until prepareArticle
     * creates a new Article.
     */
    private Article mArticle;

    public ArticleSubmissionPresenterImpl(IArticleSubmissionView view, Article article) {
        mArticleSubmissionView = view;

        // Only drafts can be edited; anything else starts a new article
        if (article != null) {
            // Compared case-insensitively, so "Draft" also opens edit mode. A non-draft article is
            // neither kept nor shown in the view.
            if (article.status.equalsIgnoreCase("draft")) {
                mState = EDIT_ARTICLE;
                mArticleSubmissionView.setupEditArticleView(article);
                mArticle = article;
            } else {
                mState = ADD_ARTICLE;
            }
        } else {
            mState = ADD_ARTICLE;
        }
    }

    @Override
    public IView getView() {
        return mArticleSubmissionView;
    }

    @Override
    public void prepareArticle(String title, String body, String status) {
        // In edit mode the held draft changes in place and keeps its remote_id and author. In add
        // mode a fresh Article takes the current user's remote_id as authorId.
        if (mState == EDIT_ARTICLE) {
            mArticle.title = title;
            mArticle.body = body;
            mArticle.status = status;
        }

        if (mState == ADD_ARTICLE) {
            mArticle = new Article();
            mArticle.body = body;
            mArticle.title = title;
            mArticle.status = status;
            mArticle.authorId = User.getCurrentUser().remote_id;
        }

        postArticle(mArticle);
    }

    private void postArticle(Article article) {
        q observable = null;

        ICareAPIService iCareAPIService = CareServiceHelper.getCareServiceInstance();
        // Since mState is always one of the two constants, exactly one branch assigns observable.
        // The null check only skips the request if neither matched.
        if (mState == ADD_ARTICLE) observable = iCareAPIService.postArticle(article);
        if (mState == EDIT_ARTICLE)
            observable = iCareAPIService.editArticle(article.remote_id, article);
        if (observable != null) {
            observable.a(bindToLifecycle())
                    .b(io.b.l.a_2.b())
                    .a(io.b.a.b.a_2.a())
                    .c(new b_2<Article>() {
                        @Override
                        public void onError(Throwable e) {
                            a_2.e().c.a(e);
                            mArticleSubmissionView.hideProgressBar();
                        }

                        @Override
                        public void onNext(Article article) {
                            mArticleSubmissionView.hideProgressBar();

                            HashMap<String, Object> properties = new EventProperty.Builder()
                                    .id(article.remote_id)
                                    .build();

                            // The tracked event follows the mode, and it carries the returned
                            // article's remote_id as its id property.
                            if (mState == ADD_ARTICLE)
                                ArticleSubmissionPresenterImpl.super.trackEvent(Event.ARTICLE_POSTED, properties);

                            if (mState == EDIT_ARTICLE)
                                ArticleSubmissionPresenterImpl.super.trackEvent(Event.ARTICLE_EDITED, properties);



                            // The draft status name is resolved from resources and compared
                            // case-insensitively. A saved draft goes back, and any other status
                            // counts as submitted and opens the article list.
                            if (article.status.equalsIgnoreCase(CareApplication.getAppContext().getString(ArticleStatus.DRAFT.getStatusName()))){
                                mArticleSubmissionView.showMessage(R.string.snackbar_article_draft);
                                mArticleSubmissionView.goBack();
                            }else {
                                mArticleSubmissionView.showMessage(R.string.snackbar_article_submitted);
                                mArticleSubmissionView.navigateToMyArticleList();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @Override
    public void uploadFile(Uri tempUri, Context context) {
        // The temp name joins the time in milliseconds with a double from Math.floor, which prints
        // with a trailing ".0". For example, a random part of 1234 gives a name ending in
        // "1234.0.jpg".
        final String tempImagePath = FileUtil.getExternalStorageDirectory()
                + File.separator
                + (new Date().getTime())
                + Math.floor(Math.random() * 10000)
                + ".jpg";


        // A null Uri does nothing at all, so any progress bar the view showed stays up.
        if (tempUri != null) {
            CompressImageUtil.compressImage(context, tempUri, tempImagePath, 816)
                    .a(new g<Boolean, q<MelviDorFile>>() {
                        @Override
                        public q<MelviDorFile> apply(Boolean success) {
                            // A failed compression removes the temp file and becomes an error, so
                            // the subscriber reports it instead of showing an image.
                            if (!success) {
                                FileUtil.deleteFile(tempImagePath);
                                throw new IllegalStateException("Image compression failed");
                            }
                            // The upload starts only after compression reports success, and it
                            // reads the compressed temp file from tempImagePath.
                            return APIHelper.uploadFile(tempImagePath);
                        }
                    })
                    .b(new g<MelviDorFile, MelviDorFile>() {
                        @Override
                        public MelviDorFile apply(MelviDorFile file) {
                            // The temp file is deleted once the uploaded file object comes
                            // through.
                            FileUtil.deleteFile(tempImagePath);
                            return file;
                        }
                    })
                    .a(bindToLifecycle())
                    .b(io.b.l.a_2.b())
                    .a(io.b.a.b.a_2.a())
                    .f()
                    .c(new RxUtil.OnNextSubscriber<MelviDorFile>() {
                        @Override
                        public void onNext(MelviDorFile file) {
                            // Both outcomes hide the progress bar. Errors, including the failed
                            // compression thrown above, then go to the base subscriber's onError.
                            mArticleSubmissionView.hideProgressBar();
                            String url = file.url;

                            mArticleSubmissionView.showImage(url);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mArticleSubmissionView.hideProgressBar();
                            super.onError(e);
                        }
                    });

        }
    }


}
