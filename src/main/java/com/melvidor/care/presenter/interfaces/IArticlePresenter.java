/*
 * Drives an article screen. It loads the article from an object or by id, loads related articles,
 * handles likes and bookmarks, and handles comment actions addressed by list position. The view
 * also queries it for the like and bookmark drawables and for menu visibility.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.util.Comment;

public interface IArticlePresenter extends IPresenter {

    void fetchArticle(Article article);

    /**
     * The two flags let the caller state whether the request came from a deep link and whether
     * comments are loaded with the article.
     */
    void fetchArticle(String articleId, boolean isFromDeepLink, boolean fetchComments);

    void fetchRelatedArticle(String articleId);

    void prepareBookmark(String articleId);

    void prepareLike(String articleId);

    int getLikeDrawable();

    int getBookmarkDrawable();

    void prepareCommentLikeClick(int position, String commentId);

    void postComment(Comment comment);

    void onDeleteCommentClicked(int position);

    void onEditComment(String id, String body);

    void onProfileClick(int position);

    boolean getMenuItemsVisibility();

}
