/*
 * Wires a ContestViewHolder to its inflated item view. The constructor first lets the
 * PromoViewHolder binding fill the parent's fields. It then looks up each contest view by id,
 * casts it to its declared type, and reads two dimensions from resources in pixels. unbind
 * reverses this: it nulls the subclass fields and then delegates to super.unbind. It works only
 * once, because it clears the stored target and throws if called again.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ContestViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
  /**
   * Held only so unbind can reach the holder; it becomes null once unbound, which is what the
   * second-call guard checks.
   */
  private ContestViewHolder target;

  public ContestViewHolder_ViewBinding(ContestViewHolder target, View source) {
    // Runs the parent binding first so fields declared in PromoViewHolder are set before the
    // contest fields; both sets of lookups search the same source view.
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view is not of the given class, so a layout missing any of these ids cannot be bound.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.contestCard = Utils.findRequiredViewAsType(source, R.id.contest_card, "field 'contestCard'", CardView.class);
    target.mParticipantText = Utils.findRequiredViewAsType(source, R.id.participants_text, "field 'mParticipantText'", FontTextView.class);
    target.totalViews = Utils.findRequiredViewAsType(source, R.id.views_count, "field 'totalViews'", FontTextView.class);
    target.authorPic = Utils.findRequiredViewAsType(source, R.id.author_pic, "field 'authorPic'", ImageView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadge'", ImageView.class);
    target.submissionRelativeTime = Utils.findRequiredViewAsType(source, R.id.submission_relative_time, "field 'submissionRelativeTime'", FontTextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", FontTextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", FontTextView.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio, "field 'bio'", FontTextView.class);
    target.submissionLayout = Utils.findRequiredViewAsType(source, R.id.submission_layout, "field 'submissionLayout'", RelativeLayout.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", FontTextView.class);
    target.submissionAttachment = Utils.findRequiredViewAsType(source, R.id.submission_attachment, "field 'submissionAttachment'", FontTextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    target.mContestStatus = Utils.findRequiredViewAsType(source, R.id.contest_status, "field 'mContestStatus'", FontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension resource to whole pixels for the current
    // display density, rounding so that a nonzero size is at least one pixel.
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
    target.articleImageHeight = res.getDimensionPixelSize(R.dimen.newsfeed_article_image_height);
  }

  @Override
  public void unbind() {
    ContestViewHolder target = this.target;
    // Guards against a second unbind; target was set in the constructor and is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.contestCard = null;
    target.mParticipantText = null;
    target.totalViews = null;
    target.authorPic = null;
    target.mBadge = null;
    target.submissionRelativeTime = null;
    target.share = null;
    target.author = null;
    target.bio = null;
    target.submissionLayout = null;
    target.body = null;
    target.submissionAttachment = null;
    target.like = null;
    target.mContestStatus = null;

    // Parent fields are cleared last, after this class has released its own, the reverse of the
    // constructor's parent-first order.
    super.unbind();
  }
}
