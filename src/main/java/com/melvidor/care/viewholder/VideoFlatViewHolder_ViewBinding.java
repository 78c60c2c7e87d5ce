/*
 * Wires a VideoFlatViewHolder to its row layout. It finds six required views by id and reads two
 * pixel dimensions into the holder's fields. unbind clears the views but not the dimensions, and a
 * binding can be unbound once.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class VideoFlatViewHolder_ViewBinding implements Unbinder {
  private VideoFlatViewHolder target;

  public VideoFlatViewHolder_ViewBinding(VideoFlatViewHolder target, View source) {
    this.target = target;

    target.videoCard = Utils.findRequiredViewAsType(source, R.id.video_card, "field 'videoCard'", CardView.class);
    // This layout uses the plain ids image and length, so it must contain those ids and not the
    // compact row's video_image and video_length.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", FontTextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    // A view that is missing or of the wrong type throws an error naming the quoted field, so the
    // item layout and these ids must stay in step.
    target.likesViewsCount = Utils.findRequiredViewAsType(source, R.id.likes_views_count, "field 'likesViewsCount'",
        FontTextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", FontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // articleImageHeight is the height bindData uses to fit the feature image.
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
    target.articleImageHeight = res.getDimensionPixelSize(R.dimen.newsfeed_article_image_height);
  }

  @Override
  public void unbind() {
    VideoFlatViewHolder target = this.target;
    // A second call throws here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCard = null;
    target.image = null;
    target.length = null;
    target.like = null;
    target.likesViewsCount = null;
    target.share = null;
  }
}
