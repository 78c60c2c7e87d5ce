/*
 * Wires a VideoCompactViewHolder to its item layout. The constructor looks up six views by id,
 * checks each against its declared type and stores it in the holder, then reads three pixel
 * dimensions from resources. unbind undoes only the view part, and a binding can be unbound once.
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

public class VideoCompactViewHolder_ViewBinding implements Unbinder {
  private VideoCompactViewHolder target;

  public VideoCompactViewHolder_ViewBinding(VideoCompactViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or the view has another
    // type, so the layout must contain all six ids.
    target.videoCard = Utils.findRequiredViewAsType(source, R.id.video_card, "field 'videoCard'", CardView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'image'", ImageView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.video_length, "field 'length'", FontTextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    target.likesViewsCount = Utils.findRequiredViewAsType(source, R.id.likes_views_count, "field 'likesViewsCount'", FontTextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", FontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Dimensions are resolved once here, in pixels for the current display, and unbind leaves them
    // in place.
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
    target.videoImageHeight = res.getDimensionPixelSize(R.dimen.video_banner_height);
    target.videoWidth = res.getDimensionPixelSize(R.dimen.video_banner_width);
  }

  @Override
  public void unbind() {
    VideoCompactViewHolder target = this.target;
    // Nulling this.target before the fields makes a second unbind fail here instead of clearing
    // the holder again.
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
