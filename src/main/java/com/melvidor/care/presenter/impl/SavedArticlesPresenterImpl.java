/*
 * Handles the saved-articles list: it passes the list to the view and runs like and bookmark
 * actions on a single article. Each action goes through a PostUtil.PostAction whose two callbacks
 * both redraw the affected item, once from preCallback and once from postCallback, each time with
 * the Article that stage hands back. The presenter keeps no state except its view.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.presenter.interfaces.ISavedArticlesPresenter;
import com.melvidor.care.util.toolbox.PostUtil;
import com.melvidor.care.view.interfaces.ISavedArticlesView;
import com.melvidor.care.view.interfaces.IView;

import java.util.List;

public class SavedArticlesPresenterImpl extends BaseFragmentPresenter implements ISavedArticlesPresenter {

    private final ISavedArticlesView mSavedArticlesView;

    public SavedArticlesPresenterImpl(ISavedArticlesView view) {
        this.mSavedArticlesView = view;
    }

    @Override
    public IView getView() {
        return mSavedArticlesView;
    }

    @Override
    public void showSavedItems(List<Post> adapterDataList) {
        // The list is passed on unchanged.
        mSavedArticlesView.setSavedArticles(adapterDataList);
    }

    /**
     * Both stages cast the returned post to Article and pass it to invalidateItem.
     */
    @Override
    public void onLikeClick(Article article, String source) {
        PostUtil.PostAction action = new PostUtil.PostAction(article, source);
        action.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                Article article = (Article) post;
                mSavedArticlesView.invalidateItem(article);
            }

            @Override
            public void postCallback(Post post) {
                Article article = (Article) post;
                mSavedArticlesView.invalidateItem(article);
            }
        };
        action.prepareLike();
    }

    /**
     * Same flow as onLikeClick, except the action is started with prepareBookMark.
     */
    @Override
    public void onBookmarkClick(Article article, String source) {
        PostUtil.PostAction action = new PostUtil.PostAction(article, source);
        action.mCallback = new PostUtil.Callback() {
            @Override
            public void preCallback(Post post) {
                Article article = (Article) post;
                mSavedArticlesView.invalidateItem(article);
            }

            @Override
            public void postCallback(Post post) {
                Article article = (Article) post;
                mSavedArticlesView.invalidateItem(article);
            }
        };
        action.prepareBookMark();
    }

    @Override
    public void onShareClicked(Post post) {
        // Sharing is left entirely to the view's bottom dialog.
        mSavedArticlesView.showShareBottomDialog(post);
    }
}
