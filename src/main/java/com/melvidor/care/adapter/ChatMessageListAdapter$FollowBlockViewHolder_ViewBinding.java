/*
 * Binds the follow and block text views of the follow/block row directly as an Unbinder, with no
 * date divider stub, and nulls them on unbind.
 */
package com.melvidor.care.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ChatMessageListAdapter$FollowBlockViewHolder_ViewBinding implements Unbinder {
  private ChatMessageListAdapter.FollowBlockViewHolder target;

  public ChatMessageListAdapter$FollowBlockViewHolder_ViewBinding(ChatMessageListAdapter.FollowBlockViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the inflated row or the constructor throws.
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mFollow'", FontTextView.class);
    target.mBlock = Utils.findRequiredViewAsType(source, R.id.block, "field 'mBlock'", FontTextView.class);
  }

  @Override
  public void unbind() {
    ChatMessageListAdapter.FollowBlockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat unbind fails at the null check.
    this.target = null;

    target.mFollow = null;
    target.mBlock = null;
  }
}
