/*
 * Sends a list of vitals to the care service in one request. When the service returns the stored
 * list, a VITAL_ADDED event is recorded and that list goes to the view to add and refresh. On
 * failure the error is passed to a_2.e().c.a and the view is not called.
 */
package com.melvidor.care.presenter.impl;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.presenter.interfaces.IGrowthDetailsPresenter;
import com.melvidor.care.view.interfaces.IGrowthDetailsView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;

import io.b.h.b_2;

import java.util.List;

public class GrowthDetailsPresenterImpl extends BasePresenter implements IGrowthDetailsPresenter {

    private final IGrowthDetailsView mGrowthDetailsView;

    GrowthDetailsPresenterImpl(IGrowthDetailsView view) {
        this.mGrowthDetailsView = view;
    }


    @Override
    public IView getView() {
        return mGrowthDetailsView;
    }


    @Override
    public void addVitalsV2(List<Vitals> vitals) {
        // The whole list goes out in a single addVitals call, not one request per vital.
        CareServiceHelper.getCareServiceInstance().
                addVitals(vitals).b(io.b.l.a_2.b()).
                a(this.<List<Vitals>>bindToLifecycle()).
                a(io.b.a.b.a_2.a()).
                c(new b_2<List<Vitals>>() {
                    @Override
                    public void onError(Throwable e) {
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(List<Vitals> vitals) {
                        // This event carries no properties, unlike the edit and delete events in
                        // GrowthPresenterImpl.
                        AnalyticsManager.trackEvent(Event.VITAL_ADDED, null);
                        // The view gets the list returned by the service; inside this callback
                        // that parameter shadows the method's own vitals argument.
                        mGrowthDetailsView.addVitalsAndRefresh(vitals);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
