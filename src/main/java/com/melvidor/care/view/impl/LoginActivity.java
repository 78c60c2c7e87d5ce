/*
 * Runs the login flow by swapping a login form and an OTP form in one container, passing their bus
 * events to a login presenter, and carrying out the presenter's view commands. The presenter is
 * created in onCreate and is told of each lifecycle step. The bus subscription lasts from onStart
 * to onStop and turns LoginEvent, SmsReceivedEvent and OtpSubmitEvent into presenter calls.
 * Presenter callbacks such as navigateToOTPView, registerForSMSEvents and showError drive the
 * screen, and navigateToOnboardingView ends the flow by opening onboarding and finishing.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.event.LoginEvent;
import com.melvidor.care.event.OtpSubmitEvent;
import com.melvidor.care.event.SmsReceivedEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.ILoginPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.push.PushRegistrationIntentService;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.SmsListener;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.ILoginView;

import io.b.e.f;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements ILoginView {
    private static final String TAG = "LoginActivity";


    private static final String SCREEN_LABEL = "Login Activity";
    @BindView(R.id.login_container)
    LinearLayout mFragmentContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Read in onCreate after the presenter's onCreate has run, so the presenter can set it first
     * through setShouldTrackScreen; it stays false until then.
     */
    private boolean shouldTrackScreen = false;

    private ILoginPresenter mLoginPresenter;
    /**
     * Reused by showLoginScreen if it already exists; navigateToLoginView replaces it with a new
     * instance.
     */
    private LoginFragment mLoginFragment;
    /**
     * Kept so enableSubmitOtpButton can reach the current OTP form; it stays null until
     * navigateToOTPView runs, and the button call is skipped until then.
     */
    private OtpFragment mOtpFragment;
    /**
     * Set by registerForSMSEvents; unregisterForSMSEvents skips the unregister call while it is
     * null.
     */
    private SmsListener mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView so the container and progress bar exist to bind into
        // mFragmentContainer and mProgressBar.
        ButterKnife.bind(this);
        // The presenter must exist before any lifecycle hook below or the bus handler calls into
        // it.
        mLoginPresenter = PresenterFactory.createLoginPresenter(this);
        mLoginPresenter.onCreate();
        // A view is tracked here only when trackScreenTime is false and shouldTrackScreen is true;
        // this class's trackScreenTime returns true.
        if (!trackScreenTime() && shouldTrackScreen()) {
            AnalyticsManager.trackScreenView(getScreenName(),getExtraPropertiesToTrack());
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, then queued analytics events are flushed before the
        // superclass tears the activity down.
        mLoginPresenter.onDestroy();
        AnalyticsManager.flushEvents();
        super.onDestroy();
    }

    @Override
    protected IPresenter getPresenter() {
        return mLoginPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribes to the app bus on each start, and onStop unregisters, so these events are
        // handled only while the activity is started. Each type is checked on its own, and an
        // object that matches none of them is ignored.
        MelviDorBus.getInstance()
                .register(this)
                .a(MelviDorBus.getInstance().toObserveable()
                        .c(new f<Object>() {
                            @Override
                            public void accept(Object o) {
                                if (o instanceof SmsReceivedEvent) {
                                    onSMSReceived((SmsReceivedEvent) o);
                                }
                                if(o instanceof OtpSubmitEvent){
                                    onOtpSubmit((OtpSubmitEvent) o);
                                }
                                if (o instanceof LoginEvent) {
                                    onLogin((LoginEvent) o);
                                }

                            }
                        }));

        // The presenter starts only after the subscription is in place.
        mLoginPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        MelviDorBus.getInstance().unregister(this);
        mLoginPresenter.onStop();
    }

    public void onLogin(LoginEvent loginEvent) {
        // Passes false as the fourth argument; requesting the OTP by call goes through the
        // separate getOtpViaCall path.
        mLoginPresenter.getOTP(loginEvent.getName(), loginEvent.getPhone(), loginEvent.getEmail(), false);
    }

    public void onSMSReceived(SmsReceivedEvent event) {
        mLoginPresenter.onSMSReceived(event.getMsgFrom(), event.getMsgBody());
    }

    public void onOtpSubmit(OtpSubmitEvent event) {
        mLoginPresenter.verifyOtp(event.getOtp());

    }

    @Override
    public void showProgressBar() {
        // The form container and the progress bar are shown one at a time, and hideProgressBar
        // reverses both settings.
        mFragmentContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideProgressBar() {
        mFragmentContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void navigateToOTPView() {
        Bamboo.d(TAG, "Waiting for OTP");
        Toast.makeText(this, "Waiting for OTP ...", Toast.LENGTH_LONG).show();
        // A new OTP fragment replaces whatever is in the container, and its reference is kept for
        // enableSubmitOtpButton.
        mOtpFragment = new OtpFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.login_container, mOtpFragment)
                .commit();
    }

    @Override
    public void navigateToLoginView() {
        mLoginFragment = new LoginFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.login_container, mLoginFragment)
                .commit();
    }


    @Override
    public void registerForSMSEvents() {
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // 999 is just below IntentFilter.SYSTEM_HIGH_PRIORITY (1000), so this receiver gets the
        // ordered SMS broadcast ahead of any receiver with a lower priority.
        filter.setPriority(999);
        mReceiver = new SmsListener();
        registerReceiver(mReceiver, filter);

    }

    @Override
    public void unregisterForSMSEvents() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void showLoginScreen() {
        // Adds instead of replacing and tags the fragment "LoginFragment"; an instance that
        // navigateToLoginView already made is reused.
        if (mLoginFragment == null) {
            mLoginFragment = new LoginFragment();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.login_container, mLoginFragment, "LoginFragment")
                .commit();
    }

    @Override
    public void showError() {
        // Finds the content root so the snackbar attaches to this activity's layout; showSnackBar
        // does the same for any message resource.
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                R.string.error_login_invalid_mobile, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean checkForLogin() {
        return false;
    }

    @Override
    public void enableSubmitOtpButton() {
        if (mOtpFragment != null) {
            mOtpFragment.enableSubmitOtpButton();
        }
    }

    @Override
    public void populateSuggestions(ArrayList<String> emails) {
        // The list reaches LoginFragment only through the bus, which the fragment listens to while
        // resumed to fill its email dropdown.
        MelviDorBus.getInstance().post(new EmailsFetchedEvent(emails));

    }

    @Override
    public void showSnackBar(int msgResId) {
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                msgResId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void ensureTelemetry(Boolean isTelemetryEnabled) {
        AnalyticsManager.ensureTelemetry(this, isTelemetryEnabled);
    }

    @Override
    public void navigateToOnboardingView() {
        // Push registration starts only when Play services are present; otherwise an exception is
        // reported, and onboarding opens in both cases.
        if (CommonUtil.checkPlayServices(this)) {
            Intent intent = new Intent(this, PushRegistrationIntentService.class);
            startService(intent);
        } else {
            com.b.a.a_2.e().c.a(new Exception("Play services not found. FCM not initialized."));
        }
        OnboardingActivity.navigateTo(this);
        // Finishing takes login off the back stack, so Back from onboarding does not return here.
        finish();
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    public void setShouldTrackScreen(boolean shouldTrackScreen) {
        this.shouldTrackScreen = shouldTrackScreen;
    }

    @Override
    public boolean shouldTrackScreen() {
        return shouldTrackScreen;
    }

    public void getOtpViaCall() {
        mLoginPresenter.getOTPViaCall();
    }

    @Override
    public boolean trackScreenTime() {
        return true;
    }

    /**
     * Package-private so LoginFragment, in the same package, can match it with instanceof; it
     * stores the list reference it is given.
     */
    static class EmailsFetchedEvent {
        private ArrayList<String> mEmails;
        EmailsFetchedEvent(ArrayList<String> emails) {
            mEmails = emails;
        }

        public ArrayList<String> getEmails() {
            return mEmails;
        }
    }

    /**
     * Starts this activity from the calling activity with no extras.
     */
    public static void navigateTo(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

}
