/*
 * Binder for ShareViewHolder, layered on PromoViewHolder_ViewBinding. After the parent fills the
 * inherited fields, it looks up the share views by id and resolves article_image_height into
 * pixels. It also attaches a click handler on facebook_share that calls onFacebookShareClick.
 * unbind nulls the fields, detaches that handler and then unbinds the parent.
 */
package com.melvidor.care.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class ShareViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
  private ShareViewHolder target;

  /**
   * Kept separately so unbind can still reach the view and detach its listener after the holder's
   * field is nulled.
   */
  private View facebookShareView;

  public ShareViewHolder_ViewBinding(final ShareViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mShareViewContainer = Utils.findRequiredViewAsType(source, R.id.share_view_container, "field 'mShareViewContainer'", LinearLayout.class);
    target.mFeatureImage = Utils.findRequiredViewAsType(source, R.id.feature_image, "field 'mFeatureImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.share_item_title, "field 'mTitle'", FontTextView.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.share_item_body, "field 'mBody'", FontTextView.class);
    // findRequiredView plus castView lets one lookup serve both the field and the click binding,
    // and the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.facebook_share, "field 'mFacebookShare' and method 'onFacebookShareClick'");
    target.mFacebookShare = Utils.castView(view, R.id.facebook_share, "field 'mFacebookShare'", FontTextView.class);
    facebookShareView = view;
    // DebouncingOnClickListener drops clicks that arrive before its next main-thread reset, so a
    // quick burst of taps calls onFacebookShareClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFacebookShareClick();
      }
    });
    target.mWhatsappShare = Utils.findRequiredViewAsType(source, R.id.whatsapp_share, "field 'mWhatsappShare'", FontTextView.class);
    target.backgroundImageHeight = source.getContext().getResources().getDimensionPixelSize(R.dimen.article_image_height);
  }

  @Override
  public void unbind() {
    ShareViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mShareViewContainer = null;
    target.mFeatureImage = null;
    target.mTitle = null;
    target.mBody = null;
    target.mFacebookShare = null;
    target.mWhatsappShare = null;

    facebookShareView.setOnClickListener(null);
    facebookShareView = null;

    super.unbind();
  }
}
