/*
 * Declares callbacks for an intro screen: hiding progress, moving to onboarding and starting a
 * blink animation.
 */
package com.melvidor.care.view.interfaces;

public interface IAppIntroView extends IView {

    void hideProgressBar();

    void navigateToOnboardingView();

    void startEyeBlinkAnimation();
}
