/*
 * Declares one callback that adds a Vitals list to the view and refreshes it.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Vitals;

import java.util.List;

public interface IGrowthDetailsView extends IView {

    void addVitalsAndRefresh(List<Vitals> vitals);
}
