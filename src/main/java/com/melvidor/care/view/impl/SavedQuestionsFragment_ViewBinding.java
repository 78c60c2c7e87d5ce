/*
 * Binds SavedQuestionsFragment's two views from the given root, and findRequired* fails when an id
 * is missing. unbind sets target and both fields to null, so a second unbind throws
 * IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.EmptyRecyclerView;

public class SavedQuestionsFragment_ViewBinding implements Unbinder {
  private SavedQuestionsFragment target;

  public SavedQuestionsFragment_ViewBinding(SavedQuestionsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.saved_articles_list, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    SavedQuestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
  }
}
