/*
 * Declares callbacks for onboarding: progress toggling, field errors, and navigation to the main
 * view, to kids onboarding for a Patient, or to the new-parent start and end views.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.User;

public interface IOnboardingView extends IView {

    void showProgressBar();

    /**
     * Takes a String field type, where most error methods here take an int.
     */
    void showError(String fieldType);

    void hideProgressBar();

    void navigateToMainView();

    void navigateToKidsOnboardingView(Patient patient);

    void navigateToNewParentOnboardingStartView();

    void navigateToNewParentOnboardingEndView(User user);

    void goBack();

    void setShouldTrackScreen(boolean shouldTrackScreen);

}
