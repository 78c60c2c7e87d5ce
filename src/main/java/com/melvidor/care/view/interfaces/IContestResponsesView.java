/*
 * Declares callbacks for a feed of contest Submission items: display, progress toggling, a like
 * refresh at a position, a three-way message and a signal that loading has finished.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Submission;

import java.util.List;

public interface IContestResponsesView extends IView {
    void showSubmissions(List<Submission> submissions);

    void hideProgressBar();

    void showProgressBar();

    void invalidateLike(int position, Submission submission);

    void showMessage(int success, int error, int mustBeLoggedInError);

    void onFeedFinishedLoading();
}
