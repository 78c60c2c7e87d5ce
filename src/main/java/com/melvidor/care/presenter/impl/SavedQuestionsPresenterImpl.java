/*
 * Passes the saved-questions list to its view; the presenter keeps no state except the view it was
 * built with.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.db.model.Post;
import com.melvidor.care.presenter.interfaces.ISavedQuestionsPresenter;
import com.melvidor.care.view.interfaces.ISavedQuestionsView;
import com.melvidor.care.view.interfaces.IView;

import java.util.List;

public class SavedQuestionsPresenterImpl extends BaseFragmentPresenter implements ISavedQuestionsPresenter {

    private final ISavedQuestionsView mSavedQuestionView;

    public SavedQuestionsPresenterImpl(ISavedQuestionsView view) {
        this.mSavedQuestionView = view;
    }

    @Override
    public IView getView() {
        return mSavedQuestionView;
    }

    @Override
    public void showSavedItems(List<Post> adapterDataList) {
        // The list is handed to setSavedQuestions unchanged.
        mSavedQuestionView.setSavedQuestions(adapterDataList);
    }
}
