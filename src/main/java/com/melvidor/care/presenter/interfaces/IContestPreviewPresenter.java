/*
 * Fetches a contest by id and joins a given Contest object.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Contest;

public interface IContestPreviewPresenter extends IPresenter{

    void fetchContest(String contestId);

    void onJoinContest(Contest contest);
}
