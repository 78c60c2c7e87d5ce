/*
 * Declares callbacks for a follow list of User items: display, hiding progress, a follow refresh
 * at a position, and an error state.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.User;

import java.util.List;

public interface IFollowListView extends IView {

    void showFollow(List<User> users);

    void hideProgressBar();

    void invalidateFollow(int position, User user);

    void setError();
}
