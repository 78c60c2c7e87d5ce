/*
 * Wires a KidsOnboardingView to its children. It looks up each required child by id, casts it to
 * the field's type, attaches debounced click listeners that call the view's handler methods, and
 * reads the colour and dimension fields from resources. The clickable views are kept so that
 * unbind can detach their listeners and clear the view's fields. unbind may run once; a second
 * call throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class KidsOnboardingView_ViewBinding implements Unbinder {
  private KidsOnboardingView target;

  private View babyPictureView;

  private View momView;

  private View dadView;

  private View getStartedView;

  /**
   * Uses the view itself as the search root, because the bound children live inside its own
   * hierarchy.
   */
  public KidsOnboardingView_ViewBinding(KidsOnboardingView target) {
    this(target, target);
  }

  public KidsOnboardingView_ViewBinding(final KidsOnboardingView target, View source) {
    this.target = target;

    // Reused for each clickable child so it can be cast into the target field and also kept for
    // unbind.
    View view;
    target.intro = Utils.findRequiredViewAsType(source, R.id.intro, "field 'intro'", TextView.class);
    target.relationshipInfo = Utils.findRequiredViewAsType(source, R.id.relationship_info, "field 'relationshipInfo'", TextView.class);
    // The description string names which field and method needed this id, and it appears in the
    // failure raised when the child is missing.
    view = Utils.findRequiredView(source, R.id.baby_picture, "field 'mCameraImageView' and method 'onCameraClick'");
    target.mCameraImageView = Utils.castView(view, R.id.baby_picture, "field 'mCameraImageView'", ImageView.class);
    babyPictureView = view;
    // The debounced listener ignores a rapid repeat tap. It passes the clicked view on so
    // onCameraClick can forward it to the host's listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClick(p0);
      }
    });
    // Mom and dad both call onClickMomDad, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.mom, "field 'mMom' and method 'onClickMomDad'");
    target.mMom = Utils.castView(view, R.id.mom, "field 'mMom'", RadioButton.class);
    momView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMomDad(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dad, "field 'mDad' and method 'onClickMomDad'");
    target.mDad = Utils.castView(view, R.id.dad, "field 'mDad'", RadioButton.class);
    dadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMomDad(p0);
      }
    });
    // The get-started button has no field; it is looked up only to attach the onSubmit listener
    // and is kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btn_get_started, "method 'onSubmit'");
    getStartedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resources are read from the source's context, and getDimensionPixelSize turns the dimensions
    // into whole pixels.
    target.mPinkColor = ContextCompat.getColor(context, R.color.melvidor_darker_pink);
    target.mBorderWidth = res.getDimensionPixelSize(R.dimen.profilePicBorderWidth);
    target.mProfilePicSize = res.getDimensionPixelSize(R.dimen.onboardingProfilePicSize);
  }

  @Override
  public void unbind() {
    // Clearing target first makes any later unbind call throw, instead of running the clearing a
    // second time.
    KidsOnboardingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intro = null;
    target.relationshipInfo = null;
    target.mCameraImageView = null;
    target.mMom = null;
    target.mDad = null;

    // Removing the listeners drops the anonymous listeners' references to the target view.
    babyPictureView.setOnClickListener(null);
    babyPictureView = null;
    momView.setOnClickListener(null);
    momView = null;
    dadView.setOnClickListener(null);
    dadView = null;
    getStartedView.setOnClickListener(null);
    getStartedView = null;
  }
}
