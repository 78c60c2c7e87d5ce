/*
 * Fills a TimelineAdapter.ViewHolder's two text views from its row by ID, and unbind nulls them
 * again; a second unbind throws because target is already null.
 */
package com.melvidor.care.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class TimelineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimelineAdapter.ViewHolder target;

  public TimelineAdapter$ViewHolder_ViewBinding(TimelineAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the row lacks the ID or the view is not a FontTextView.
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberTV'", FontTextView.class);
    target.textTV = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTV'", FontTextView.class);
  }

  @Override
  public void unbind() {
    TimelineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTV = null;
    target.textTV = null;
  }
}
