/*
 * Declares callbacks to fill a profile edit form from a User, toggle progress, show errors and
 * return to the main menu.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.User;

public interface IUserProfileEditView extends IView {

    void updateUserDetails(User currentUser);

    void showProgressBar();

    void hideProgressBar();

    void navigateToMainMenu();

    void showError(int messageResource);
}
