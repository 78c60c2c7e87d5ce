/*
 * Connects SupportActivity's bound fields to its views and routes clicks on the phone and email
 * views to SupportActivity.onClick through debouncing listeners; unbind reverses all of it. The
 * one-argument constructor looks views up from the activity's decor view, while the two-argument
 * form takes any root view. Each lookup throws if the id is missing or the view has the wrong
 * type, naming the field in the message.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class SupportActivity_ViewBinding implements Unbinder {
  private SupportActivity target;

  /**
   * Holds the phone view so unbind can remove the click listener attached to it.
   */
  private View view2131362404;

  /**
   * Holds the email view so unbind can remove the click listener attached to it.
   */
  private View view2131362061;

  public SupportActivity_ViewBinding(SupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportActivity_ViewBinding(final SupportActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The phone view serves both a field and the click handler, so it is found once, then cast for
    // the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.phone, "field 'mPhoneView' and method 'onClick'");
    target.mPhoneView = Utils.castView(view, R.id.phone, "field 'mPhoneView'", FontTextView.class);
    view2131362404 = view;
    // Both listeners call the same onClick, which tells the two views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'mEmailView' and method 'onClick'");
    target.mEmailView = Utils.castView(view, R.id.email, "field 'mEmailView'", FontTextView.class);
    view2131362061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    SupportActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPhoneView = null;
    target.mEmailView = null;
    target.toolbarTitle = null;

    view2131362404.setOnClickListener(null);
    view2131362404 = null;
    view2131362061.setOnClickListener(null);
    view2131362061 = null;
  }
}
