/*
 * Steps through onboarding: loading config, advancing from the main user, going back, and
 * submitting a Patient.
 */
package com.melvidor.care.presenter.interfaces;

import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.User;

public interface IOnboardingPresenter extends IPresenter {

    void queryConfig();

    void onMainNextClick(User main);

    void onBackPressed();

    void onSubmit(Patient patient);
}
