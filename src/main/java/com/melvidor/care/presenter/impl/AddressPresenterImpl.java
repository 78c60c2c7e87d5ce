/*
 * Posts an address entered in the address view to the care service. When the service answers, the
 * address is copied into the stored user as contestAddress and saved back, Event.ANSWER_POSTED is
 * tracked with the user's remote id and the view's screen name, and the activity is closed.
 */
package com.melvidor.care.presenter.impl;

import b.ad;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.util.Address;
import com.melvidor.care.presenter.interfaces.IAddressPresenter;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IAddressView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;

import java.util.HashMap;

/**
 * Implementation of IAddressPresenter
 */
public class AddressPresenterImpl extends BasePresenter implements IAddressPresenter{

    private IAddressView mAddressView;

    public AddressPresenterImpl(IAddressView view) {
        mAddressView = view;
    }

    @Override
    public IView getView() {
        return mAddressView;
    }

    @Override
    public void postAddress(final Address address) {
        CareServiceHelper.getCareServiceInstance().postAddress(address)
                .a(this.<ad>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<ad>() {
                    @Override
                    public void onNext(ad response) {
                        // The response body is not read; the stored user is updated from the
                        // address that was sent and written back with setUser.
                        User user = CareServiceHelper.getUser();
                        user.contestAddress = address;
                        CareServiceHelper.setUser(user);
                        HashMap<String, Object> props = new EventProperty.Builder()
                                .id(user.remote_id)
                                .build();
                        AnalyticsManager.trackEvent(Event.ANSWER_POSTED, mAddressView.getScreenName(), props);
                        mAddressView.finishActivity();
                    }
                });
    }
}
