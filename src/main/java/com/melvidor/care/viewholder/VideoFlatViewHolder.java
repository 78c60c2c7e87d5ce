/*
 * Fills one flat video row from a VideoPlay: click listeners for the card, share and like views, a
 * likes-and-views summary line, the like label and icon, an optional length badge, and a feature
 * image sized to the window width. The constructor binds the views and dimensions through
 * ButterKnife, and bindData relies on them. bindData sets every view it touches on each call, so
 * it can be called again when the row is recycled.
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
import com.bumptech.glide.g_2;

public class VideoFlatViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.video_card) CardView videoCard;
  @BindView(R.id.image) ImageView image;
  @BindView(R.id.length) FontTextView length;
  @BindView(R.id.like) FontTextView like;
  @BindView(R.id.likes_views_count) FontTextView likesViewsCount;
  @BindView(R.id.share) FontTextView share;

  @BindDimen(R.dimen.authorPicSize) int authorPicSize;
  @BindDimen(R.dimen.newsfeed_article_image_height) int articleImageHeight;

  public VideoFlatViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void bindData(final VideoPlay videoPlay, Context context, View.OnClickListener
      videoClickListener, View.OnClickListener likeClicklistener, View.OnClickListener
      shareClickListener) {
    videoCard.setOnClickListener(videoClickListener);
    share.setOnClickListener(shareClickListener);

    // The plural form is chosen by the raw counts. Likes are printed in full and views are
    // rounded, so likesCount 3 and totalViews 1500 give "3 <likes plural> • <rounded 1500> <views
    // plural>".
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

    // Hiding the badge rather than leaving it alone stops a recycled row from showing the previous
    // video's length.
    if (CommonUtil.isNotEmpty(videoPlay.getVideoLength())) {
      length.setVisibility(View.VISIBLE);
      length.setText(videoPlay.getVideoLength());
    } else {
      length.setVisibility(View.GONE);
    }

    if (CommonUtil.isNotEmpty(videoPlay.featureImage)) {
      // The image is requested at full window width and the fixed article image height from
      // resources, whatever the source image's own proportions are.
      String encodedUrl = CommonUtil.getThumborUriWithFit(videoPlay.featureImage,
          CommonUtil.getWindowWidth(context), articleImageHeight);
      g_2.b(context).a(encodedUrl).a(image);
    } else {
      // Clearing the drawable stops a recycled row from showing the previous video's image when
      // this video has none.
      image.setImageDrawable(null);
    }
  }
}
