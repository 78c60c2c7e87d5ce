/*
 * Declares callbacks for a patient-adding screen: progress toggling and return to the main view
 * with a success flag.
 */
package com.melvidor.care.view.interfaces;

public interface IAddPatientView extends IView {
    void navigateToMainView(boolean isSuccess);

    void showProgressBar();

    void hideProgressBar();

}
