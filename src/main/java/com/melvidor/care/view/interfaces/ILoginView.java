/*
 * Declares callbacks for a login and OTP flow: suggestions, progress and errors, registering for
 * SMS events, and navigation among the login, OTP and onboarding views.
 */
package com.melvidor.care.view.interfaces;

import java.util.ArrayList;

public interface ILoginView extends IView {

    void populateSuggestions(ArrayList<String> suggestions);

    void showSnackBar(int message);

    /**
     * Takes a boxed Boolean, so null can be passed as well as true or false.
     */
    void ensureTelemetry(Boolean initialise);

    void navigateToOnboardingView();

    void showLoginScreen();

    void showProgressBar();

    void hideProgressBar();

    void showError();

    void navigateToOTPView();

    void registerForSMSEvents();

    void unregisterForSMSEvents();

    void setShouldTrackScreen(boolean trackScreen);

    void navigateToLoginView();

    void enableSubmitOtpButton();

}
