/*
 * Fills the image-message holder's view fields and its pixel width and height from the item view,
 * after the superclass constructor has bound the date divider stub on the same holder. unbind
 * clears the view fields and then hands off to the superclass, so one unbind call releases the
 * whole chain.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ChatMessageListAdapter$ConvImageMessageViewHolder_ViewBinding extends ChatMessageListAdapter$DateDividerViewHolder_ViewBinding {
  private ChatMessageListAdapter.ConvImageMessageViewHolder target;

  public ChatMessageListAdapter$ConvImageMessageViewHolder_ViewBinding(ChatMessageListAdapter.ConvImageMessageViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the quoted field.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mImageProgressView = Utils.findRequiredViewAsType(source, R.id.image_progressbar, "field 'mImageProgressView'", ProgressBar.class);
    target.mTimeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp_text_view, "field 'mTimeStamp'", FontTextView.class);
    target.bubble = Utils.findRequiredViewAsType(source, R.id.bubble, "field 'bubble'", RelativeLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Dimensions are read as whole pixels from the view's own resources; these ints stay set after
    // unbind.
    target.imageWidth = res.getDimensionPixelSize(R.dimen.image_message_width);
    target.imageHeight = res.getDimensionPixelSize(R.dimen.image_message_height);
  }

  @Override
  public void unbind() {
    ChatMessageListAdapter.ConvImageMessageViewHolder target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mImageProgressView = null;
    target.mTimeStamp = null;
    target.bubble = null;

    super.unbind();
  }
}
