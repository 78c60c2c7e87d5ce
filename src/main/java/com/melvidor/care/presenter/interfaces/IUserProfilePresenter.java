/*
 * Fetches a user profile by id, pages that user's answer feed, follows or reports the user, and
 * reports whether a page is loading.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.User;

public interface IUserProfilePresenter extends IPresenter {

    void fetchUserProfile(String id);

    void onFollowClicked(User user);

    void fetchUserAnswerFeed(int page);

    void reportUser();

    boolean isFeedLoading();

}
