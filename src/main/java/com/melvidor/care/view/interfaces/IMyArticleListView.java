/*
 * Declares callbacks to list Article items, toggle progress and show an error as an int message
 * code.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Article;

import java.util.List;

public interface IMyArticleListView extends IView {
    void showArticles(List<Article> articles);

    void showProgressBar();

    void hideProgressBar();

    void showError(int message);
}
