/*
 * Connects the comment row's views to a CommentListItemViewHolder and later releases them. The
 * constructor looks up each required view by id in the inflated row and stores it in the matching
 * holder field, then reads the author picture size from resources. unbind nulls every view field
 * and drops its own holder reference, so it can succeed only once per binding.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class CommentListAdapter$CommentListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a second unbind call is detected.
   */
  private CommentListAdapter.CommentListItemViewHolder target;

  @UiThread
  public CommentListAdapter$CommentListItemViewHolder_ViewBinding(CommentListAdapter.CommentListItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the row layout lacks that id or
    // the view has another type, so the layout must contain all eleven views.
    target.authorPic = Utils.findRequiredViewAsType(source, R.id.author_pic, "field 'authorPic'", ImageView.class);
    target.relativeTime = Utils.findRequiredViewAsType(source, R.id.comment_relative_time, "field 'relativeTime'", FontTextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", FontTextView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", FontTextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FontTextView.class);
    target.editBody = Utils.findRequiredViewAsType(source, R.id.edit_body, "field 'editBody'", FontEditTextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", FontTextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", RelativeLayout.class);
    // The dimension is read through the row's own context; getDimensionPixelSize returns whole
    // pixels, and the value stays on the holder after unbind because it is a primitive.
    Context context = source.getContext();
    target.authorPicSize = context.getResources().getDimensionPixelSize(
      R.dimen.authorPicSize);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.CommentListItemViewHolder target = this.target;
    // Calling unbind twice throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the row's views reachable.
    target.authorPic = null;
    target.relativeTime = null;
    target.author = null;
    target.bio = null;
    target.body = null;
    target.editBody = null;
    target.like = null;
    target.edit = null;
    target.delete = null;
    target.submit = null;
    target.mCancel = null;
  }
}
