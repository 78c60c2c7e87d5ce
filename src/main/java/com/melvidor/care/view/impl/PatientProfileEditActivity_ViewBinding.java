/*
 * Binds the profile edit screen's views, by resource id, into fields of the activity. It also
 * attaches click listeners that pass taps to the activity's handler methods, and reads a colour,
 * two pixel sizes and two error strings from resources. The constructor does every lookup at once,
 * so the activity's layout must already be in place when it runs. unbind() reverses the work: it
 * clears the view fields and removes the listeners from the five clickable views that this binding
 * keeps. It may be called only once.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class PatientProfileEditActivity_ViewBinding implements Unbinder {
  private PatientProfileEditActivity target;

  /**
   * Raw references to the five clickable views. unbind() uses them to remove listeners after the
   * target's fields have been nulled. mGirlView and mBoyView both lead to onGenderClick.
   */
  private View mKidInfoOptionView;
  private View mProfilePicView;
  private View mDateOfBirthView;
  private View mGirlView;
  private View mBoyView;

  public PatientProfileEditActivity_ViewBinding(PatientProfileEditActivity target) {
    // The decor view is the root of the whole window, so the lookups below search the full
    // activity hierarchy. If setContentView has not run yet, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public PatientProfileEditActivity_ViewBinding(final PatientProfileEditActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView throws when the id is absent; the quoted description is used only in that
    // error message. The view is stored twice: cast into the target field, and as a plain View
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.kid_info_option, "field 'mKidInfoOption' and method 'onRadioButtonClick'");
    target.mKidInfoOption = Utils.castView(view, R.id.kid_info_option, "field 'mKidInfoOption'", FontTextView.class);
    mKidInfoOptionView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one is re-enabled, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on so the handler can tell which option was clicked.
        target.onRadioButtonClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.kid_profile_pic, "field 'mProfilePic' and method 'onProfilePicClick'");
    target.mProfilePic = Utils.castView(view, R.id.kid_profile_pic, "field 'mProfilePic'", ImageView.class);
    mProfilePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onProfilePicClick();
      }
    });
    target.mNameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'mNameContainer'", TextInputLayout.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameTextView'", FontEditTextView.class);
    view = Utils.findRequiredView(source, R.id.dateOfBirth, "field 'mDateOfBirthTextView' and method 'onDateOfBirthClick'");
    target.mDateOfBirthTextView = Utils.castView(view, R.id.dateOfBirth, "field 'mDateOfBirthTextView'", FontEditTextView.class);
    mDateOfBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateOfBirthClick();
      }
    });
    target.mDateContainer = Utils.findRequiredViewAsType(source, R.id.date_of_birth_container, "field 'mDateContainer'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.gender_girl_image, "field 'mGirl' and method 'onGenderClick'");
    target.mGirl = Utils.castView(view, R.id.gender_girl_image, "field 'mGirl'", ImageView.class);
    mGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both gender images share this handler, so onGenderClick must use the passed view to tell
        // the girl choice from the boy choice.
        target.onGenderClick(clicked);
      }
    });
    target.mExpectedProfilePic = Utils.findRequiredViewAsType(source, R.id.expected_profile_pic, "field 'mExpectedProfilePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.gender_boy_image, "field 'mBoy' and method 'onGenderClick'");
    target.mBoy = Utils.castView(view, R.id.gender_boy_image, "field 'mBoy'", ImageView.class);
    mBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGenderClick(clicked);
      }
    });
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.profile_edit_container, "field 'mContainer'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mGenderContainer = Utils.findRequiredViewAsType(source, R.id.gender_container, "field 'mGenderContainer'", LinearLayout.class);

    // The colour, sizes and strings are resolved once, from the source view's context, at bind
    // time. They are plain values rather than view references, so unbind() leaves them set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mAccentColor = ContextCompat.getColor(context, R.color.accent);
    target.mBorderWidth = res.getDimensionPixelSize(R.dimen.profilePicBorderWidth);
    target.mProfilePicSize = res.getDimensionPixelSize(R.dimen.profileUser);
    target.mErrorNameString = res.getString(R.string.error_name_blank);
    target.mErrorDobString = res.getString(R.string.error_dob_blank);
  }

  @Override
  public void unbind() {
    PatientProfileEditActivity target = this.target;
    // target is cleared before anything else, so a second unbind() fails here with
    // IllegalStateException instead of touching fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mKidInfoOption = null;
    target.mProfilePic = null;
    target.mNameContainer = null;
    target.mNameTextView = null;
    target.mDateOfBirthTextView = null;
    target.mDateContainer = null;
    target.mGirl = null;
    target.mExpectedProfilePic = null;
    target.mBoy = null;
    target.mContainer = null;
    target.mProgressBar = null;
    target.mGenderContainer = null;

    // Listeners are removed through the kept View references because the target's fields are
    // already null at this point.
    mKidInfoOptionView.setOnClickListener(null);
    mKidInfoOptionView = null;
    mProfilePicView.setOnClickListener(null);
    mProfilePicView = null;
    mDateOfBirthView.setOnClickListener(null);
    mDateOfBirthView = null;
    mGirlView.setOnClickListener(null);
    mGirlView = null;
    mBoyView.setOnClickListener(null);
    mBoyView = null;
  }
}
