/*
 * Fills the suggestion row holder's horizontal list and title from its inflated row, failing in
 * the constructor if either id is missing or has the wrong type. Unbind nulls both fields and can
 * be called only once per instance.
 */
package com.melvidor.care.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class AnswersListAdapter$SuggestionViewHolder_ViewBinding implements Unbinder {
  private AnswersListAdapter.SuggestionViewHolder target;

  public AnswersListAdapter$SuggestionViewHolder_ViewBinding(AnswersListAdapter.SuggestionViewHolder target,
      View source) {
    this.target = target;

    target.mSuggestedListView = Utils.findRequiredViewAsType(source, R.id.suggested_items_list, "field 'mSuggestedListView'", RecyclerView.class);
    target.mSuggestedItemTitle = Utils.findRequiredViewAsType(source, R.id.suggested_item_title, "field 'mSuggestedItemTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    AnswersListAdapter.SuggestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSuggestedListView = null;
    target.mSuggestedItemTitle = null;
  }
}
