/*
 * Runs the growth screen: editing and deleting height or weight vitals, reloading the patient's
 * height or weight list into the view, loading percentile reference data and fetching suggested
 * articles. Each edit and delete ends, on success and on failure, by calling
 * populateRemoteVitalsHeight or populateRemoteVitalsWeight, so the view is refreshed from the
 * service instead of being patched locally. Both populate methods write through
 * mGrowthView.setData, so the list whose response arrives last is the one shown. The success paths
 * also record VITAL_EDITED or VITAL_DELETED with a type property.
 */
package com.melvidor.care.presenter.impl;

import android.util.Pair;

import b.ad;

import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.component.growth.BaseGrowthDataProvider;
import com.melvidor.care.component.growth.GrowthChartHelper;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.presenter.interfaces.IGrowthPresenter;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.view.interfaces.IGrowthView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.e.c_2;
import io.b.h.b_2;
import io.b.q;

import java.util.HashMap;
import java.util.List;

public class GrowthPresenterImpl extends BaseFragmentPresenter implements IGrowthPresenter {

    private final IGrowthView mGrowthView;

    public GrowthPresenterImpl(final IGrowthView view) {
        mGrowthView = view;
    }


    @Override
    public IView getView() {
        return mGrowthView;
    }

    /**
     * isHeight chooses both the list to reload and the type tag to log; for example, an edited
     * weight with isHeight false logs type WEIGHT and reloads weights.
     */
    @Override
    public void editVitals(final Vitals vitals, final Patient patient, final boolean
            isHeight) {
        // Sends the vitals object itself, addressed by its remote_id.
        CareServiceHelper.getCareServiceInstance()
                .editVitals(vitals.remote_id, vitals)
                .a(this.<Vitals>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<Vitals>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed edit still reloads the list, so the view drops any local change
                        // and shows what the service holds.
                        e.printStackTrace();
                        if (isHeight) {
                            populateRemoteVitalsHeight(patient);
                        } else {
                            populateRemoteVitalsWeight(patient);
                        }
                    }

                    @Override
                    public void onNext(Vitals editVital) {
                        // The two branches differ in order: the height branch starts the reload
                        // before logging, the weight branch logs first.
                        if (isHeight) {
                            populateRemoteVitalsHeight(patient);
                            HashMap<String, Object> properties = new EventProperty.Builder()
                                    .type("HEIGHT")
                                    .build();
                            AnalyticsManager.trackEvent(Event.VITAL_EDITED, properties);
                        } else {
                            HashMap<String, Object> properties = new EventProperty.Builder()
                                    .type("WEIGHT")
                                    .build();
                            AnalyticsManager.trackEvent(Event.VITAL_EDITED, properties);
                            populateRemoteVitalsWeight(patient);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes one vital by remote_id; the ad response is not read, and its arrival alone triggers
     * the height reload and the VITAL_DELETED event.
     */
    @Override
    public void deleteHeight(Vitals vital, final Patient patient) {

        CareServiceHelper.getCareServiceInstance()
                .deleteVitals(vital.remote_id)
                .a(this.<ad>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The height list is reloaded even on failure, so the view matches the
                        // service.
                        populateRemoteVitalsHeight(patient);
                    }

                    @Override
                    public void onNext(ad Vitals) {

                            populateRemoteVitalsHeight(patient);
                            HashMap<String, Object> properties = new EventProperty.Builder()
                                    .type("height")
                                    .build();
                            AnalyticsManager.trackEvent(Event.VITAL_DELETED, properties);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same as deleteHeight but reloads weights and tags the event weight; both call deleteVitals,
     * so only the caller's choice of method decides which list is refreshed.
     */
    @Override
    public void deleteWeight(Vitals vital, final Patient patient) {

        CareServiceHelper.getCareServiceInstance()
                .deleteVitals(vital.remote_id)
                .a(this.<ad>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<ad>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        populateRemoteVitalsWeight(patient);
                    }

                    @Override
                    public void onNext(ad Vitals) {

                            populateRemoteVitalsWeight(patient);
                            HashMap<String, Object> properties = new EventProperty.Builder()
                                    .type("weight")
                                    .build();
                            AnalyticsManager.trackEvent(Event.VITAL_DELETED, properties);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Fetches the patient's height vitals by remote_id and replaces the view's data with them; a
     * failure leaves the view as it was.
     */
    @Override
    public void populateRemoteVitalsHeight(Patient patient) {
        CareServiceHelper.getCareServiceInstance()
                .getVitalsHeight(patient.remote_id)
                .a(this.<List<Vitals>>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<List<Vitals>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Vitals> vitals) {
                        mGrowthView.setData(vitals);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Weight version of populateRemoteVitalsHeight, writing to the same setData.
     */
    @Override
    public void populateRemoteVitalsWeight(Patient patient) {
        CareServiceHelper.getCareServiceInstance()
                .getVitalsWeight(patient.remote_id)
                .a(this.<List<Vitals>>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<List<Vitals>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<Vitals> vitals) {
                        mGrowthView.setData(vitals);

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getPercentileData(Patient patient) {
        // One builder serves both providers: weightProvider is built from the builder as returned,
        // and heightProvider after type(HEIGHT) is set on it.
        BaseGrowthDataProvider.Builder provider = GrowthChartHelper.getCDCGrowthDataProvider(patient);
        BaseGrowthDataProvider weightProvider = provider.build();
        BaseGrowthDataProvider heightProvider = provider.type(BaseGrowthDataProvider.VitalsType.HEIGHT).build();
        // The c_2 function given to q.b takes the two ensureStandardData results and pairs them,
        // weightProvider's data as first and heightProvider's as second.
        q.b(weightProvider.ensureStandardData(),
                heightProvider.ensureStandardData(),
                new c_2<List<Pair<String, List<Float>>>, List<Pair<String, List<Float>>>,
                        Pair<List<Pair<String, List<Float>>>, List<Pair<String,
                                List<Float>>>>>() {
                    @Override
                    public Pair<List<Pair<String, List<Float>>>, List<Pair<String,
                            List<Float>>>> apply(List<Pair<String, List<Float>>> standardData,
                                                List<Pair<String, List<Float>>>
                                                        heightStandardData) {
                        return new Pair<>(standardData, heightStandardData);
                    }
                })
                .a(this.<Pair<List<Pair<String, List<Float>>>, List<Pair<String,
                                List<Float>>>>>
                        bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<Pair<List<Pair<String, List<Float>>>, List<Pair<String,
                        List<Float>>>>>() {

                    @Override
                    public void onError(Throwable e) {
                        com.b.a.a_2.e().c.a(e);


                    }

                    @Override
                    public void onNext(
                            Pair<List<Pair<String, List<Float>>>, List<Pair<String,
                                    List<Float>>>> data) {

                        // The view receives first and second in that order, together with the same
                        // patient that the providers were built from.
                        mGrowthView.setPercentileData(data.first, data.second, patient);


                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    @Override
    public void onShowSuggestedArticles(final boolean isHeight, String vitalId, String age) {

        // The vital type is sent as the short code Ht or Wt, picked by isHeight.
        String vitalType = isHeight ? "Ht" : "Wt";
        CareServiceHelper.getCareServiceInstance()
                .getSuggestedArticles(vitalId, vitalType, age)
                .a(this.<List<Article>>bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<List<Article>>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure both the progress bar and the suggested-article card are
                        // hidden; the success path only calls showRecommendedArticles and does not
                        // hide the progress bar itself.
                        Bamboo.e("This is error", e.getMessage());
                        mGrowthView.hideProgressBar();
                        mGrowthView.hideSuggestedArticleCard();

                    }

                    @Override
                    public void onNext(List<Article> article) {
                        mGrowthView.showRecommendedArticles(article);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
