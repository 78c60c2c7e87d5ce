/*
 * Accepts a list of Vitals records to add in a single call.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Vitals;

import java.util.List;

public interface IGrowthDetailsPresenter extends IPresenter {
    void addVitalsV2(List<Vitals> vitalsList);
}
