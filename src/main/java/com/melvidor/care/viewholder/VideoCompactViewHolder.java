/*
 * Fills a compact video card from a VideoPlay: a combined likes-and-views line, like and share
 * buttons, an optional length label and a banner image loaded with Glide. The three listeners come
 * in on every bindData call and go to the card, like and share views. Banner width and height come
 * from dimension resources bound once in the constructor.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.Glide;

public class VideoCompactViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.image)
  ImageView image;

  @BindView(R.id.length)
  FontTextView length;

  @BindView(R.id.like)
  FontTextView like;

  @BindView(R.id.share)
  FontTextView share;

  @BindView(R.id.likes_views_count)
  FontTextView likesViewsCount;

  @BindView(R.id.video_card)
  CardView videoCard;

  @BindDimen(R.dimen.video_banner_height)
  int videoImageHeight;

  @BindDimen(R.dimen.video_banner_width)
  int videoWidth;

  @BindDimen(R.dimen.author_pic_size)
  int authorPicSize;

  public VideoCompactViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindData(VideoPlay videoItem, Context context, View.OnClickListener onVideoCardClickListener,
                       View.OnClickListener onLikeClickListener, View.OnClickListener onShareClickListener) {

    videoCard.setOnClickListener(onVideoCardClickListener);
    share.setOnClickListener(onShareClickListener);

    // Each count picks its own plural form, so the two words can differ, for example 1 like with 5
    // views.
    String likeString = context.getResources().getQuantityString(R.plurals.numberOfLikes, videoItem.likesCount);
    String viewString = context.getResources().getQuantityString(R.plurals.numberOfViews, videoItem.totalViews);

    // The line reads likes, a bullet, then views. The like count is printed in full, while the
    // view count goes through getRoundedMetricFormat.
    likesViewsCount.setText(Integer.toString(videoItem.likesCount) + " " + likeString + " \u2022 " +
        CommonUtil.getRoundedMetricFormat(videoItem.totalViews) + " " + viewString);

    like.setCompoundDrawablesWithIntrinsicBounds(videoItem.getLikeDrawable(), 0, 0, 0);
    like.setOnClickListener(onLikeClickListener);

    if (CommonUtil.isNotEmpty(videoItem.getVideoLength())) {
      length.setVisibility(View.VISIBLE);
      length.setText(videoItem.getVideoLength());
    } else {
      length.setVisibility(View.GONE);
    }

    // The image loads only when featureImage is present, otherwise the ImageView is cleared.
    // The request is fitted to the banner dimensions, then center-cropped.
    if (CommonUtil.isNotEmpty(videoItem.featureImage)) {
      String uri = CommonUtil.getThumborUriWithFit(videoItem.featureImage, videoWidth, videoImageHeight);
      Glide.with(context).load(uri).centerCrop().into(image);
    } else {
      // Clearing the drawable stops a recycled card from keeping the previous video's image.
      image.setImageDrawable(null);
    }
  }
}
