/*
 * Attaches a ParentOnboardingBornView to the views it contains. Each required child is looked up
 * under source and stored in the view's fields. Seven clickable children get debouncing listeners
 * that forward to onDateOfBirthClick, onEditClick, onGenderClick or onSubmit. Each clicked child
 * is also kept in a field so unbind can detach its listener. A required lookup fails when its id
 * is missing, so the layout must contain every id used here.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class ParentOnboardingBornView_ViewBinding implements Unbinder {
  private ParentOnboardingBornView target;

  private View view2131361894;

  private View view2131362247;

  private View view2131362242;

  private View view2131361920;

  private View view2131361885;

  private View view2131362248;

  private View view2131362243;

  /**
   * Uses the view itself as both target and source, so its own children are searched.
   */
  public ParentOnboardingBornView_ViewBinding(ParentOnboardingBornView target) {
    this(target, target);
  }

  public ParentOnboardingBornView_ViewBinding(final ParentOnboardingBornView target, View source) {
    this.target = target;

    View view;
    target.mIntroTitle = Utils.findRequiredViewAsType(source, R.id.intro_title, "field 'mIntroTitle'", FontTextView.class);
    target.mIntroBody = Utils.findRequiredViewAsType(source, R.id.intro_body, "field 'mIntroBody'", FontTextView.class);
    target.mBabyName = Utils.findRequiredViewAsType(source, R.id.baby_name, "field 'mBabyName'", FontEditTextView.class);
    // The birth date field is one of two views wired to onDateOfBirthClick; the other,
    // baby_birthday_view, is looked up only for its click.
    view = Utils.findRequiredView(source, R.id.birthday, "field 'mBirthDay' and method 'onDateOfBirthClick'");
    target.mBirthDay = Utils.castView(view, R.id.birthday, "field 'mBirthDay'", FontEditTextView.class);
    view2131361894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateOfBirthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.kid_male_edit_button, "field 'mKidMaleEditButton' and method 'onEditClick'");
    target.mKidMaleEditButton = Utils.castView(view, R.id.kid_male_edit_button, "field 'mKidMaleEditButton'", ImageView.class);
    view2131362247 = view;
    // Both edit buttons pass the clicked view on, and onEditClick tells male from female by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kid_female_edit_button, "field 'mKidFemaleEditButton' and method 'onEditClick'");
    target.mKidFemaleEditButton = Utils.castView(view, R.id.kid_female_edit_button, "field 'mKidFemaleEditButton'", ImageView.class);
    view2131362242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditClick(v);
      }
    });
    target.mKidFemaleView = Utils.findRequiredViewAsType(source, R.id.kid_female_view, "field 'mKidFemaleView'", RelativeLayout.class);
    target.mKidMaleView = Utils.findRequiredViewAsType(source, R.id.kid_male_view, "field 'mKidMaleView'", RelativeLayout.class);
    target.mDividerText = Utils.findRequiredViewAsType(source, R.id.divider_text, "field 'mDividerText'", FontTextView.class);
    // The get-started button is stored and also forwards its clicks, with the view, to onSubmit.
    view = Utils.findRequiredView(source, R.id.btn_get_started, "field 'mGetStarted' and method 'onSubmit'");
    target.mGetStarted = Utils.castView(view, R.id.btn_get_started, "field 'mGetStarted'", Button.class);
    view2131361920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit(v);
      }
    });
    target.mKidInfoText = Utils.findRequiredViewAsType(source, R.id.kid_info_text, "field 'mKidInfoText'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.baby_birthday_view, "method 'onDateOfBirthClick'");
    view2131361885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateOfBirthClick();
      }
    });
    // The gender images are not stored in fields; they are looked up only to forward clicks, with
    // the view, to onGenderClick.
    view = Utils.findRequiredView(source, R.id.kid_male_image, "method 'onGenderClick'");
    view2131362248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenderClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kid_female_image, "method 'onGenderClick'");
    view2131362243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGenderClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ParentOnboardingBornView target = this.target;
    // target is cleared first, so a second unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any handler on the view that runs after unbind sees these fields as null.
    target.mIntroTitle = null;
    target.mIntroBody = null;
    target.mBabyName = null;
    target.mBirthDay = null;
    target.mKidMaleEditButton = null;
    target.mKidFemaleEditButton = null;
    target.mKidFemaleView = null;
    target.mKidMaleView = null;
    target.mDividerText = null;
    target.mGetStarted = null;
    target.mKidInfoText = null;

    // Each kept child loses its listener, so later clicks no longer reach the released target.
    view2131361894.setOnClickListener(null);
    view2131361894 = null;
    view2131362247.setOnClickListener(null);
    view2131362247 = null;
    view2131362242.setOnClickListener(null);
    view2131362242 = null;
    view2131361920.setOnClickListener(null);
    view2131361920 = null;
    view2131361885.setOnClickListener(null);
    view2131361885 = null;
    view2131362248.setOnClickListener(null);
    view2131362248 = null;
    view2131362243.setOnClickListener(null);
    view2131362243 = null;
  }
}
