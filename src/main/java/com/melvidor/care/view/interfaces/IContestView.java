/*
 * Declares one callback that fills the screen from a Contest.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Contest;

public interface IContestView extends IView {
    void populateContest(Contest contest);
}
