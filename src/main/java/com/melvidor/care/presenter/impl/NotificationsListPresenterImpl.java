/*
 * Drives the notifications list screen. queryNotifications fetches the user's notifications and
 * hands them, or an error message, to the view, keeping the progress bar shown only while the
 * request runs. markNotificationsAsRead sends a separate request whose response is ignored. Both
 * request chains pass through bindToLifecycle from the base presenter.
 */
package com.melvidor.care.presenter.impl;

import b.ad;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.UserNotification;
import com.melvidor.care.presenter.interfaces.INotificationsListPresenter;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.INotificationsListView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;

import java.util.HashMap;
import java.util.List;

class NotificationsListPresenterImpl extends BasePresenter implements INotificationsListPresenter {
    private final INotificationsListView mNotificationsListView;

    public NotificationsListPresenterImpl(INotificationsListView notificationsListView) {
        mNotificationsListView = notificationsListView;
    }

    @Override
    public void queryNotifications() {
        mNotificationsListView.showProgressBar();
        // The map stays empty, so the fetch is sent with no query parameters.
        HashMap<String, String> queryParams = new HashMap<>();
        CareServiceHelper.getCareServiceInstance().fetchNotifications(queryParams)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<List<UserNotification>>() {
                    @Override
                    public void onError(Throwable e) {
                        mNotificationsListView.hideProgressBar();
                        // Uses a notifications-specific error string rather than a general network
                        // error.
                        mNotificationsListView.showError(R.string.error_notifications);
                    }

                    @Override
                    public void onNext(List<UserNotification> notifications) {
                        mNotificationsListView.hideProgressBar();
                        mNotificationsListView.showNotifications(notifications);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void markNotificationsAsRead() {
        // An empty UserNotification is sent as the request body, so no ids or fields set by this
        // code are included.
        CareServiceHelper.getCareServiceInstance().markNotificationsAsRead(new UserNotification())
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new RxUtil.SimpleSubscriber<ad>() {
                    @Override
                    public void onNext(ad response) {

                    }
                });

    }

    @Override
    public IView getView() {
        return mNotificationsListView;
    }
}
