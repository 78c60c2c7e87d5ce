/*
 * Binds ContestActivity's toolbar, pager, tabs, title and two bottom-bar views by id, and sends
 * clicks on both bottom-bar views to the same onBottomBarClicked handler. The constructor keeps
 * its own references to the two clickable views so that unbind can later detach their listeners.
 * unbind then nulls the activity's fields and those references. A second call to unbind throws.
 */
package com.melvidor.care.view.impl;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ContestActivity_ViewBinding implements Unbinder {
  private ContestActivity target;

  private View view2131361911;

  private View view2131361919;

  public ContestActivity_ViewBinding(ContestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners below capture it.
   */
  public ContestActivity_ViewBinding(final ContestActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    // One lookup serves both the field and the click handler: the view is found once, then cast to
    // FrameLayout. The description names both uses, so an error for a missing id mentions each.
    view = Utils.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBarView' and method 'onBottomBarClicked'");
    target.mBottomBarView = Utils.castView(view, R.id.bottom_bar, "field 'mBottomBarView'", FrameLayout.class);
    view2131361911 = view;
    // DebouncingOnClickListener drops taps that come too soon after a handled one, so a burst of
    // taps runs the handler once rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarClicked();
      }
    });
    // Tapping either the bar container or its button leads to the same handler.
    view = Utils.findRequiredView(source, R.id.btn_bottom_bar, "field 'mBottomBar' and method 'onBottomBarClicked'");
    target.mBottomBar = Utils.castView(view, R.id.btn_bottom_bar, "field 'mBottomBar'", Button.class);
    view2131361919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBottomBarClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.toolbarTitle = null;
    target.mBottomBarView = null;
    target.mBottomBar = null;

    // The listeners are removed as well as the fields cleared, since the anonymous listeners still
    // hold the activity.
    view2131361911.setOnClickListener(null);
    view2131361911 = null;
    view2131361919.setOnClickListener(null);
    view2131361919 = null;
  }
}
