/*
 * The screen where the user enters the postal and contact details for a contest prize. The fields
 * are bound by ButterKnife, and the stored address, if any, comes from the cached user. The Done
 * menu item runs validateFields, builds an Address from the trimmed field values and passes it to
 * the presenter. The presenter calls finishActivity back when the post succeeds, and the screen
 * then closes with RESULT_OK. Nothing is sent while any field is invalid.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.util.Address;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IAddressPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.view.interfaces.IAddressView;
import com.melvidor.care.widget.FontEditTextView;

/**
 * Form for the address a contest prize is sent to. A stored address fills the form; Done validates
 * every field and posts the address, and the screen closes once the server has taken it.
 */
public class AddressActivity extends BaseActivity implements IAddressView {

    /**
     * Returned by getScreenName as this screen's label.
     */
    private static final String SCREEN_LABEL = "Address Activity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name)
    FontEditTextView mNameView;
    @BindView(R.id.phone)
    FontEditTextView mPhoneNumberView;
    @BindView(R.id.address)
    FontEditTextView mAddressView;
    @BindView(R.id.email_id)
    AutoCompleteTextView mEmailView;
    @BindView(R.id.pin_code)
    FontEditTextView mPinCodeView;

    /**
     * Messages shown in the field error bubbles by validateFields, one per field.
     */
    @BindString(R.string.error_name_blank)
    String mErrorNameString;
    @BindString(R.string.error_email_blank)
    String mErrorEmailString;
    @BindString(R.string.error_invalid_mobile)
    String mInvalidMobileString;
    @BindString(R.string.error_address_blank)
    String mInvalidAddressString;
    @BindString(R.string.error_invalid_pin_code)
    String mInvalidPinCodeString;

    private IAddressPresenter mAddressPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // Created after bind, so the presenter is ready before the menu can be used.
        mAddressPresenter = PresenterFactory.createAddressPresenter(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.label_address);

        // Prefills the form from the cached user's saved contest address. Without a user or an
        // address, the form starts empty.
        User user = CareServiceHelper.getUser();
        if (user != null && user.contestAddress != null) {
            populateFields(user.contestAddress);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the profile menu. Its menu_saved item acts as Done here.
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_saved) {
            // On failure nothing is posted and the error bubbles stay on the bad fields.
            if (validateFields()) {
                Address address = new Address();
                // The same trimmed strings that passed validation are the ones sent.
                address.fullName = mNameView.getText().toString().trim();
                address.mobileNumber = mPhoneNumberView.getText().toString().trim();
                address.fullAddress = mAddressView.getText().toString().trim();
                address.emailAddress = mEmailView.getText().toString().trim();
                address.pinCode = mPinCodeView.getText().toString().trim();
                mAddressPresenter.postAddress(address);
            }
            // The item counts as handled even when validation failed, so the event does not go
            // further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void populateFields(Address address) {
        mNameView.setText(address.fullName);
        mPhoneNumberView.setText(address.mobileNumber);
        mAddressView.setText(address.fullAddress);
        mEmailView.setText(address.emailAddress);
        mPinCodeView.setText(address.pinCode);
    }

    /**
     * Each field's error is set or cleared on its own, so one pass flags every invalid field. The
     * phone follows LoginFragment's rule (10 digits, not starting with 0); the PIN code has 6
     * digits.
     */
    private boolean validateFields() {
        String name = mNameView.getText().toString().trim();
        String phone = mPhoneNumberView.getText().toString().trim();
        String address = mAddressView.getText().toString().trim();
        String email = mEmailView.getText().toString().trim();
        String pinCode = mPinCodeView.getText().toString().trim();

        boolean isValidName = !TextUtils.isEmpty(name);
        // Ten digits with a non-zero first digit. For example, 9876543210 passes, while
        // 0123456789, a 9-digit number or an 11-digit number fails.
        boolean isValidPhone = phone.matches("^[1-9][0-9]{9}$");
        boolean isValidAddress = !TextUtils.isEmpty(address);
        // An empty string is rejected first, and then the platform email pattern must match the
        // whole string.
        boolean isValidEmail = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        // Exactly six digits. For example, 560001 passes, while 56001 or a value with a space
        // fails.
        boolean isValidPinCode = pinCode.matches("^[0-9]{6}$");

        // Passing null clears an error left over from an earlier Done tap on a field that is now
        // valid.
        mNameView.setError(isValidName ? null : mErrorNameString);
        mPhoneNumberView.setError(isValidPhone ? null : mInvalidMobileString);
        mAddressView.setError(isValidAddress ? null : mInvalidAddressString);
        mEmailView.setError(isValidEmail ? null : mErrorEmailString);
        mPinCodeView.setError(isValidPinCode ? null : mInvalidPinCodeString);

        return isValidName && isValidPhone && isValidAddress && isValidEmail && isValidPinCode;
    }

    @Override
    public void finishActivity() {
        // RESULT_OK lets a caller that started this screen for a result know that the address was
        // saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected IPresenter getPresenter() {
        return mAddressPresenter;
    }

    public static void navigateTo(Activity activity, String sourceScreen) {
        Intent intent = new Intent(activity, AddressActivity.class);
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        // Null options mean the default activity transition.
        android.support.v4.app.ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
