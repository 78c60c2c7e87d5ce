/*
 * Fills a SubmissionViewHolder's view fields and three pixel sizes from the inflated row and its
 * resources, and unbind releases the views again. The row layout must contain every listed ID,
 * because each lookup is required. unbind clears target first, so a repeated call throws instead
 * of running twice. It nulls only the seventeen view fields; the int sizes stay, since they hold
 * no reference to the view tree.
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
import com.melvidor.care.widget.FontTextView;

public class SubmissionsListAdapter$SubmissionViewHolder_ViewBinding implements Unbinder {
  private SubmissionsListAdapter.SubmissionViewHolder target;

  public SubmissionsListAdapter$SubmissionViewHolder_ViewBinding(SubmissionsListAdapter.SubmissionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts: a missing ID or a view of another class throws,
    // naming the field from the quoted description.
    target.authorPic = Utils.findRequiredViewAsType(source, R.id.author_pic, "field 'authorPic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.relativeTime = Utils.findRequiredViewAsType(source, R.id.submission_relative_time, "field 'relativeTime'", FontTextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", FontTextView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", FontTextView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FontTextView.class);
    target.submissionImage = Utils.findRequiredViewAsType(source, R.id.submission_image, "field 'submissionImage'", ImageView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", FontTextView.class);
    target.linkPreview = Utils.findRequiredViewAsType(source, R.id.link_preview, "field 'linkPreview'", RelativeLayout.class);
    target.linkHostname = Utils.findRequiredViewAsType(source, R.id.link_hostname, "field 'linkHostname'", FontTextView.class);
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.link_title, "field 'linkTitle'", FontTextView.class);
    target.linkDescription = Utils.findRequiredViewAsType(source, R.id.link_description, "field 'linkDescription'", FontTextView.class);
    target.linkImage = Utils.findRequiredViewAsType(source, R.id.link_image, "field 'linkImage'", ImageView.class);
    target.playImage = Utils.findRequiredViewAsType(source, R.id.play_image, "field 'playImage'", ImageView.class);
    target.link_frame = Utils.findRequiredViewAsType(source, R.id.link_frame, "field 'link_frame'", RelativeLayout.class);
    // overlay is declared as a plain View, so findRequiredView returns it without any type cast.
    target.overlay = Utils.findRequiredView(source, R.id.overlay_view, "field 'overlay'");
    // The dimensions come from the row's own Context, so they follow that context's resources and
    // display density.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns each dimen into a whole pixel count, and bindData uses these as
    // requested image sizes, authorPicSize for both sides of the profile picture.
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
    target.linkImageSize = res.getDimensionPixelSize(R.dimen.link_image_dimension);
    target.answerImageHeight = res.getDimensionPixelSize(R.dimen.answer_image_height);
  }

  @Override
  public void unbind() {
    SubmissionsListAdapter.SubmissionViewHolder target = this.target;
    // Copying to a local first lets the null check and the clearing of this.target happen before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorPic = null;
    target.mBadge = null;
    target.relativeTime = null;
    target.author = null;
    target.bio = null;
    target.body = null;
    target.submissionImage = null;
    target.like = null;
    target.edit = null;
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
