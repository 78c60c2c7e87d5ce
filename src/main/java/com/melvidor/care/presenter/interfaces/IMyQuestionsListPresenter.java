/*
 * Adds a single no-argument query of the my-questions list to IPresenter.
 */
package com.melvidor.care.presenter.interfaces;

public interface IMyQuestionsListPresenter extends IPresenter {

    void queryMyQuestions();

}
