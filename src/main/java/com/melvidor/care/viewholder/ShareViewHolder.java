/*
 * Fills a share card from a Share item: a feature image scaled to the window width, an optional
 * title and body, and one share button. Which button shows depends on whether the package
 * com.facebook.katana is installed, and the matching listener from the caller goes to that view.
 * The view fields and dimension are bound through ShareViewHolder_ViewBinding, which also wires
 * facebook_share to onFacebookShareClick.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Share;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

public class ShareViewHolder extends PromoViewHolder {
  @BindView(R.id.share_view_container)
  LinearLayout mShareViewContainer;

  @BindView(R.id.feature_image)
  ImageView mFeatureImage;

  @BindView(R.id.share_item_title)
  FontTextView mTitle;

  @BindView(R.id.share_item_body)
  FontTextView mBody;

  @BindView(R.id.facebook_share)
  FontTextView mFacebookShare;

  @BindView(R.id.whatsapp_share)
  FontTextView mWhatsappShare;

  public Context mContext;

  @BindDimen(R.dimen.article_image_height)
  int backgroundImageHeight;

  public ShareViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindData(Share shareItem, Context context,
                       View.OnClickListener onFacebookClickListener,
                       View.OnClickListener onWhatsappClickListener) {

    mContext = context;
    // The height keeps the item's aspect ratio at the window width. For example, height 600 and
    // width 800 on a 1080-pixel window give 0.75 × 1080 = 810. A width of 0 makes the float
    // division yield Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
    int featureImageHeight = (int) (((float) shareItem.featureImageHeight / (float) shareItem.featureImageWidth) *
        CommonUtil.getWindowWidth(mContext));
    // The height is applied before the URL check, so it is set even when the image is then hidden.
    mFeatureImage.getLayoutParams().height = featureImageHeight;

    if (shareItem.featureImageUrl != null && CommonUtil.isNotEmpty(shareItem.featureImageUrl)) {
      mFeatureImage.setVisibility(View.VISIBLE);
      String uri = CommonUtil.getThumborUriWithUpscale(shareItem.featureImageUrl, CommonUtil.getWindowWidth(mContext),
          featureImageHeight);
      Glide.with(mContext).load(uri).into(mFeatureImage);
    } else {
      mFeatureImage.setVisibility(View.GONE);
    }

    if (CommonUtil.isNotEmpty(shareItem.title)) {
      mTitle.setVisibility(View.VISIBLE);
      mTitle.setText(shareItem.title);
    } else {
      mTitle.setVisibility(View.GONE);
    }

    if (CommonUtil.isNotEmpty(shareItem.body)) {
      mBody.setVisibility(View.VISIBLE);
      mBody.setText(shareItem.body);
    } else {
      mBody.setVisibility(View.GONE);
    }

    // Exactly one share view is visible. When the package is missing, mWhatsappShare also gets its
    // accent icon, color and background set here.
    if (CommonUtil.isAppInstalled(context, "com.facebook.katana")) {
      mFacebookShare.setVisibility(View.VISIBLE);
      // A View keeps one click listener, so this replaces the debounced one the binder attached.
      // Taps then reach onFacebookClickListener rather than onFacebookShareClick.
      mFacebookShare.setOnClickListener(onFacebookClickListener);
      mWhatsappShare.setVisibility(View.GONE);
    } else {
      mFacebookShare.setVisibility(View.GONE);
      mWhatsappShare.setVisibility(View.VISIBLE);
      mWhatsappShare.setOnClickListener(onWhatsappClickListener);

      mWhatsappShare.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vector_share_accent, 0, 0, 0);
      mWhatsappShare.setTextColor(ContextCompat.getColor(context, R.color.accent));
      mWhatsappShare.setBackgroundResource(R.drawable.background_share);
    }
  }

  @OnClick(R.id.facebook_share)
  public void onFacebookShareClick() {
  }
}
