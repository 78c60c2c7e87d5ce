/*
 * Binds the list screen's five view fields from a view tree and clears them on unbind. The
 * one-argument constructor searches the activity's window decor view. Every lookup is required and
 * throws if the id is missing or, for the typed lookups, the view has the wrong type. unbind nulls
 * the fields and may run only once; a second call throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;
import com.melvidor.care.widget.FontTextView;

public class NotificationsListActivity_ViewBinding implements Unbinder {
  private NotificationsListActivity target;

  public NotificationsListActivity_ViewBinding(NotificationsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationsListActivity_ViewBinding(NotificationsListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_list, "field 'mRecyclerView'", EmptyRecyclerView.class);
    // emptyView is looked up untyped, so any View with this id is accepted.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'toolbarTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    NotificationsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.emptyView = null;
    target.toolbarTitle = null;
  }
}
