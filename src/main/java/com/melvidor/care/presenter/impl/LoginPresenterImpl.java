/*
 * Drives phone-number login with a one-time password. getOTP saves the entered details as a
 * temporary user, requests a code, and on success sets mWaitingForOtp and moves the view to OTP
 * entry; getOTPViaCall replays that request from the temporary user with the call flag set.
 * Incoming SMS from matching senders are scanned for the first run of digits, which is verified
 * right away and posted on the bus. verifyOtp stores the token and user, removes the temporary
 * user and moves on to onboarding. onCreate sends a logged-in user straight to onboarding, or else
 * shows the login screen, registers for SMS and loads email suggestions.
 */
package com.melvidor.care.presenter.impl;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.util.Patterns;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.AccessToken;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.OtpReceivedEvent;
import com.melvidor.care.presenter.interfaces.ILoginPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.ILoginView;
import com.melvidor.care.view.interfaces.IView;

import io.b.a.b.a_2;
import io.b.h.b_2;
import io.b.q;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LoginPresenterImpl extends BasePresenter implements ILoginPresenter {

    private static final String TAG = "LoginPresenterImpl";

    /**
     * An SMS counts as ours when its sender contains any of these four substrings.
     */
    private static final String MESG_SENDER = "ADDODC";
    private static final String MESG_SENDER_GOGO1 = "BABYGG";
    private static final String MESG_SENDER_GOGO2 = "BABYGO";
    private static final String MESG_SENDER_GOGO3 = "BBGOGO";
    private ILoginView mLoginView;
    /**
     * Set once an OTP request succeeds and cleared after a successful verification or when the
     * user is already logged in; it gates both SMS parsing and verifyOtp.
     */
    private boolean mWaitingForOtp;
    /**
     * Number that verifyOtp sends with the code; it is set at the start of getOTP, before the
     * request succeeds.
     */
    private String mPhoneNumber;

    public LoginPresenterImpl(ILoginView loginView) {
        mLoginView = loginView;
    }

    @Override
    public void getOTP(String name, final String phone, String email, final boolean viaCall) {
        mPhoneNumber = phone;

        mLoginView.showProgressBar();

        // persist temp user for OTP retries via call
        User user = new User();
        user.email = email;
        user.name = name;
        user.mobile = phone;
        // Saved before the request so getOTPViaCall can later resend with the same name, phone and
        // email.
        CareServiceHelper.saveTempUser(user);

        CareServiceHelper.getCareServiceInstance().getOTP(name, phone, email, 0.0, 0.0, viaCall)
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<User>() {
                    @Override
                    public void onError(Throwable e) {
                        Bamboo.e(TAG, "onError " + e.toString());
                        // On failure only the progress bar is hidden; mWaitingForOtp keeps its
                        // previous value.
                        mLoginView.hideProgressBar();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(User user) {
                        // Setting the flag here is what lets later SMS and manual codes be
                        // accepted.
                        mWaitingForOtp = true;
                        mLoginView.hideProgressBar();
                        mLoginView.navigateToOTPView();
                        if (viaCall) {
                            mLoginView.showSnackBar(R.string.sending_otp_via_call);
                        }
                    }
                });
    }

    @Override
    public void getOTPViaCall() {
        User user = CareServiceHelper.getTmpUser();

        // With no stored temporary user nothing happens: no request and no progress bar.
        if (user != null) {
            getOTP(user.name, user.mobile, user.email, true);
        }
    }

    @Override
    public void onSMSReceived(String sender, String text) {
        // contains rather than equals, so a sender with extra prefix or suffix characters still
        // matches.
        boolean isFromOurApp = sender.contains(MESG_SENDER) || sender.contains(MESG_SENDER_GOGO1) || sender.contains(MESG_SENDER_GOGO2) || sender.contains(MESG_SENDER_GOGO3);
        if (isFromOurApp && mWaitingForOtp) {
            // Takes the first run of digits: for "Your code is 4821, valid 10 min" the code is
            // "4821".
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(text);
            if (m.find()) {
                String otp = m.group();
                // Verification starts before the code is posted on the app bus for other
                // listeners.
                verifyOtp(otp);
                MelviDorBus.getInstance().post(new OtpReceivedEvent(otp));
            }
        }
    }

    @Override
    public void onCreate() {
        // A logged-in user skips the login UI entirely, and screen tracking is turned off for it.
        if (CareServiceHelper.isUserLoggedIn()) {
            mLoginView.setShouldTrackScreen(false);
            mLoginView.ensureTelemetry(false);
            mLoginView.navigateToOnboardingView();
            mWaitingForOtp = false;
        } else {
            mLoginView.setShouldTrackScreen(true);
            mLoginView.showLoginScreen();
            mLoginView.registerForSMSEvents();
            fetchEmails();
        }
    }

    @Override
    public void onDestroy() {
        mLoginView.unregisterForSMSEvents();
    }

    @Override
    public void verifyOtp(String otpString) {
        // Calls made while no OTP is awaited are ignored silently.
        if (mWaitingForOtp) {
            CareServiceHelper.getCareServiceInstance().verifyOTP(mPhoneNumber, otpString)
                    .a(bindToLifecycle())
                    .b(io.b.l.a_2.b())
                    .a(a_2.a())
                    .c(new b_2<AccessToken>() {
                        @Override
                        public void onError(Throwable e) {
                            if (mLoginView != null) {
                                // Re-enables the submit button so the user can retry after a
                                // failed verification.
                                mLoginView.enableSubmitOtpButton();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(AccessToken accessToken) {
                            // Token and user are stored before the temporary user is deleted and
                            // the view is told.
                            CareServiceHelper.setUserAccessToken(accessToken);
                            CareServiceHelper.setUser(accessToken.user);
                            CareServiceHelper.deleteTmpUser();
                            mLoginView.ensureTelemetry(accessToken.isNewUser);
                            HashMap<String, Object> map = new EventProperty.Builder()
                                    .newUser(accessToken.isNewUser)
                                    .loginSource("Phone Number")
                                    .build();
                            // The signup event records whether the account is new, with the login
                            // source fixed to "Phone Number".
                            trackEvent(Event.USER_SIGNUP, map);
                            mLoginView.navigateToOnboardingView();
                            mWaitingForOtp = false;
                        }
                    });
        }
    }

    @Override
    public IView getView() {
        return mLoginView;
    }

    private void fetchEmails() {
        q.a(new Callable<q<ArrayList<String>>>() {
            @Override
            public q<ArrayList<String>> call() {
                return q.a(getEmails());
            }
        }).a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new RxUtil.OnNextSubscriber<ArrayList<String>>() {
                    @Override
                    public void onNext(ArrayList<String> emails) {
                        // The email addresses collected by getEmails are shown as suggestions once
                        // they arrive.
                        mLoginView.populateSuggestions(emails);
                    }
                });
    }

    /**
     * Collects device account names that match Patterns.EMAIL_ADDRESS, dropping duplicates while
     * keeping first-seen order; returns an empty list when no account matches.
     */
    private ArrayList<String> getEmails() {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(CareApplication.getAppContext()).getAccounts();
        ArrayList<String> emails = new ArrayList<>();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                String possibleEmail = account.name;
                if (!emails.contains(possibleEmail))
                    emails.add(possibleEmail);
            }
        }
        return emails;
    }
}
