/*
 * Loads the follower or following list for a user id, and handles a follow tap for a user at a
 * list position.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.User;

public interface IFollowListPresenter extends IPresenter {

    void fetchFollowerList(String userId);

    void fetchFollowingList(String userId);

    void onFollowClick(int position, User user);
}
