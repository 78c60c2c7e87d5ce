/*
 * Declares callbacks for a screen showing a named collection of Post items: rendering the list,
 * updating items one at a time or all at once, and routing to question, answer-writing, article
 * and profile views. getCollectionName lets the caller read the name back from the view.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;

import java.util.HashMap;
import java.util.List;

public interface ICollectionView extends IView {
    void showProgressBar();

    void hideProgressBar();

    /**
     * invalidateItem is overloaded: this form targets one position, while the List form takes the
     * whole list.
     */
    void invalidateItem(int position, Post post);

    void navigateToQuestionAnswersView(Question question,
                                       HashMap<String, Object> analyticsData);

    void navigateToWriteAnswerView(Question question,
                                   HashMap<String, Object> analyticsData);

    void navigateToArticleView(Article article,
                               HashMap<String, Object> analyticsData);

    void refreshItem(int position, Post post);

    void navigateToUserProfile(User user);

    void invalidateItem(List<Post> postList);

    void showCollection(List<Post> postList);

    void showRateDialog(String appLink);

    /**
     * Takes three int message codes in one call, covering the success, error and already-added
     * cases.
     */
    void showMessage(int success, int error, int alreadyAddedToBox);

    String getCollectionName();
}
