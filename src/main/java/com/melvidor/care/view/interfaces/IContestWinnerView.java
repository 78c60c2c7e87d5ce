/*
 * Declares callbacks to list Prize entries and open a winner's User profile.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Prize;
import com.melvidor.care.db.model.User;

import java.util.List;

public interface IContestWinnerView extends IView {
    void navigateToUserProfile(User user);

    void showPrizes(List<Prize> prizes);
}
