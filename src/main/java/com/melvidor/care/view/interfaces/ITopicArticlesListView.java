/*
 * Declares callbacks for a topic's article list: display, a refresh for one Post, progress
 * toggling, sharing, a rating dialog and errors.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Post;

import java.util.List;

public interface ITopicArticlesListView extends IView {
    void showTopicArticle(List<Post> posts);

    void invalidateItem(Post post);

    void showProgressBar();

    void hideProgressBar();

    void showShareDialog(Post post);

    void showRateDialog(String link);

    void showError(int message);
}
