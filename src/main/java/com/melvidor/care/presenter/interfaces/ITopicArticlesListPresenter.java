/*
 * Loads articles for a topic id and handles like, bookmark and share actions. Like takes a Post
 * and bookmark takes an Article, each with an item-type string.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;

public interface ITopicArticlesListPresenter extends IPresenter {

    void fetchTopicArticles(String topicId);

    void onLikeClick(Post item, String itemType);

    void onBookmarkClick(Article article, String itemType);

    void onShareClicked(Post post);

}
