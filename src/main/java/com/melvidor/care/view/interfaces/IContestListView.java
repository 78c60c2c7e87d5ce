/*
 * Declares callbacks to list Contest items, toggle progress and show an error as an int message
 * code.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Contest;

import java.util.List;

public interface IContestListView extends IView {

    void showProgressBar();

    void hideProgressBar();

    void showContests(List<Contest> contests);

    void showError(int error);

}
