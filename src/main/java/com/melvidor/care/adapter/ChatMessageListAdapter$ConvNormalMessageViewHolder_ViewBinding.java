/*
 * Binds the normal-message holder's text, timestamp and container views from the item view after
 * the superclass binds the date divider stub; unbind nulls them and then calls the superclass
 * unbind.
 */
package com.melvidor.care.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ChatMessageListAdapter$ConvNormalMessageViewHolder_ViewBinding extends ChatMessageListAdapter$DateDividerViewHolder_ViewBinding {
  private ChatMessageListAdapter.ConvNormalMessageViewHolder target;

  public ChatMessageListAdapter$ConvNormalMessageViewHolder_ViewBinding(ChatMessageListAdapter.ConvNormalMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The timestamp id is also used by the image-message layouts, so both holder types bind the
    // same id.
    target.mMessageText = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'mMessageText'", FontTextView.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp_text_view, "field 'mTimeStamp'", FontTextView.class);
    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'messageContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatMessageListAdapter.ConvNormalMessageViewHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageText = null;
    target.mTimeStamp = null;
    target.messageContainer = null;

    // Runs last, so the stub field is cleared after this class's own fields.
    super.unbind();
  }
}
