/*
 * Fills and clears the compact album holder's fields: the constructor looks up seven required
 * views by id in the source view, then reads three dimension resources from that view's context;
 * unbind nulls the views.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class AlbumCompactViewHolder_ViewBinding implements Unbinder {
  private AlbumCompactViewHolder target;

  public AlbumCompactViewHolder_ViewBinding(AlbumCompactViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent, so a layout lacking any of these ids
    // fails at construction.
    target.albumImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'albumImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'title'", TextView.class);
    // The scrim is kept as a plain View, so no cast is needed.
    target.mScrimView = Utils.findRequiredView(source, R.id.scrim_view, "field 'mScrimView'");
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share_album, "field 'mShare'", FontTextView.class);
    target.likesViewsCount = Utils.findRequiredViewAsType(source, R.id.likes_views_count, "field 'likesViewsCount'", FontTextView.class);
    target.mPhotoCount = Utils.findRequiredViewAsType(source, R.id.photo_count, "field 'mPhotoCount'", FontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts each dimension to whole pixels for this view's display.
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
    target.albumHeight = res.getDimensionPixelSize(R.dimen.card_topic_article_item_height);
    target.albumWidth = res.getDimensionPixelSize(R.dimen.card_suggested_question_item_width);
  }

  @Override
  public void unbind() {
    AlbumCompactViewHolder target = this.target;
    // Calling unbind twice throws, as target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the three pixel sizes stay set.
    target.albumImage = null;
    target.title = null;
    target.mScrimView = null;
    target.like = null;
    target.mShare = null;
    target.likesViewsCount = null;
    target.mPhotoCount = null;
  }
}
