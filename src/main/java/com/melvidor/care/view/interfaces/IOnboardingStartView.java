/*
 * Declares one error callback; unlike the other view interfaces here, it does not extend IView.
 */
package com.melvidor.care.view.interfaces;

public interface IOnboardingStartView {

    void showError();
}
