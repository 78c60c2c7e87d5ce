/*
 * Declares one callback that refreshes the view for a given Survey.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.db.model.Survey;

public interface ISurveyView extends IView {

    void invalidateItem(Survey survey);

}
