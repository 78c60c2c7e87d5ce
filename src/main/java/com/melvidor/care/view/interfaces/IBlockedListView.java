/*
 * Declares callbacks to list blocked User items and mark the one at a given position as unblocked.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.User;

import java.util.List;

public interface IBlockedListView extends IView {
    void showBlockedUsers(List<User> users);

    void setUserUnBlocked(int position);
}
