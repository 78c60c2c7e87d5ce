/*
 * Connects an OtpFragment to its inflated view. The constructor looks up each required view,
 * stores it in the fragment's fields, and attaches debouncing click listeners that call onSubmit
 * and getOtpViaCall. The two clicked views are kept in fields so that unbind can detach their
 * listeners. unbind works only once: it nulls the fragment's view fields and the kept views, and a
 * second call throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class OtpFragment_ViewBinding implements Unbinder {
  private OtpFragment target;

  private View view2131362576;

  private View view2131362380;

  public OtpFragment_ViewBinding(final OtpFragment target, View source) {
    this.target = target;

    View view;
    target.mOtpInfoText = Utils.findRequiredViewAsType(source, R.id.otp_info, "field 'mOtpInfoText'", FontTextView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", ImageView.class);
    target.mOtpEditText = Utils.findRequiredViewAsType(source, R.id.otp, "field 'mOtpEditText'", FontEditTextView.class);
    // One lookup serves both the field and the click listener; the cast fails if the view is not a
    // Button.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitButton' and method 'onSubmit'");
    target.mSubmitButton = Utils.castView(view, R.id.submit, "field 'mSubmitButton'", Button.class);
    view2131362576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.otp_via_call, "method 'getOtpViaCall'");
    view2131362380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getOtpViaCall();
      }
    });
  }

  @Override
  public void unbind() {
    OtpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOtpInfoText = null;
    target.mEditPhone = null;
    target.mOtpEditText = null;
    target.mSubmitButton = null;

    view2131362576.setOnClickListener(null);
    view2131362576 = null;
    view2131362380.setOnClickListener(null);
    view2131362380 = null;
  }
}
