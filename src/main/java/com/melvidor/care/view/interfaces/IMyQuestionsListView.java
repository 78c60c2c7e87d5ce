/*
 * Declares callbacks to list Question items, toggle progress and show an error as an int message
 * code.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Question;

import java.util.List;

public interface IMyQuestionsListView extends IView {

    void showProgressBar();

    void hideProgressBar();

    void showMyQuestions(List<Question> questions);

    void showError(int message);
}
