/*
 * Binds the views and the spacing dimension of VaccinesListActivity. The constructor looks up each
 * required view by id under the given root and writes it into the activity's package-private
 * fields, and unbind clears them again. Utils.findRequiredViewAsType fails when a view is missing
 * or has the wrong type, and names the field in its message.
 */
package com.melvidor.care.view.impl;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class VaccinesListActivity_ViewBinding implements Unbinder {
  private VaccinesListActivity target;

  public VaccinesListActivity_ViewBinding(VaccinesListActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public VaccinesListActivity_ViewBinding(VaccinesListActivity target, View source) {
    this.target = target;

    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
    target.mVaccinesRecyclerView = Utils.findRequiredViewAsType(source, R.id.vaccines_list, "field 'mVaccinesRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTimelineRecyclerView = Utils.findRequiredViewAsType(source, R.id.timeline, "field 'mTimelineRecyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainLayout'", CoordinatorLayout.class);
    target.mSpacingInPixels = source.getContext().getResources().getDimensionPixelSize(R.dimen.vaccine_list_spacing);
  }

  @Override
  public void unbind() {
    VaccinesListActivity target = this.target;
    // unbind works only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mSpacingInPixels is a primitive and keeps its value after unbinding.
    target.mToolbarView = null;
    target.mVaccinesRecyclerView = null;
    target.mProgressBar = null;
    target.mTimelineRecyclerView = null;
    target.toolbarTitle = null;
    target.mainLayout = null;
  }
}
