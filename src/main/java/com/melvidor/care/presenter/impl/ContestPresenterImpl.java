/*
 * Loads one contest for a contest screen: fetchContest asks the shared service for the post with
 * the given id under the "contests" path, with an empty parameter map, and passes the result, cast
 * to Contest, to the view's populateContest.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.presenter.interfaces.IContestPresenter;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IContestView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;

import java.util.HashMap;

public class ContestPresenterImpl extends BasePresenter implements IContestPresenter {

    private IContestView mContestView;

    public ContestPresenterImpl(IContestView contestView) {
        mContestView = contestView;
    }

    @Override
    public IView getView() {
        return mContestView;
    }

    @Override
    public void fetchContest(String contestId) {

        HashMap<String, String> params = new HashMap<>();

        CareServiceHelper.getCareServiceInstance().getPost("contests", contestId, params)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<Post>() {
                    @Override
                    public void onNext(Post post) {
                        // getPost is typed to the general Post, so this cast relies on the
                        // response for the "contests" path being a Contest; any other subclass
                        // would throw ClassCastException here.
                        Contest contest = (Contest) post;
                        mContestView.populateContest(contest);
                    }
                });
    }
}
