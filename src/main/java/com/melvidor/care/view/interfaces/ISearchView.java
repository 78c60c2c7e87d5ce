/*
 * Declares callbacks to show search results as Post items, toggle progress and open a Question or
 * an Article.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;

import java.util.List;

public interface ISearchView extends IView {

    void showItems(List<Post> posts);

    /**
     * Both navigation methods take a utmParam String and a boxed Integer position, so the position
     * may be null.
     */
    void navigateToQuestionAnswersView(Question data,
                                       String utmParam,
                                       Integer currentPosition);

    void navigateToArticleView(Article data,
                               String utmParam,
                               Integer currentPosition);

    void showProgressBar();

    void hideProgressBar();
}
