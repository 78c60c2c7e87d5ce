/*
 * Binds VideoViewHolder's views and dimensions on top of PromoViewHolder_ViewBinding. The
 * superclass binds its fields first, then this class finds seven required views and reads two
 * dimensions. Unbinding runs in the opposite order, clearing this level's views before delegating
 * to the superclass.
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

public class VideoViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
  private VideoViewHolder target;

  public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
    // The superclass constructor runs first so the promo-level fields are set before the
    // video-specific ones.
    super(target, source);
    this.target = target;

    target.videoCard = Utils.findRequiredViewAsType(source, R.id.video_card, "field 'videoCard'", CardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", FontTextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    target.likesViewsCount = Utils.findRequiredViewAsType(source, R.id.likes_views_count, "field 'likesViewsCount'",
        FontTextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", FontTextView.class);
    // imageContainer is the view whose height bindData overrides. It is bound here along with the
    // others, so the layout must provide image_container.
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'",
        RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
    target.articleImageHeight = res.getDimensionPixelSize(R.dimen.newsfeed_article_image_height);
  }

  @Override
  public void unbind() {
    VideoViewHolder target = this.target;
    // The check runs before super.unbind, so a repeated call fails before either level is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoCard = null;
    target.image = null;
    target.length = null;
    target.like = null;
    target.likesViewsCount = null;
    target.share = null;
    target.imageContainer = null;

    // The superclass is unbound last, after this level has released its own views.
    super.unbind();
  }
}
