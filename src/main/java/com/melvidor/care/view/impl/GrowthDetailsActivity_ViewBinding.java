/*
 * Binds the toolbar, pager and tab views of GrowthDetailsActivity to its fields and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and each lookup
 * throws when the id is missing or the view has another type.
 */
package com.melvidor.care.view.impl;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class GrowthDetailsActivity_ViewBinding implements Unbinder {
  private GrowthDetailsActivity target;

  public GrowthDetailsActivity_ViewBinding(GrowthDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrowthDetailsActivity_ViewBinding(GrowthDetailsActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    GrowthDetailsActivity target = this.target;
    // A second unbind fails fast here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
