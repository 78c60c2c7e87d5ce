/*
 * Loads one survey and submits poll answers for a survey view, keeping the latest Survey the
 * service returned in mSurvey. Both calls redraw the view through invalidateItem. On success they
 * pass the new survey; on failure they pass the last stored one, so a failed vote redraws the
 * previously known state.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.PollResponse;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Survey;
import com.melvidor.care.presenter.interfaces.ISurveyPresenter;
import com.melvidor.care.view.interfaces.ISurveyView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.h.b_2;

public class SurveyPresenterImpl extends BasePresenter implements ISurveyPresenter {

    /**
     * Last survey received from fetchSurvey or sendPollResponse. It is null until one arrives, and
     * the error paths then pass null to invalidateItem.
     */
    private Survey mSurvey;

    private ISurveyView mSurveyView;

    public SurveyPresenterImpl(ISurveyView surveyView) {
        this.mSurveyView = surveyView;
    }

    @Override
    public IView getView() {
        return mSurveyView;
    }

    @Override
    public void sendPollResponse(PollResponse pollResponse) {
        CareServiceHelper.getCareServiceInstance().sendPollResponse(pollResponse)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<Post>() {
                    @Override
                    public void onError(Throwable e) {
                        mSurveyView.invalidateItem(mSurvey);
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(Post post) {

                        // The response is typed as a Post, so only a Survey replaces the stored
                        // survey. Any other post type leaves both the field and the view
                        // unchanged.
                        if (post instanceof Survey) {
                            mSurvey = (Survey) post;
                            mSurveyView.invalidateItem(mSurvey);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void fetchSurvey(String surveyId) {

        CareServiceHelper.getCareServiceInstance().getSurvey(surveyId)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<Survey>() {
                    @Override
                    public void onError(Throwable e) {
                        mSurveyView.invalidateItem(mSurvey);
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(Survey post) {
                        // A null result leaves the stored survey and the view untouched and skips
                        // the redraw.
                        if (post == null)
                            return;
                        mSurvey = post;
                        mSurveyView.invalidateItem(post);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
