/*
 * Backs a list of one topic's articles. fetchTopicArticles loads the posts for a topic id behind a
 * progress indicator and shows them, or shows an error message on failure. Like and bookmark
 * clicks go to PostUtil.PostAction, whose two callbacks redraw the affected row. Likes can also
 * bring up a rating prompt. Share clicks go straight to the view's share dialog.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.presenter.interfaces.ITopicArticlesListPresenter;
import com.melvidor.care.util.toolbox.PostUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.view.interfaces.ITopicArticlesListView;
import com.melvidor.care.view.interfaces.IView;

import io.b.h.b_2;
import io.b.l.a_2;

import java.util.List;

public class TopicArticlesListPresenterImpl extends BasePresenter implements ITopicArticlesListPresenter {

    private final ITopicArticlesListView mTopicArticleListView;

    public TopicArticlesListPresenterImpl(ITopicArticlesListView topicArticleListView) {
        this.mTopicArticleListView = topicArticleListView;
    }

    @Override
    public IView getView() {
        return mTopicArticleListView;
    }

    @Override
    public void fetchTopicArticles(String remoteId) {
        mTopicArticleListView.showProgressBar();

        CareServiceHelper.getCareServiceInstance()
                .getTopicArticlesList(remoteId)
                .a(io.b.a.b.a_2.a())
                .a(bindToLifecycle())
                .b(a_2.b())
                .c(new b_2<List<Post>>() {

                    @Override
                    public void onError(Throwable e) {
                        mTopicArticleListView.hideProgressBar();
                        // Any failure, not only a network failure, shows the same network error
                        // text. The list is left as it was.
                        mTopicArticleListView.showError(R.string.snackbar_network_error);
                    }

                    @Override
                    public void onNext(List<Post> posts) {
                        mTopicArticleListView.hideProgressBar();
                        mTopicArticleListView.showTopicArticle(posts);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onLikeClick(Post post, String source) {

        PostUtil.PostAction action = new PostUtil.PostAction(post, source);
        // The view redraws the post both when PostAction calls preCallback and when it calls
        // postCallback, so the row matches the post's state at each of those points.
        action.mCallback = new PostUtil.Callback() {

            @Override
            public void preCallback(Post post) {
                mTopicArticleListView.invalidateItem(post);
            }

            @Override
            public void postCallback(Post post) {
                mTopicArticleListView.invalidateItem(post);
                // After a like, a rate dialog is shown if RateUtil reports the "Liked Posts" key
                // as eligible. That key's counts are then reset. The same string is used for the
                // check, the dialog and the reset, so all three must stay in step.
                if (RateUtil.isEligibleToPublish("Liked Posts")) {
                    mTopicArticleListView.showRateDialog("Liked Posts");
                    RateUtil.resetCounts("Liked Posts");
                }
            }
        };
        action.prepareLike();
    }

    @Override
    public void onBookmarkClick(Article post, String source) {

        PostUtil.PostAction action = new PostUtil.PostAction(post, source);
        action.mCallback = new PostUtil.Callback() {

            @Override
            public void preCallback(Post post) {
                // The casts rely on PostAction handing back an Article. The action is built from
                // an Article here.
                Article article = (Article) post;
                mTopicArticleListView.invalidateItem(article);
            }

            @Override
            public void postCallback(Post post) {
                Article article = (Article) post;
                mTopicArticleListView.invalidateItem(article);
            }
        };
        action.prepareBookMark();
    }

    @Override
    public void onShareClicked(Post post) {
        mTopicArticleListView.showShareDialog(post);
    }
}
