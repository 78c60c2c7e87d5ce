/*
 * Wires AppIntro's view fields and click handlers to views found under a root view and releases
 * them again in unbind. The constructor looks up each required view by id, casts it to the field's
 * type, and keeps the two clickable views so their listeners can be removed later.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;
import com.ifttt.sparklemotion.SparkleViewPagerLayout;

public class AppIntro_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  private AppIntro target;

  /**
   * Holds the phone view so unbind can remove its click listener.
   */
  private View view2131362404;

  /**
   * Holds the googleplus view so unbind can remove its click listener.
   */
  private View view2131362160;

  public AppIntro_ViewBinding(AppIntro target) {
    // Uses the window's decor view as the root, so every id is searched in the whole content.
    this(target, target.getWindow().getDecorView());
  }

  public AppIntro_ViewBinding(final AppIntro target, View source) {
    this.target = target;

    View view;
    target.mAppIntroContainer = Utils.findRequiredViewAsType(source, R.id.app_intro_container, "field 'mAppIntroContainer'", RelativeLayout.class);
    target.sparkleViewPagerLayout = Utils.findRequiredViewAsType(source, R.id.view_pager_layout, "field 'sparkleViewPagerLayout'", SparkleViewPagerLayout.class);
    target.girlEyes = Utils.findRequiredViewAsType(source, R.id.girl_eyes, "field 'girlEyes'", ImageView.class);
    target.fbLogin = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'fbLogin'", FontTextView.class);
    // The phone view is looked up once and serves both as the phoneTextView field and as the
    // onPhoneClicked target.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phoneTextView' and method 'onPhoneClicked'");
    target.phoneTextView = Utils.castView(view, R.id.phone, "field 'phoneTextView'", FontTextView.class);
    view2131362404 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // The googleplus view gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.googleplus, "method 'onGooglePlusClick'");
    view2131362160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGooglePlusClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppIntro target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppIntroContainer = null;
    target.sparkleViewPagerLayout = null;
    target.girlEyes = null;
    target.fbLogin = null;
    target.phoneTextView = null;
    target.mProgressBar = null;

    // Removing the listeners drops their references to the target activity.
    view2131362404.setOnClickListener(null);
    view2131362404 = null;
    view2131362160.setOnClickListener(null);
    view2131362160 = null;
  }
}
