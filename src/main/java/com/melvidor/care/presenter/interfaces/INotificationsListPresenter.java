/*
 * Queries notifications and marks them as read; neither call takes arguments.
 */
package com.melvidor.care.presenter.interfaces;

public interface INotificationsListPresenter extends IPresenter {

    void queryNotifications();

    void markNotificationsAsRead();

}
