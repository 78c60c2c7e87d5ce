/*
 * Fills MainActivity's toolbar, pager, tabs, drawer, navigation view, floating action button and
 * title fields from the given view, using the window's decor view by default. It sends fab clicks
 * to onFabClick and resolves a colour and two pixel sizes once, at bind time. Unbind nulls every
 * view field and detaches the fab listener through the stored view, while the colour and sizes
 * keep their values.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view2131362089;

    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the root that is searched, so the activity's layout must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
        view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
        target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
        view2131362089 = view;
        // Debounced so rapid repeat taps on the fab do not call onFabClick again before the
        // earlier click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClick();
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat resolves the colour for the running API level, and getDimensionPixelSize
        // converts both dimensions to whole pixels.
        target.mWhiteColor = ContextCompat.getColor(context, R.color.white);
        target.mBorderWidth = res.getDimensionPixelSize(R.dimen.header_profile_pic_border_width);
        target.mProfilePicSize = res.getDimensionPixelSize(R.dimen.docSize);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Calling unbind a second time throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarView = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mDrawerLayout = null;
        target.mNavigationView = null;
        target.mFab = null;
        target.toolbarTitle = null;

        // Detaching the listener drops its captured reference to the activity.
        view2131362089.setOnClickListener(null);
        view2131362089 = null;
    }
}
