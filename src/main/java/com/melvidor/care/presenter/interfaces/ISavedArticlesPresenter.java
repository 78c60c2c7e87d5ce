/*
 * Shows a list of saved Post items and handles share actions. Bookmark and like actions take an
 * Article plus an item-type string.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;

import java.util.List;

public interface ISavedArticlesPresenter extends IPresenter {

    void showSavedItems(List<Post> items);

    void onBookmarkClick(Article article, String itemType);

    void onLikeClick(Article article, String itemType);

    void onShareClicked(Post post);

}
