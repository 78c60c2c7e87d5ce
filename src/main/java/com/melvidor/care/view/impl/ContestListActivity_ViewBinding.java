/*
 * Binds ContestListActivity's toolbar, progress bar, contest list and toolbar title to its fields
 * by id, and clears them in unbind. Built from the activity alone, it searches the window's decor
 * view, so setContentView must have run first.
 */
package com.melvidor.care.view.impl;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ContestListActivity_ViewBinding implements Unbinder {
  private ContestListActivity target;

  public ContestListActivity_ViewBinding(ContestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContestListActivity_ViewBinding(ContestListActivity target, View source) {
    this.target = target;

    // Each lookup throws and names the field when the id is missing or the view is not of the
    // given type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mContestList = Utils.findRequiredViewAsType(source, R.id.contest_list, "field 'mContestList'", RecyclerView.class);
    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.title_toolbar, "field 'mTitleToolbar'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ContestListActivity target = this.target;
    // Throws on a repeat call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
    target.mContestList = null;
    target.mTitleToolbar = null;
  }
}
