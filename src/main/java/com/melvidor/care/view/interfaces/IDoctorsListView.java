/*
 * Declares callbacks for a doctor list: showing User entries, hiding progress and opening a
 * doctor's profile.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.User;

import java.util.List;

public interface IDoctorsListView extends IView {
    void hideProgressBar();

    void showDoctors(List<User> users);

    void navigateToDoctorProfile(User user);
}
