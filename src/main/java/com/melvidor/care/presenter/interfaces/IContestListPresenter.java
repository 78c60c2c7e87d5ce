/*
 * Adds one operation beyond IPresenter: a no-argument fetch of contests.
 */
package com.melvidor.care.presenter.interfaces;

public interface IContestListPresenter extends IPresenter {

    void fetchContests();
}
