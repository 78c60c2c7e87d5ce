/*
 * Binds LegalActivity's toolbar and title, and attaches debounced listeners to the four legal
 * rows, all routed to the one onClick method, which tells them apart by id. The rows have no
 * fields; their views are kept only so unbind can remove the listeners. unbind nulls the fields
 * and listeners once, and a second call throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class LegalActivity_ViewBinding implements Unbinder {
  private LegalActivity target;

  private View purchasePolicyView;

  private View privacyPolicyView;

  private View termsConditionsView;

  private View attributionsView;

  public LegalActivity_ViewBinding(LegalActivity target) {
    // For an activity the search root is the window's decor view, which holds the content from
    // setContentView, so binding must follow setContentView, as LegalActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public LegalActivity_ViewBinding(final LegalActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    // The description string names the method that needed this id and appears in the failure
    // raised when the row is missing.
    view = Utils.findRequiredView(source, R.id.purchase_policy, "method 'onClick'");
    purchasePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_conditions, "method 'onClick'");
    termsConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attributions, "method 'onClick'");
    attributionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LegalActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;

    purchasePolicyView.setOnClickListener(null);
    purchasePolicyView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    termsConditionsView.setOnClickListener(null);
    termsConditionsView = null;
    attributionsView.setOnClickListener(null);
    attributionsView = null;
  }
}
