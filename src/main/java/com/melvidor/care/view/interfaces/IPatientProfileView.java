/*
 * Declares callbacks for a patient profile: receiving chart values, weight percentile ranges and
 * entered heights in one call, and showing Vaccine items.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Vaccine;

import java.util.ArrayList;
import java.util.List;

public interface IPatientProfileView extends IView {

    void onValuesFetched(ArrayList<Integer> chartValues,
                         ArrayList<Float> weightPercentileRanges,
                         ArrayList<Float> patientEnteredHeight);

    void showVaccines(List<Vaccine> vaccines);

}
