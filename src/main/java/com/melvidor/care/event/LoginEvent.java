package com.melvidor.care.event;

/**
 * Carries the name, phone number and e-mail the user entered to log in.
 */
public class LoginEvent {
    private final String mName;
    private final String mPhone;
    private final String mEmail;

    public LoginEvent(String name, String phone, String email) {
        mName = name;
        mPhone = phone;
        mEmail = email;
    }

    public String getName() {
        return mName;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getEmail() {
        return mEmail;
    }
}
