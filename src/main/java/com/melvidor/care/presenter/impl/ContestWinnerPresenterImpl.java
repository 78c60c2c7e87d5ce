/*
 * Presenter of a contest's winners tab. fetchPrizes asks the care service for the prizes of one
 * contest and passes the list to the view as received. navigateToUserProfile hands a chosen winner
 * back to the view, which opens the profile.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Prize;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IContestWinnerPresenter;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IContestWinnerView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;

import java.util.List;

/**
 * Winners tab of a contest: loads the prizes with their winners and opens a winner's profile.
 */
public class ContestWinnerPresenterImpl extends BaseFragmentPresenter implements IContestWinnerPresenter {

    private IContestWinnerView mContestWinnerView;

    /**
     * The view is fixed at construction, and getView returns this same view.
     */
    public ContestWinnerPresenterImpl(IContestWinnerView contestWinnerView) {
        mContestWinnerView = contestWinnerView;
    }

    @Override
    public IView getView() {
        return mContestWinnerView;
    }

    @Override
    public void fetchPrizes(String contestId) {
        // Each call starts its own request; the prize list goes to the view through onNext, with
        // no sorting or filtering here.
        CareServiceHelper.getCareServiceInstance().getPrizes(contestId)
                .a(this.<List<Prize>>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<List<Prize>>() {
                    @Override
                    public void onNext(List<Prize> prizes) {
                        mContestWinnerView.showPrizes(prizes);
                    }
                });
    }

    @Override
    public void navigateToUserProfile(User user) {
        // The presenter adds nothing to the user; the view decides how the profile opens.
        mContestWinnerView.navigateToUserProfile(user);
    }
}
