/*
 * Collects a one-time code for the login flow. On view creation it binds the views, focuses the
 * code field with the keyboard forced visible, routes the keyboard's Done action to the submit
 * button, and shows the mobile number of CareServiceHelper's temporary user. Between onResume and
 * onPause it listens on MelviDorBus and fills the field when an OtpReceivedEvent arrives.
 * Submitting checks the input and posts an OtpSubmitEvent. Casts require the host to be a
 * LoginActivity, which handles the call and edit-phone requests.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.OtpReceivedEvent;
import com.melvidor.care.event.OtpSubmitEvent;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

import io.reactivex.functions.Consumer;

public class OtpFragment extends Fragment {

    private final static String TAG = "OtpFragment";
    private static final String SCREEN_LABEL = "Otp Fragment";

    @BindView(R.id.otp)
    FontEditTextView mOtpEditText;
    @BindView(R.id.submit)
    Button mSubmitButton;
    @BindView(R.id.otp_info)
    FontTextView mOtpInfoText;
    @BindView(R.id.edit_phone)
    ImageView mEditPhone;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Runs on each view creation, so a view rebuilt from the back stack is tracked again.
        AnalyticsManager.trackScreenView(SCREEN_LABEL);

        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        // The Unbinder is kept for onDestroyView; the bound view fields are only non-null between
        // these two calls.
        this.unbinder = ButterKnife.bind(this, view);

        // The keyboard is forced visible only when the field actually accepted focus.
        if (mOtpEditText.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }


        mOtpEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done acts as a tap on submit, so keyboard submission goes through the same
                // checks in onSubmit; returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The listener can still fire after unbind has set this field to null.
                    if (mSubmitButton != null) {
                        mSubmitButton.performClick();
                    }
                    return false;
                }

                return false;
            }
        });

        // A null temporary user leaves the info text and the edit icon unchanged.
        setOtpInfo(CareServiceHelper.getTmpUser());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null; unbinding a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new subscription is made on every resume and added to what register(this) returns;
        // onPause unregisters this fragment, so codes are only received while resumed and other
        // event types are ignored.
        MelviDorBus.getInstance().register(this).add(
                (MelviDorBus.getInstance().toObserveable().subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o instanceof OtpReceivedEvent) {
                            receiveOtp((OtpReceivedEvent) o);
                        }
                    }
                })));
    }

    @Override
    public void onPause() {
        super.onPause();
        MelviDorBus.getInstance().unregister(this);
    }

    @OnClick(R.id.submit)
    public void onSubmit() {

        // Reset errors.
        mOtpEditText.setError(null);

        // Trimming lets padded input pass: ' 123456 ' becomes '123456', which has six characters;
        // the characters themselves are not checked to be digits.
        String otp = mOtpEditText.getText().toString().trim();

        if (otp.isEmpty()) {
            mOtpEditText.setError(getString(R.string.error_empty_otp));
            return;
        }
        if ((otp.length() != 6)) {
            mOtpEditText.setError(getString(R.string.error_invalid_otp));
            return;
        }

        // The button stays disabled with the wait label until enableSubmitOtpButton runs.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setText(R.string.please_wait);

        // With no observers nothing is posted and the button keeps its wait state.
        if (MelviDorBus.getInstance().hasObservers()) {
            MelviDorBus.getInstance().post(new OtpSubmitEvent(otp));
        }
    }

    /**
     * The cast throws ClassCastException if the host activity is not a LoginActivity.
     */
    @OnClick(R.id.otp_via_call)
    public void getOtpViaCall() {
        ((LoginActivity) getActivity()).getOtpViaCall();
    }

    /**
     * The edit icon is wired only when a user is given, and tapping it returns the host to the
     * login view.
     */
    public void setOtpInfo(User user) {
        if (user == null) return;
        mOtpInfoText.setText(user.mobile);
        mEditPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LoginActivity) getActivity()).navigateToLoginView();
            }
        });
    }

    /**
     * Fills the field and disables submit; nothing here submits the code.
     */
    public void receiveOtp(OtpReceivedEvent event) {
        mOtpEditText.setText(event.getOtp());
        mSubmitButton.setEnabled(false);
    }

    /**
     * Restores the enabled state and label that onSubmit replaced with the wait text.
     */
    public void enableSubmitOtpButton() {
        mSubmitButton.setEnabled(true);
        mSubmitButton.setText(R.string.submit);
    }

}
