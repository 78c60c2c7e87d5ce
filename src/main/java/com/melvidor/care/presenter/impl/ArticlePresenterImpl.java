/*
 * Presenter for a single article screen. It loads the article either from the service by id or
 * from an Article the caller already holds, keeps that article and its comment list as shared
 * state, and drives the IArticleView from the results. Like, bookmark and comment-like actions go
 * through PostUtil.PostAction, whose callbacks replace the held article or comment and redraw it.
 * Comment post, edit and delete results update mArticleComments before the view is notified at the
 * matching index, so the list and the view rows stay aligned.
 */
package com.melvidor.care.presenter.impl;

import b.ad;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.util.Comment;
import com.melvidor.care.db.model.util.ModelUtil;
import com.melvidor.care.presenter.interfaces.IArticlePresenter;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.PostUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IArticleView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ArticlePresenterImpl extends BasePresenter implements IArticlePresenter {
    private final IArticleView mArticleView;

    /**
     * Null until an article is loaded. The drawable and menu getters check for null, while
     * prepareLike and prepareBookmark hand it to PostAction as it is.
     */
    private Article mArticle;
    /**
     * Mirrors the rows shown by the view, and positions coming from the view index straight into
     * it. For that reason every add, set or remove here is paired with a view call at the same
     * index.
     */
    private ArrayList<Comment> mArticleComments;

    public ArticlePresenterImpl(IArticleView iArticleView) {
        mArticleView = iArticleView;
        // Asserting right after assignment makes a null view fail at construction rather than
        // inside a later callback.
        throwIfNotInitialized();
        // Starting empty means position lookups before the first load hit an empty list rather
        // than null.
        mArticleComments = new ArrayList<>();
    }

    @Override
    public void fetchArticle(String articleId, boolean isForProfileImageChange, boolean shouldReload) {
        if (shouldReload) {
            mArticleView.showProgressBar();
        }
        if (isForProfileImageChange) {
            mArticleView.showWebViewProgressBar();
        }
        HashMap<String, String> optionsMap = new HashMap<>();
        CareServiceHelper.getCareServiceInstance().getPost("articles", articleId, optionsMap)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<Post>() {
                    @Override
                    public void onError(Throwable e) {
                        if (shouldReload) {
                            mArticleView.hideProgressBar();
                        }

                        // The no-connection state appears for any IOException and for any failure
                        // before an article has been loaded. A non-IO failure after a successful
                        // load leaves the current article on screen.
                        if (e instanceof IOException) {
                            mArticleView.showNoInternetError();
                            mArticleView.showOrHideLikeButton();
                        }

                        if (mArticle == null) {
                            mArticleView.showNoInternetError();
                            mArticleView.showOrHideLikeButton();
                        }
                    }

                    @Override
                    public void onNext(Post post) {
                        // The cast relies on the "articles" path returning an Article. The held
                        // comment list is then replaced by the article's own list reference.
                        mArticle = (Article) post;

                        mArticleView.hideNoInternetError();
                        mArticleView.showOrHideLikeButton();
                        // With both flags false the article is stored but not redrawn, and only
                        // the comments below are refreshed; for example, fetchArticle(id, false,
                        // false) updates the state silently.
                        if (shouldReload || isForProfileImageChange) {
                            mArticleView.showArticle(mArticle, isForProfileImageChange);
                        }
                        // This runs even when shouldReload was false and the bar was never shown.
                        mArticleView.hideProgressBar();

                        mArticleComments = mArticle.comments;
                        mArticleView.showComments(mArticle.comments, mArticle.commentsCount);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchArticle(Article article) {
        mArticleView.showArticle(article, false);
        mArticleView.showComments(article.comments, article.commentsCount);

        mArticle = article;
        mArticleComments = article.comments;
    }

    @Override
    public void prepareLike(String event) {
        final PostUtil.PostAction postAction = new PostUtil.PostAction(mArticle, event);
        postAction.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                Article article = (Article) post;
                mArticle = article;
                mArticleView.invalidateLike(article);
            }

            @Override
            public void postCallback(Post post) {
                Article article = (Article) post;
                mArticle = article;
                mArticleView.invalidateLike(mArticle);
                if (mArticle.isLiked && RateUtil.isEligibleToPublish("Liked Posts")) {
                    mArticleView.showRateDialog("Liked Posts");
                    RateUtil.resetCounts("Liked Posts");
                }
            }
        };
        postAction.prepareLike();
    }

    @Override
    public void prepareCommentLikeClick(final int position, final String event) {
        Comment comment = mArticleComments.get(position);
        final PostUtil.PostAction postAction = new PostUtil.PostAction(comment, event);
        postAction.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                Comment comment = (Comment) post;
                mArticleComments.set(position, comment);
                mArticleView.invalidateComment(comment, position);
            }

            @Override
            public void postCallback(Post post) {
                Comment comment = (Comment) post;
                int pos = ModelUtil.findPositionById(mArticleComments, comment.remote_id);
                if (pos >= 0) {
                    mArticleComments.set(pos, comment);
                    mArticleView.invalidateComment(comment, pos);
                }
            }
        };
        postAction.prepareLike();
    }

    @Override
    public void onProfileClick(int position) {
        Comment comment = mArticleComments.get(position);
        if (comment.author != null && CommonUtil.isNotEmpty(comment.author.remote_id)) {
            mArticleView.navigateToUserProfile(comment.author);
        }
    }

    @Override
    public void onDeleteCommentClicked(final int position) {
        final Comment comment = mArticleComments.get(position);
        CareServiceHelper.getCareServiceInstance().deleteComment(comment.remote_id)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<ad>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ad result) {
                        int pos = ModelUtil.findPositionById(mArticleComments, comment.remote_id);
                        if (pos >= 0) {
                            mArticleComments.remove(pos);
                            mArticleView.removeAndNotifyComment(pos);
                        }
                        mArticleView.showMessage(R.string.comment_deleted);
                    }
                });
    }

    @Override
    public void onEditComment(String commentId, String body) {

        // The body is set on the held Comment object itself before the whole comment is sent as
        // the edit.
        int position = ModelUtil.findPositionById(mArticleComments, commentId);
        Comment comment = mArticleComments.get(position);
        comment.body = body;

        postEditComment(comment);
    }

    private void postEditComment(Comment comment) {
        CareServiceHelper.getCareServiceInstance().editComment(comment.remote_id, comment)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Comment>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Comment comment) {
                        // The returned comment replaces the entry with the same remote_id, and the
                        // view row at that index is redrawn.
                        int pos = ModelUtil.findPositionById(mArticleComments, comment.remote_id);
                        mArticleComments.set(pos, comment);
                        mArticleView.setAndNotify(pos, comment);
                    }
                });
    }

    @Override
    public void fetchRelatedArticle(String remoteId) {
        HashMap<String, String> optionsMap = new HashMap<>();
        CareServiceHelper.getCareServiceInstance().getRelatedArticles(remoteId, optionsMap)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<List<Article>>() {
                    @Override
                    public void onError(Throwable e) {
                        Bamboo.e("This is error", e.getMessage());
                    }

                    @Override
                    public void onNext(List<Article> data) {
                        mArticleView.showRecommendedArticles(data);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void postComment(Comment comment) {
        CareServiceHelper.getCareServiceInstance().postComment(comment)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Comment>() {
                    @Override
                    public void onNext(Comment comment) {
                        mArticleComments.add(0, comment);
                        mArticleView.addAndNotifyComment(comment);
                    }
                });
    }

    @Override
    public void prepareBookmark(String event) {
        final PostUtil.PostAction postAction = new PostUtil.PostAction(mArticle, event);
        postAction.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                Article article = (Article) post;
                mArticle = article;
                mArticleView.invalidateBookmark(article);
            }

            @Override
            public void postCallback(Post post) {
                Article article = (Article) post;
                mArticle = article;
                mArticleView.invalidateBookmark(mArticle);
            }
        };
        postAction.prepareBookMark();
    }

    @Override
    public int getBookmarkDrawable() {
        // Falls back to the outlined icon while no article is loaded, and getLikeDrawable does the
        // same.
        return mArticle != null ? mArticle.getBookmarkActivityDrawable() : R.drawable.vector_bookmark_boarder_24dp;
    }

    @Override
    public int getLikeDrawable() {
        return mArticle != null ? mArticle.getLikeActivityDrawable() : R.drawable.vector_favorite_border;
    }

    @Override
    public boolean getMenuItemsVisibility() {
        // Menu items stay hidden until an article has been stored.
        return mArticle != null;
    }


    @Override
    public IView getView() {
        return mArticleView;
    }

    private void throwIfNotInitialized() {
        Asserts.assertNotNull(mArticleView);
    }
}
