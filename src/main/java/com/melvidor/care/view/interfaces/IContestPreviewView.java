/*
 * Declares callbacks to show a Contest preview, open the full contest and refresh the bottom bar
 * from a Contest.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Contest;

public interface IContestPreviewView extends IView {

    void showContest(Contest contest);

    void navigateToContestActivity(Contest contest);

    void invalidateBottomBar(Contest contest);
}
