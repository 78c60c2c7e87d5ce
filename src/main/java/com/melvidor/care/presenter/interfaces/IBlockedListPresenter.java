/*
 * Loads the blocked-users list and unblocks the entry at a given position.
 */
package com.melvidor.care.presenter.interfaces;

public interface IBlockedListPresenter extends IPresenter {

    void fetchBlockedList();

    void setUserUnBlocked(int position);
}
