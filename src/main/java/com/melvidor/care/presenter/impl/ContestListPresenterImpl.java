/*
 * Drives a contest list screen: fetchContests shows the view's progress bar, requests the contest
 * list from the shared CareServiceHelper service instance, and its subscriber then hides the
 * progress bar and either hands the list to the view or shows a network error message.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.presenter.interfaces.IContestListPresenter;
import com.melvidor.care.view.interfaces.IContestListView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.List;

public class ContestListPresenterImpl extends BasePresenter implements IContestListPresenter {

    private IContestListView mContestListView;

    public ContestListPresenterImpl(IContestListView contestListView) {
        mContestListView = contestListView;
    }

    @Override
    public IView getView() {
        return mContestListView;
    }

    @Override
    public void fetchContests() {

        // The progress bar is shown before the request goes out so that onError and onNext both
        // have one to hide; each of them hides it before updating the view.
        mContestListView.showProgressBar();

        CareServiceHelper.getCareServiceInstance().getContestsList()
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<List<Contest>>() {

                    @Override
                    public void onError(Throwable e) {
                        mContestListView.hideProgressBar();
                        mContestListView.showError(R.string.snackbar_network_error);
                    }

                    @Override
                    public void onNext(List<Contest> contestList) {
                        mContestListView.hideProgressBar();
                        mContestListView.showContests(contestList);
                    }

                    // Completion leaves the view as it is; the progress bar is hidden only in
                    // onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
