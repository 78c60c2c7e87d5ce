/*
 * Wires the activity's annotated fields to its layout and resources, and hooks the profile
 * picture's click to onProfilePicClick. The single-argument constructor uses the window's decor
 * view as the search root. Required lookups fail when a view is absent or of the wrong type.
 * Unbind clears the view fields and the click listener, and allows only one call.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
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

public class UserProfileEditActivity_ViewBinding implements Unbinder {
  private UserProfileEditActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131362429;

  public UserProfileEditActivity_ViewBinding(UserProfileEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileEditActivity_ViewBinding(final UserProfileEditActivity target, View source) {
    this.target = target;

    View view;
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mtoolbar'", Toolbar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", FontEditTextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", FontEditTextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", FontEditTextView.class);
    view = Utils.findRequiredView(source, R.id.profile_pic, "field 'mProfilePic' and method 'onProfilePicClick'");
    target.mProfilePic = Utils.castView(view, R.id.profile_pic, "field 'mProfilePic'", ImageView.class);
    view2131362429 = view;
    // The debouncing listener forwards clicks to onProfilePicClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfilePicClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mProfileLayout = Utils.findRequiredViewAsType(source, R.id.profile_layout, "field 'mProfileLayout'", LinearLayout.class);

    // Color, dimensions and strings are read once here, so values shown later come from the
    // configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mPinkColor = ContextCompat.getColor(context, R.color.melvidor_darker_pink);
    target.mBorderWidth = res.getDimensionPixelSize(R.dimen.profilePicBorderWidth);
    target.mProfilePicSize = res.getDimensionPixelSize(R.dimen.profileUserEdit);
    target.mErrorNameString = res.getString(R.string.error_name_blank);
    target.mErrorEmailString = res.getString(R.string.error_email_blank);
  }

  @Override
  public void unbind() {
    UserProfileEditActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtoolbar = null;
    target.mName = null;
    target.mMobile = null;
    target.mEmail = null;
    target.mProfilePic = null;
    target.mProgressBar = null;
    target.mProfileLayout = null;

    view2131362429.setOnClickListener(null);
    view2131362429 = null;
  }
}
