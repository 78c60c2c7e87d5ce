/*
 * Fetches a survey by id and sends a PollResponse.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.PollResponse;

public interface ISurveyPresenter extends IPresenter {

    void fetchSurvey(String surveyId);

    void sendPollResponse(PollResponse pollResponse);
}
