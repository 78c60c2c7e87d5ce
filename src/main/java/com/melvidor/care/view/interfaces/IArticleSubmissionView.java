/*
 * Declares callbacks for writing or editing an Article: filling the form from an existing Article,
 * showing an image by URL, showing an int message and leaving the screen.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Article;

public interface IArticleSubmissionView extends IView {

    void navigateToMyArticleList();

    void hideProgressBar();

    void setupEditArticleView(Article article);

    void showImage(String url);

    void goBack();

    void showMessage(int messageResource);
}
