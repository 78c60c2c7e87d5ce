/*
 * Fetches the prizes for a contest id and opens a given user's profile.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.User;

public interface IContestWinnerPresenter extends IPresenter {

    void fetchPrizes(String contestId);

    void navigateToUserProfile(User user);
}
