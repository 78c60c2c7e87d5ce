/*
 * Requests a one-time code for a phone number or an email address, accepts a received SMS or an
 * entered code for verification, and can ask for the code by call.
 */
package com.melvidor.care.presenter.interfaces;

public interface ILoginPresenter extends IPresenter {

    void getOTP(String phone, String countryCallingCode, String name, boolean isEmail);

    void onSMSReceived(String phone, String otp);

    void verifyOtp(String otp);

    void getOTPViaCall();
}
