/*
 * Declares callbacks to edit a Patient profile: display, progress toggling, a delete-button
 * refresh, and return to the main view with navigation and tracking flags.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Patient;

public interface IPatientProfileEditView extends IView {

    void displayPatientEditableProfile(Patient patient);

    void showProgressBar();

    void invalidateDeleteButton();

    void hideProgressBar();

    void navigateToMainView(boolean shouldNavigate, boolean trackScreen);
}
