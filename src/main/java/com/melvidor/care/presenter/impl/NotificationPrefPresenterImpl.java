/*
 * Sends the user's notification toggles to the care service and, if the request fails, writes the
 * earlier values back into the default shared preferences. sendPreferences builds a fresh
 * NotificationPreference from the four booleans and submits it. On success the returned User is
 * ignored. The caller must pass the state from before the change, because it is only read on
 * failure to restore the stored toggles.
 */
package com.melvidor.care.presenter.impl;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvidor.care.CareApplication;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.NotificationPreference;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.INotificationPrefPresenter;
import com.melvidor.care.view.interfaces.INotificationPrefView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

public class NotificationPrefPresenterImpl extends BasePresenter implements INotificationPrefPresenter {
    private final String TAG = "NotificationPrefPresenterImpl";
    private INotificationPrefView mView;

    public NotificationPrefPresenterImpl(INotificationPrefView iNotificationPrefView) {
        mView = iNotificationPrefView;
    }

    @Override
    public IView getView() {
        return mView;
    }

    @Override
    public void sendPreferences(final NotificationPreference previousNotificationPreference, boolean questionAsked, boolean questionFollowed, boolean likesNotification, boolean newUserFollow) {
        // A new object is built rather than editing previousNotificationPreference, so the old
        // values stay intact for the rollback in onError.
        final NotificationPreference notificationPreference = new NotificationPreference();
        notificationPreference.questionAsked = questionAsked;
        notificationPreference.questionFollowed = questionFollowed;
        notificationPreference.newUserFollow = newUserFollow;
        notificationPreference.likesNotification = likesNotification;

        CareServiceHelper.getCareServiceInstance().sendNotificationPreferences(notificationPreference)
                .b(io.b.l.a_2.a())
                .a(a_2.a())
                .c(new b_2<User>() {
                    @Override
                    public void onError(Throwable e) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(CareApplication.getAppContext());
                        // If no preference store is available, the rollback is skipped and nothing
                        // is restored.
                        if(sharedPreferences ==null){
                            return;
                        }
                        // Each toggle is restored under its own key with a separate edit and
                        // apply, so the four writes are not committed as one unit.
                        sharedPreferences.edit().putBoolean("question_asked" , previousNotificationPreference.questionAsked).apply();
                        sharedPreferences.edit().putBoolean("question_followed" , previousNotificationPreference.questionFollowed).apply();
                        sharedPreferences.edit().putBoolean("likes_notification" , previousNotificationPreference.likesNotification).apply();
                        sharedPreferences.edit().putBoolean("new_user_follow" , previousNotificationPreference.newUserFollow).apply();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(User user) {

                    }
                });
    }
}
