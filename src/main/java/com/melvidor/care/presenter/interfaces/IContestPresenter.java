/*
 * Adds a single operation to IPresenter: fetching one contest by id.
 */
package com.melvidor.care.presenter.interfaces;

public interface IContestPresenter extends IPresenter {

    void fetchContest(String contestId);
}
