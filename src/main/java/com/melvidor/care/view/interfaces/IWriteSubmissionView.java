/*
 * Screen contract for writing or editing a submission: error, progress, navigation back or to
 * main, previous screen name and edit prefill.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Submission;

public interface IWriteSubmissionView extends IView {
    void showSubmissionError();
    void navigateToMainView();
    void showProgressBar();
    void hideProgressBar();
    void setupEditSubmission(Submission submission);
    void onBackPressed();
    String getPreviousScreenName();
}
