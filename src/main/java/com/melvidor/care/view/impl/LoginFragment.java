/*
 * Shows a name, phone and email form, validates it, and posts a LoginEvent on the bus once all
 * three fields pass. Views and error strings are bound in onCreateView and released in
 * onDestroyView, and the fields start from any temporary user held by CareServiceHelper. While
 * resumed, it listens on the bus for LoginActivity.EmailsFetchedEvent and turns the list into the
 * email field's dropdown. Keyboard helpers hide the greeting text while the soft keyboard is open
 * and close the keyboard when the outer layout takes focus.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.LoginEvent;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontEditTextView;

import io.b.e.f;

import java.util.ArrayList;

public class LoginFragment extends Fragment {

    public static final String TAG = "LoginFragment";
    private static final String SCREEN_LABEL = "Login Fragment";

    @BindView(R.id.phone)
    FontEditTextView mPhoneNumberTextView;
    @BindView(R.id.submit)
    Button mSignUpButton;
    @BindView(R.id.name)
    FontEditTextView mNameTextView;
    @BindView(R.id.containerLayout)
    RelativeLayout mContainerLayout;
    @BindView(R.id.email)
    AutoCompleteTextView mEmailTextView;
    @BindView(R.id.hi)
    TextView hi;

    @BindString(R.string.error_name_blank)
    String mErrorNameString;
    @BindString(R.string.error_email_blank)
    String mErrorEmailString;
    @BindString(R.string.error_invalid_mobile)
    String mInvalidMobileString;
    private static boolean showSnackBar = true;
    private Unbinder unbinder;

    /**
     * An empty public constructor is needed so the framework can re-create the fragment.
     */
    public LoginFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The Unbinder is kept so onDestroyView can null the bound fields.
        unbinder = ButterKnife.bind(this, view);
        // The fields are filled only when a temporary user exists; otherwise the form starts
        // empty.
        if (CareServiceHelper.getTmpUser() != null) {
            populateFields(CareServiceHelper.getTmpUser());
        }
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus hides the keyboard; losing focus does nothing.
                if (hasFocus) {
                    LoginFragment.this.hideKeyboard(v);
                }
            }
        };
        mContainerLayout.setOnFocusChangeListener(onFocusChangeListener);
        setupKeyboardListener();
        mEmailTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Pressing Done on the email keyboard acts like tapping submit and goes through
                // the same validation; returning false leaves the event unconsumed.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    mSignUpButton.performClick();
                    return false;
                }
                return false;
            }
        });
        return view;
    }

    private void setupKeyboardListener() {
        CommonUtil.OnKeyboardListener onKeyboardListener = new CommonUtil.OnKeyboardListener() {
            @Override
            public void onKeyboardVisible(boolean isVisible) {
                super.onKeyboardVisible(isVisible);
                if (isVisible) {
                    // The null checks cover a callback that fires after onDestroyView has unbound
                    // the views.
                    if (hi != null) {
                        hi.setVisibility(View.GONE);
                    }
                } else {
                    if (hi != null)
                    hi.setVisibility(View.VISIBLE);
                }
            }
        };
        // Attached to the hosting activity, so it must run while the fragment is attached.
        onKeyboardListener.init(getActivity());
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.keyboard) {
            case Configuration.KEYBOARDHIDDEN_YES:
                break;
            case Configuration.KEYBOARDHIDDEN_NO:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A screen view is counted only when the fragment becomes visible, not when it is hidden.
        if(isVisibleToUser){
            AnalyticsManager.trackScreenView(SCREEN_LABEL);
        }
    }

    @Override
    public void onPause() {
        // Unregisters before the superclass pauses, matching the registration in onResume.
        MelviDorBus.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only EmailsFetchedEvent is acted on; every other bus object is ignored.
        MelviDorBus.getInstance()
                .register(this)
                .a(MelviDorBus.getInstance().toObserveable()
                        .c(new f<Object>() {
                            @Override
                            public void accept(Object o) {
                                if (o instanceof LoginActivity.EmailsFetchedEvent) {
                                    populateSuggestions((LoginActivity.EmailsFetchedEvent) o);
                                }
                            }
                        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void populateSuggestions(LoginActivity.EmailsFetchedEvent emails) {
        // A null event or a null list leaves the current adapter in place; an empty list sets an
        // adapter with no suggestions.
        if (emails != null && emails.getEmails() != null) {
            ArrayList<String> emailSuggestions = emails.getEmails();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line,
                    emailSuggestions);
            mEmailTextView.setAdapter(adapter);
        }
    }

    @OnClick(R.id.submit)
    void onSubmit() {
        // Nothing is posted when any field fails; LoginActivity.onLogin receives the event and
        // asks the presenter for an OTP.
        if (validateFields()) {
            MelviDorBus.getInstance().post(new LoginEvent(mNameTextView.getText().toString().trim(),
                    mPhoneNumberTextView.getText().toString().trim(),
                    mEmailTextView.getText().toString().trim()));
        }
    }

    private boolean validateFields() {
        String phneNo = mPhoneNumberTextView.getText().toString().trim();
        String dName = mNameTextView.getText().toString().trim();
        String uManEmail = mEmailTextView.getText().toString().trim();
        boolean isDigitsOnly = TextUtils.isDigitsOnly(phneNo);

        // The phone must be exactly ten digits and must not start with 0. For example, 9876543210
        // passes, 0987654321 fails the pattern, and 987654321 fails the length check. An empty
        // string passes isDigitsOnly but fails on length.
        boolean isValidPhone = isDigitsOnly && phneNo.length() == 10 && phneNo
                .matches("^[^0][0-9]{9}$"); //check for the starting with 0
        boolean isValidName = !TextUtils.isEmpty(dName);
        // The email must be non-empty and match Patterns.EMAIL_ADDRESS. Values are trimmed for
        // validation, and onSubmit posts the same trimmed text.
        boolean isValidEmail = !(TextUtils.isEmpty(uManEmail) || !Patterns.EMAIL_ADDRESS.matcher(uManEmail).matches());

        // Each field sets or clears its own error, so every invalid field is marked at once
        // instead of stopping at the first failure.
        if (!isValidName) {
            mNameTextView.setError(mErrorNameString);
        } else {
            mNameTextView.setError(null);
        }

        if (!isValidPhone) {
            mPhoneNumberTextView.setError(mInvalidMobileString);
        } else {
            mPhoneNumberTextView.setError(null);
        }

        if (!isValidEmail) {
            mEmailTextView.setError(mErrorEmailString);
        } else {
            mEmailTextView.setError(null);
        }

        return (isValidName && isValidPhone && isValidEmail);
    }


    private void populateFields(User tmpUser) {
        // Copies the user's name, email and mobile straight into the three fields.
        mNameTextView.setText(tmpUser.name);
        mEmailTextView.setText(tmpUser.email);
        mPhoneNumberTextView.setText(tmpUser.mobile);
    }

}
