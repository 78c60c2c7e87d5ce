/*
 * Binds views in a ParentOnboardingMainView to its fields and connects four of them to click
 * handlers. The constructor looks up each required view in source, casts it and assigns it to the
 * target's field. For each clickable view it also keeps the view in one of the view fields and
 * installs a DebouncingOnClickListener that calls a target method. unbind must follow the
 * constructor exactly once: it nulls the target's fields, removes the click listeners and drops
 * its own references.
 */
package com.melvidor.care.view.impl;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ParentOnboardingMainView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ParentOnboardingMainView target;

  /**
   * Each view field keeps a clicked view so that unbind can still remove its listener after the
   * target's fields are nulled.
   */
  private View view2131361906;

  private View view2131362085;

  private View view2131362236;

  private View view2131362089;

  /**
   * Uses the target itself as the root to search, so the target must already contain the views
   * with these ids.
   */
  public ParentOnboardingMainView_ViewBinding(ParentOnboardingMainView target) {
    this(target, target);
  }

  public ParentOnboardingMainView_ViewBinding(final ParentOnboardingMainView target, View source) {
    this.target = target;

    View view;
    target.mUserIntroTitle = Utils.findRequiredViewAsType(source, R.id.user_intro_title, "field 'mUserIntroTitle'", FontTextView.class);
    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", RelativeLayout.class);
    // Views that have a handler are found untyped first and then cast, so the failure text names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.born_kid_card, "field 'mBornKidCard' and method 'onClick'");
    target.mBornKidCard = Utils.castView(view, R.id.born_kid_card, "field 'mBornKidCard'", CardView.class);
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.expecting_kid_card, "field 'mExpectedKidCard' and method 'onExpectedClick'");
    target.mExpectedKidCard = Utils.castView(view, R.id.expecting_kid_card, "field 'mExpectedKidCard'", CardView.class);
    view2131362085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpectedClick();
      }
    });
    target.mBornDadMomContainer = Utils.findRequiredViewAsType(source, R.id.born_dad_mom_container, "field 'mBornDadMomContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.is_doctor, "field 'mDoctorCheckBox' and method 'onCheckBoxClicked'");
    target.mDoctorCheckBox = Utils.castView(view, R.id.is_doctor, "field 'mDoctorCheckBox'", FontTextView.class);
    view2131362236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckBoxClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'mNextButton' and method 'onCardClick'");
    target.mNextButton = Utils.castView(view, R.id.fab, "field 'mNextButton'", FloatingActionButton.class);
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view; the other three call methods that take no
        // arguments.
        target.onCardClick(p0);
      }
    });
    target.mExpectedDamMomContainer = Utils.findRequiredViewAsType(source, R.id.expected_dad_mom_container, "field 'mExpectedDamMomContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ParentOnboardingMainView target = this.target;
    // Calling unbind twice throws here rather than failing on the already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIntroTitle = null;
    target.mCardContainer = null;
    target.mBornKidCard = null;
    target.mExpectedKidCard = null;
    target.mBornDadMomContainer = null;
    target.mDoctorCheckBox = null;
    target.mNextButton = null;
    target.mExpectedDamMomContainer = null;

    view2131361906.setOnClickListener(null);
    view2131361906 = null;
    view2131362085.setOnClickListener(null);
    view2131362085 = null;
    view2131362236.setOnClickListener(null);
    view2131362236 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
  }
}
