/*
 * Binds the date divider ViewStub that both message holders share; the two subclass bindings call
 * this constructor first and this unbind last.
 */
package com.melvidor.care.adapter;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class ChatMessageListAdapter$DateDividerViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.DateDividerViewHolder target;

  public ChatMessageListAdapter$DateDividerViewHolder_ViewBinding(ChatMessageListAdapter.DateDividerViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks date_divider_stub, so every layout behind a message holder must
    // contain one.
    target.mDateDividerViewStub = Utils.findRequiredViewAsType(source, R.id.date_divider_stub, "field 'mDateDividerViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    ChatMessageListAdapter.DateDividerViewHolder target = this.target;
    // Clearing target before the field makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateDividerViewStub = null;
  }
}
