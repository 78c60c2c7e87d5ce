/*
 * Declares callbacks for a question-asking screen that also searches existing Post items. The
 * implementer supplies the query, receives results, and toggles separate progress bars for the
 * main and search work.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;

import java.util.HashMap;
import java.util.List;

public interface IAskQuestionView extends IView {

    /**
     * The only method here that returns data to the caller instead of updating the screen.
     */
    String getSearchQuery();

    void showProgressBar();

    void hideProgressBar();

    void hideEmptyResultView();

    void finishActivity();

    void showSearchProgressBar();

    void hideSearchProgressBar();

    void showSearchResults(List<Post> questions);

    void showTitleError();

    /**
     * Along with the Question, takes a flag and a map of analytics values keyed by String.
     */
    void navigateToQuestionAnswersActivity(Question question,
                                           boolean isFromAsk,
                                           HashMap<String, Object> analyticsData);

    void goBack();

}
