/*
 * Generated ButterKnife binder that looks up SavedItemsActivity's toolbar, title, pager, tabs,
 * progress bar and root layout and stores them in its fields; unbind nulls them and can run only
 * once.
 */
package com.melvidor.care.view.impl;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class SavedItemsActivity_ViewBinding implements Unbinder {
    private SavedItemsActivity target;

    /**
     * Uses the window's decor view as the search root, so it must run after setContentView, as
     * onCreate does before ButterKnife.bind.
     */
    public SavedItemsActivity_ViewBinding(SavedItemsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SavedItemsActivity_ViewBinding(SavedItemsActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout, so activity_saved_items must
        // contain all six views.
        target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'",
                CoordinatorLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mToolbarNew = Utils.findRequiredViewAsType(source, R.id.toolbarNew, "field 'mToolbarNew'", Toolbar.class);
        target.toolbarTitleNew = Utils.findRequiredViewAsType(source, R.id.title_toolbarNew, "field 'toolbarTitleNew'",
                FontTextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        SavedItemsActivity target = this.target;
        // Throws on a second call, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainContent = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mToolbarNew = null;
        target.toolbarTitleNew = null;
        target.mProgressBar = null;
    }
}
