/*
 * Manages a patient's height and weight vitals. It loads remote values for each, edits, deletes or
 * removes single entries, and loads percentile data. It also toggles suggested articles for a page
 * type and category code.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vitals;

public interface IGrowthPresenter extends IPresenter {

    void populateRemoteVitalsHeight(Patient patient);

    void populateRemoteVitalsWeight(Patient patient);

    void editVitals(Vitals vitals, Patient patient, boolean delete);

    void deleteHeight(Vitals vitals, Patient patient);

    void deleteWeight(Vitals vitals, Patient patient);

    void getPercentileData(Patient patient);

    void onShowSuggestedArticles(boolean visibility, String pageType, String mCategoryCode);
}
