/*
 * Connects AddressActivity to its layout by finding the toolbar, four FontEditTextView fields and
 * an AutoCompleteTextView email field by id, then reading five error messages from resources. No
 * click handlers are attached, so unbind only clears the view fields and the target reference.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;

public class AddressActivity_ViewBinding implements Unbinder {
    private AddressActivity target;

    public AddressActivity_ViewBinding(AddressActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AddressActivity_ViewBinding(AddressActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", FontEditTextView.class);
        target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneNumberView'", FontEditTextView.class);
        target.mAddressView = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddressView'", FontEditTextView.class);
        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'mEmailView'", AutoCompleteTextView.class);
        target.mPinCodeView = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'mPinCodeView'", FontEditTextView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mErrorNameString = res.getString(R.string.error_name_blank);
        target.mErrorEmailString = res.getString(R.string.error_email_blank);
        target.mInvalidMobileString = res.getString(R.string.error_invalid_mobile);
        target.mInvalidAddressString = res.getString(R.string.error_address_blank);
        target.mInvalidPinCodeString = res.getString(R.string.error_invalid_pin_code);
    }

    @Override
    public void unbind() {
        AddressActivity target = this.target;
        // Guards against clearing the same binding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The error strings read in the constructor are left in place.
        target.toolbar = null;
        target.mNameView = null;
        target.mPhoneNumberView = null;
        target.mAddressView = null;
        target.mEmailView = null;
        target.mPinCodeView = null;
    }
}
