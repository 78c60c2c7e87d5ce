/*
 * Binds the preview activity's views, theme colours and join click handlers with ButterKnife, and
 * clears them again in unbind. The constructor looks up each required view in the source view,
 * casts it to the field's type, and reads both colours from the source's context. The join button
 * and its surrounding layout each get a listener that calls onJoinContestClick, and both views are
 * kept in fields so unbind can remove those listeners.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class ContestPreviewActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind throws IllegalStateException.
   */
  private ContestPreviewActivity target;

  /**
   * Kept only so unbind can remove the join button's click listener.
   */
  private View view2131361921;

  private View view2131362240;

  public ContestPreviewActivity_ViewBinding(ContestPreviewActivity target) {
    // The one-argument form searches the window's decor view, so setContentView must run before
    // binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public ContestPreviewActivity_ViewBinding(final ContestPreviewActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.mContestLayout = Utils.findRequiredViewAsType(source, R.id.contest_preview_layout, "field 'mContestLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mFeatureImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mFeatureImage'", ImageView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_join_contest, "field 'mJoinedContestButton' and method 'onJoinContestClick'");
    target.mJoinedContestButton = Utils.castView(view, R.id.btn_join_contest, "field 'mJoinedContestButton'", Button.class);
    view2131361921 = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps does not call
    // onJoinContestClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinContestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.join_contest_layout, "field 'mJoinContestLayout' and method 'onJoinContestClick'");
    target.mJoinContestLayout = Utils.castView(view, R.id.join_contest_layout, "field 'mJoinContestLayout'", FrameLayout.class);
    view2131362240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinContestClick();
      }
    });
    target.mScrimView = Utils.findRequiredView(source, R.id.scrim_view, "field 'mScrimView'");

    Context context = source.getContext();
    // Colours are resolved once, at bind time, from the source view's context.
    target.mPrimaryColor = ContextCompat.getColor(context, R.color.primary);
    target.mPrimaryDarkColor = ContextCompat.getColor(context, R.color.primary_dark);
  }

  @Override
  public void unbind() {
    ContestPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so a repeat call fails at the check above.
    this.target = null;

    target.mContestLayout = null;
    target.mAppBarLayout = null;
    target.mFeatureImage = null;
    target.mToolBar = null;
    target.mCollapsingToolbarLayout = null;
    target.mJoinedContestButton = null;
    target.mJoinContestLayout = null;
    target.mScrimView = null;

    view2131361921.setOnClickListener(null);
    view2131361921 = null;
    view2131362240.setOnClickListener(null);
    view2131362240 = null;
  }
}
