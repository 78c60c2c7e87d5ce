/*
 * Loads the questions the current user has asked and shows them on the list view. queryMyQuestions
 * shows the progress bar, requests the asked questions with an empty parameter map, and reports
 * the outcome back to the same view. A failure shows the network-error message, and each emitted
 * list replaces what the view displays. getView hands the held view to the base presenter.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.presenter.interfaces.IMyQuestionsListPresenter;
import com.melvidor.care.view.interfaces.IMyQuestionsListView;
import com.melvidor.care.view.interfaces.IView;

import io.b.h.b_2;
import io.b.l.a_2;

import java.util.HashMap;
import java.util.List;

class MyQuestionsListPresenterImpl extends BasePresenter implements IMyQuestionsListPresenter {
    private final IMyQuestionsListView mMyQuestionsListView;

    public MyQuestionsListPresenterImpl(IMyQuestionsListView myQuestionsListView) {
        mMyQuestionsListView = myQuestionsListView;
    }

    @Override
    public IView getView() {
        return mMyQuestionsListView;
    }

    @Override
    public void queryMyQuestions() {
        mMyQuestionsListView.showProgressBar();
        // The map is never filled, so the request carries no query parameters.
        HashMap<String, String> queryParams = new HashMap<>();
        CareServiceHelper.getCareServiceInstance().fetchAskedQuestions(queryParams)
                .a(io.b.a.b.a_2.a())
                .a(bindToLifecycle())
                .b(a_2.b())
                .c(new b_2<List<Question>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Both outcome callbacks hide the progress bar first, so the spinner shown
                        // at the start is cleared whether the request succeeds or fails.
                        mMyQuestionsListView.hideProgressBar();
                        mMyQuestionsListView.showError(R.string.snackbar_network_error);
                    }

                    @Override
                    public void onNext(List<Question> questions) {
                        mMyQuestionsListView.hideProgressBar();
                        mMyQuestionsListView.showMyQuestions(questions);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
