/*
 * Holds an OTP string, passed to the constructor and returned by getOtp.
 */
package com.melvidor.care.event;

public class OtpSubmitEvent {
    public String mOtp;

    public OtpSubmitEvent(String getOtp) {
        mOtp = getOtp;
    }

    public String getOtp() {
        return mOtp;
    }
}
