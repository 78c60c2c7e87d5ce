/*
 * Verifies a phone number by one-time code, obtained by call or from a received SMS; this
 * interface does not extend IPresenter.
 */
package com.melvidor.care.presenter.interfaces;

public interface IVerifyPhonePresenter {

    void getOtpViaCall(String rawPhone);

    void onSMSReceived(String mPhone, String message, String mOtp);

    void verifyOtp(String rawPhone, String otp);

}
