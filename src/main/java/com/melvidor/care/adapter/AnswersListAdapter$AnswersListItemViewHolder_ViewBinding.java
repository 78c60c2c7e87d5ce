/*
 * Fills the answer row holder's view fields from its inflated row, and its two pixel sizes from
 * dimension resources, then clears the view fields again on unbind. The constructor needs a row
 * that contains every listed id. Unbind may be called only once per instance.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.AnswerView;
import com.melvidor.care.widget.FontTextView;

/**
 * Keeps the holder it filled so that unbind clears exactly that instance. When null, the field
 * also marks the binding as already cleared.
 */
public class AnswersListAdapter$AnswersListItemViewHolder_ViewBinding implements Unbinder {
  private AnswersListAdapter.AnswersListItemViewHolder target;

  /**
   * Each lookup fails at once if the id is missing from source or its view has another type, with
   * the quoted field name in the message. A layout change therefore shows up when the row is
   * created, not on first use.
   */
  public AnswersListAdapter$AnswersListItemViewHolder_ViewBinding(AnswersListAdapter.AnswersListItemViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLayout'", RelativeLayout.class);
    target.mAnswerVew = Utils.findRequiredViewAsType(source, R.id.answer_view, "field 'mAnswerVew'", AnswerView.class);
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", FontTextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", ImageView.class);
    target.linkPreview = Utils.findRequiredViewAsType(source, R.id.link_preview, "field 'linkPreview'", RelativeLayout.class);
    target.linkHostname = Utils.findRequiredViewAsType(source, R.id.link_hostname, "field 'linkHostname'", FontTextView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'linkTitle'", FontTextView.class);
    target.linkDescription = Utils.findRequiredViewAsType(source, R.id.link_description, "field 'linkDescription'", FontTextView.class);
    target.linkImage = Utils.findRequiredViewAsType(source, R.id.link_image, "field 'linkImage'", ImageView.class);
    target.playImage = Utils.findRequiredViewAsType(source, R.id.play_image, "field 'playImage'", ImageView.class);
    target.link_frame = Utils.findRequiredViewAsType(source, R.id.link_frame, "field 'link_frame'", RelativeLayout.class);
    // overlay is looked up without a type check because the holder declares it as a plain View.
    target.overlay = Utils.findRequiredView(source, R.id.overlay_view, "field 'overlay'");

    // Both sizes are read through the row's own context, and getDimensionPixelSize rounds them to
    // whole pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.linkImageSize = res.getDimensionPixelSize(R.dimen.link_image_dimension);
    target.answerImageHeight = res.getDimensionPixelSize(R.dimen.answer_image_height);
  }

  @Override
  public void unbind() {
    AnswersListAdapter.AnswersListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mAnswerVew = null;
    target.answerImage = null;
    target.like = null;
    target.edit = null;
    target.report = null;
    target.linkPreview = null;
    target.linkHostname = null;
    target.linkTitle = null;
    target.linkDescription = null;
    target.linkImage = null;
    target.playImage = null;
    target.link_frame = null;
    target.overlay = null;
  }
}
