/*
 * Sends a NotificationPreference together with four on/off flags for answers, likes, questions and
 * articles.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.NotificationPreference;

public interface INotificationPrefPresenter extends IPresenter {

    void sendPreferences(NotificationPreference preference, boolean answers, boolean likes, boolean questions,
                         boolean articles);

}
