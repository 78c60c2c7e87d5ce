/*
 * Connects FollowListActivity's bound view fields to the views in a layout and later clears them
 * again. The one-argument constructor searches the activity's window decor view. The two-argument
 * one looks up each id under the given source view and fails if a view is missing or has the wrong
 * type. unbind nulls every field it set and can run only once.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

public class FollowListActivity_ViewBinding implements Unbinder {
  private FollowListActivity target;

  public FollowListActivity_ViewBinding(FollowListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view has another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFollowListView = Utils.findRequiredViewAsType(source, R.id.follow_list_view, "field 'mFollowListView'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.follow_list, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    FollowListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFollowListView = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.toolbarTitle = null;
  }
}
