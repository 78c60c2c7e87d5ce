/*
 * Fills and clears the flat album holder's fields: seven required views are found by id in the
 * source view, then two dimension resources are read as pixel sizes; unbind nulls the views.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class AlbumFlatViewHolder_ViewBinding implements Unbinder {
  private AlbumFlatViewHolder target;

  public AlbumFlatViewHolder_ViewBinding(AlbumFlatViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at construction if its id is missing from the layout.
    target.mThumbpic = Utils.findRequiredViewAsType(source, R.id.thumbpic, "field 'mThumbpic'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_album, "field 'mTitle'", FontTextView.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.body_album, "field 'mBody'", FontTextView.class);
    target.photoCountText = Utils.findRequiredViewAsType(source, R.id.photo_count, "field 'photoCountText'", FontTextView.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLike'", FontTextView.class);
    // This layout's share view uses R.id.share, not share_album as in the other album holders.
    target.mShare = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShare'", FontTextView.class);
    target.mLikesViewsCount = Utils.findRequiredViewAsType(source, R.id.likes_view_count, "field 'mLikesViewsCount'", FontTextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The width comes from document_thumbnail_size and the height from doctor_thumb_size.
    target.imageWidth = res.getDimensionPixelSize(R.dimen.document_thumbnail_size);
    target.imageHeight = res.getDimensionPixelSize(R.dimen.doctor_thumb_size);
  }

  @Override
  public void unbind() {
    AlbumFlatViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two pixel sizes are left as they are.
    target.mThumbpic = null;
    target.mTitle = null;
    target.mBody = null;
    target.photoCountText = null;
    target.mLike = null;
    target.mShare = null;
    target.mLikesViewsCount = null;
  }
}
