/*
 * Binds PollViewHolder's eight poll views by resource id on top of the promo stub bound by
 * PromoViewHolder_ViewBinding, and clears them on unbind. The parent constructor runs first, so
 * the stub is bound before the poll fields. unbind nulls this class's fields and its own target,
 * then calls the parent unbind, which clears the stub and the parent's target. A missing or
 * mistyped view fails the constructor, and a second unbind throws because target is already null.
 */
package com.melvidor.care.viewholder;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class PollViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
  /**
   * Kept apart from the parent's target so each level's unbind can detect a repeated call by
   * itself.
   */
  private PollViewHolder target;

  public PollViewHolder_ViewBinding(PollViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mPollTitle = Utils.findRequiredViewAsType(source, R.id.poll_title, "field 'mPollTitle'", FontTextView.class);
    target.mAnswerBody = Utils.findRequiredViewAsType(source, R.id.answer_body, "field 'mAnswerBody'", FontEditTextView.class);
    target.mAnswerBodyContainer = Utils.findRequiredViewAsType(source, R.id.answer_body_container, "field 'mAnswerBodyContainer'", TextInputLayout.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", FontTextView.class);
    target.mFeatureImageView = Utils.findRequiredViewAsType(source, R.id.feature_image, "field 'mFeatureImageView'", ImageView.class);
    target.mOptionList = Utils.findRequiredViewAsType(source, R.id.list_option, "field 'mOptionList'", LinearLayout.class);
    target.mCompletedText = Utils.findRequiredViewAsType(source, R.id.completed_text, "field 'mCompletedText'", LinearLayout.class);
    target.mResponsesExpiryTime = Utils.findRequiredViewAsType(source, R.id.responses_expiry_time, "field 'mResponsesExpiryTime'", FontTextView.class);
  }

  @Override
  public void unbind() {
    PollViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPollTitle = null;
    target.mAnswerBody = null;
    target.mAnswerBodyContainer = null;
    target.mSubmit = null;
    target.mFeatureImageView = null;
    target.mOptionList = null;
    target.mCompletedText = null;
    target.mResponsesExpiryTime = null;

    super.unbind();
  }
}
