/*
 * Returns the next due vaccines directly as a list of Vaccine entries.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Vaccine;

import java.util.List;

public interface IPatientProfilePresenter extends IPresenter {

    List<Vaccine> fetchNextDueVaccinesAsync();

}
