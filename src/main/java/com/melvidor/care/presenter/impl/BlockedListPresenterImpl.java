/*
 * Loads blocked users from the chat database for display and unblocks one by its list position.
 * fetchBlockedList replaces blockedUsersList with the query result, and setUserUnBlocked indexes
 * that same list. Until a fetch has delivered users the list is empty, so any position is out of
 * range.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.db.ChatDbManager;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IBlockedListPresenter;
import com.melvidor.care.view.interfaces.IBlockedListView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.ArrayList;
import java.util.List;

public class BlockedListPresenterImpl extends BasePresenter implements IBlockedListPresenter {
    private List<User> blockedUsersList;
    private final IBlockedListView mBlockedListView;

    public BlockedListPresenterImpl(final IBlockedListView blockedListView) {
        this.mBlockedListView = blockedListView;
        blockedUsersList = new ArrayList<User>();
    }

    @Override
    public void fetchBlockedList() {
        ChatDbManager.queryAllBlockedUsers().a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(a_2.a())
                .c(new b_2<List<User>>() {

                    @Override
                    public void onNext(List<User> users) {
                        // The list is replaced rather than merged, so positions match exactly the
                        // list just given to showBlockedUsers.
                        blockedUsersList=users;
                        mBlockedListView.showBlockedUsers(blockedUsersList);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void setUserUnBlocked(int position) {
        // The user stays in blockedUsersList with isBlocked false, so later positions still point
        // at the same entries. The change is saved before the view is told.
        blockedUsersList.get(position).isBlocked=false;
        ChatDbManager.saveUserToUserDb(blockedUsersList.get(position));
        mBlockedListView.setUserUnBlocked(position);

    }

    @Override
    public IView getView() {
        return mBlockedListView;
    }
}
