/*
 * Binds ContestWinnerFragment's recycler view and empty view from the given layout by id; unbind
 * clears both fields and the target, and it throws IllegalStateException if called again.
 */
package com.melvidor.care.view.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;

public class ContestWinnerFragment_ViewBinding implements Unbinder {
  private ContestWinnerFragment target;

  public ContestWinnerFragment_ViewBinding(ContestWinnerFragment target, View source) {
    this.target = target;

    // The lookup is required, so the layout must contain winner_list of type EmptyRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.winner_list, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ContestWinnerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
