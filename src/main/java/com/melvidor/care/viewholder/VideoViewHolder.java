/*
 * Binds a VideoPlay into a promo-style video card. It sets the same listeners, summary line, like
 * state and length badge as the flat row. The image container's height follows the feature image's
 * aspect ratio at full window width, and the image is then requested at that computed size. The
 * superclass constructor runs before ButterKnife binds this class's fields.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

public class VideoViewHolder extends PromoViewHolder {

  @BindView(R.id.video_card) CardView videoCard;
  @BindView(R.id.image_container) RelativeLayout imageContainer;
  @BindView(R.id.image) ImageView image;
  @BindView(R.id.length) FontTextView length;
  @BindView(R.id.like) FontTextView like;
  @BindView(R.id.likes_views_count) FontTextView likesViewsCount;
  @BindView(R.id.share) FontTextView share;

  @BindDimen(R.dimen.authorPicSize) int authorPicSize;
  @BindDimen(R.dimen.newsfeed_article_image_height) int articleImageHeight;

  public VideoViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindData(final VideoPlay videoPlay, Context context, View.OnClickListener
      videoClickListener, View.OnClickListener likeClicklistener, View.OnClickListener
      shareClickListener) {
    videoCard.setOnClickListener(videoClickListener);
    share.setOnClickListener(shareClickListener);

    String likeQuantityString = context.getResources().getQuantityString(R.plurals.numberOfLikes,
        videoPlay.likesCount);
    String viewQuantityString = context.getResources().getQuantityString(R.plurals.numberOfViews,
        videoPlay.totalViews);
    likesViewsCount.setText(Integer.toString(videoPlay.likesCount) + " " + likeQuantityString +
        " " + "\u2022" + " " + CommonUtil.getRoundedMetricFormat(videoPlay.totalViews) + " " +
        viewQuantityString);

    like.setText(videoPlay.getLikeText());
    like.setCompoundDrawablesWithIntrinsicBounds(videoPlay.getLikeDrawable(), 0, 0, 0);
    like.setOnClickListener(likeClicklistener);

    if (CommonUtil.isNotEmpty(videoPlay.getVideoLength())) {
      length.setVisibility(View.VISIBLE);
      length.setText(videoPlay.getVideoLength());
    } else {
      length.setVisibility(View.GONE);
    }

    // Casting to float avoids integer division, which would make 720 / 1280 zero. With a 1280x720
    // image and a 1080 px window, 720f / 1280 * 1080 = 607.5, truncated to 607. A width of 0 gives
    // Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
    int windowWidth = CommonUtil.getWindowWidth(context);
    int imageHeight = (int) ((float) videoPlay.featureImageHeight / videoPlay.featureImageWidth *
        windowWidth);
    // The height is set before the image branch, so the row reserves the scaled space even when
    // featureImage is empty.
    imageContainer.getLayoutParams().height = imageHeight;

    if (CommonUtil.isNotEmpty(videoPlay.featureImage)) {
      // The upscale variant is given the aspect-derived height, unlike the flat row's fixed
      // height.
      String encodedUrl = CommonUtil.getThumborUriWithUpscale(videoPlay.featureImage,
          windowWidth, imageHeight);
      g_2.b(context).a(encodedUrl).a(image);
    } else {
      // Clearing the drawable stops a recycled card from keeping the previous video's image.
      image.setImageDrawable(null);
    }
  }
}
