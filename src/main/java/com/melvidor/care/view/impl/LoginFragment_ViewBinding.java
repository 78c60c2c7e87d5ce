/*
 * Binds LoginFragment's views and error strings from the fragment's inflated view and connects the
 * submit button to onSubmit. The submit view is kept in a field so unbind can remove its click
 * listener. Unbind nulls every view field and leaves the three strings as they are.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    /**
     * Holds the submit view so unbind can detach its listener, which otherwise keeps a reference
     * to the fragment.
     */
    private View view2131362576;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.hi = Utils.findRequiredViewAsType(source, R.id.hi, "field 'hi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSignUpButton' and method 'onSubmit'");
        target.mSignUpButton = Utils.castView(view, R.id.submit, "field 'mSignUpButton'", Button.class);
        view2131362576 = view;
        // The debouncing listener ignores a repeat click that arrives before the earlier one has
        // been handled, so a quick double tap does not call onSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", FontEditTextView.class);
        target.mPhoneNumberTextView = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhoneNumberTextView'", FontEditTextView.class);
        target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'mContainerLayout'", RelativeLayout.class);
        target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailTextView'", AutoCompleteTextView.class);
        // The strings come from the resources of the view's context and are read once, at bind
        // time.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mErrorNameString = res.getString(R.string.error_name_blank);
        target.mErrorEmailString = res.getString(R.string.error_email_blank);
        target.mInvalidMobileString = res.getString(R.string.error_invalid_mobile);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hi = null;
        target.mSignUpButton = null;
        target.mNameTextView = null;
        target.mPhoneNumberTextView = null;
        target.mContainerLayout = null;
        target.mEmailTextView = null;

        view2131362576.setOnClickListener(null);
        view2131362576 = null;
    }
}
