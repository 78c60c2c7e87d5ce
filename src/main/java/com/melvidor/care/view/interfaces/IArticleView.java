/*
 * Declares the callbacks an article reading screen implements: rendering the Article, refreshing
 * its like and bookmark state, keeping a comment list up to date, and toggling progress,
 * network-error and web-view indicators. The comment methods address entries by int position, so
 * callers and implementers must agree on how the list is indexed.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.util.Comment;

import java.util.ArrayList;
import java.util.List;

public interface IArticleView extends IView {

    /**
     * The flag chooses whether the like animation plays along with the render.
     */
    void showArticle(Article article, boolean showLikeAnimation);

    void hideProgressBar();

    void showProgressBar();

    void invalidateBookmark(Article article);

    void invalidateLike(Article article);

    void showComments(ArrayList<Comment> comments, int sortOrder);

    void navigateToUserProfile(User user);

    void showToast(int message);

    void showRateDialog(String appLink);

    void showMessage(int message);

    /**
     * Replaces the comment at a position and refreshes it; addAndNotifyComment takes no position,
     * and removeAndNotifyComment takes only the index.
     */
    void setAndNotify(int position, Comment comment);

    void addAndNotifyComment(Comment comment);

    void removeAndNotifyComment(int position);

    void invalidateComment(Comment comment, int position);

    void showOrHideLikeButton();

    void showNoInternetError();

    void hideNoInternetError();

    void showWebViewProgressBar();

    void hideWebViewProgressBar();

    void showRecommendedArticles(List<Article> mList);
}
