/*
 * Holds an OTP string in a public field, which getOtp also returns.
 */
package com.melvidor.care.event;

public class OtpReceivedEvent {
    public String mOtp;

    public OtpReceivedEvent(String otp) {
        mOtp = otp;
    }

    public String getOtp() {
        return mOtp;
    }
}
