/*
 * Fills AnswerView's annotated fields and later clears them. The constructor finds each child by
 * id inside the source view, casts it to the declared type and reads the picture size in pixels;
 * unbind then releases the view references. Every lookup is required, so a layout lacking one of
 * these ids fails at bind time instead of leaving a null field.
 */
package com.melvidor.care.util.toolbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class AnswerView_ViewBinding implements Unbinder {
  private AnswerView target;

  public AnswerView_ViewBinding(AnswerView target) {
    // The single-argument form searches the target's own view hierarchy.
    this(target, target);
  }

  public AnswerView_ViewBinding(AnswerView target, View source) {
    this.target = target;

    target.authorPic = Utils.findRequiredViewAsType(source, R.id.author_pic, "field 'authorPic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.answerRelativeTime = Utils.findRequiredViewAsType(source, R.id.answer_relative_time, "field 'answerRelativeTime'", FontTextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", FontTextView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", FontTextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FontTextView.class);
    target.answerAttachment = Utils.findRequiredViewAsType(source, R.id.answer_attachment, "field 'answerAttachment'", FontTextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension into a whole number of pixels.
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
  }

  @Override
  public void unbind() {
    AnswerView target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorPic = null;
    target.mBadge = null;
    target.answerRelativeTime = null;
    target.author = null;
    target.bio = null;
    target.body = null;
    // authorPicSize is an int and keeps its value after unbinding.
    target.answerAttachment = null;
  }
}
