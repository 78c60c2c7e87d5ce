/*
 * Declares callbacks to list UserNotification items, toggle progress and show an error as an int
 * message code.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.UserNotification;

import java.util.List;

public interface INotificationsListView extends IView {


    void showNotifications(List<UserNotification> userNotifications);

    void showProgressBar();

    void hideProgressBar();

    void showError(int message);
}
