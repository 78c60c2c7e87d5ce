/*
 * Backs a contest preview screen with two server calls through the shared service instance.
 * fetchContest loads a contest by id and, from the status CommonUtil derives from its start and
 * end times, either sends the user on to the full contest screen or shows the preview.
 * onJoinContest posts an empty Answer to the contest's like endpoint and refreshes the view's
 * bottom bar with the contest that comes back. Both results arrive typed as Post and are cast to
 * Contest.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.ContestStatus;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.presenter.interfaces.IContestPreviewPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IContestPreviewView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.HashMap;

public class ContestPreviewPresenterImpl extends BasePresenter implements IContestPreviewPresenter {

    private IContestPreviewView mContestPreviewView;

    public ContestPreviewPresenterImpl(IContestPreviewView contestPreviewView) {
        mContestPreviewView = contestPreviewView;
    }

    @Override
    public IView getView() {
        return mContestPreviewView;
    }

    @Override
    public void onJoinContest(final Contest contest) {

        // The body is an empty Answer; joining is sent as a like addressed by the contest's own
        // URL path string and remote id.
        Answer answer = new Answer();

        CareServiceHelper.getCareServiceInstance().postLike(contest.getURLPathString(), contest.remote_id, answer)
                .b(io.b.l.a_2.a())
                .a(a_2.a())
                .c(new b_2<Post>() {
                    @Override
                    public void onNext(Post post) {
                        Contest updatedContest = (Contest) post;
                        mContestPreviewView.invalidateBottomBar(updatedContest);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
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
                        Contest contest = (Contest) post;
                        ContestStatus contestStatus = CommonUtil
                                .getContestStatus(contest.startAt, contest.endAt);
                        // Ongoing and completed contests open the full contest screen through
                        // navigateToContestActivity; any other status returned by getContestStatus
                        // keeps the user on the preview via showContest.
                        if (contestStatus == ContestStatus.ONGOING ||
                                contestStatus == ContestStatus.COMPLETED) {
                            mContestPreviewView.navigateToContestActivity(contest);
                        } else
                            mContestPreviewView.showContest(contest);
                    }
                });
    }
}
