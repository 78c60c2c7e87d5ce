/*
 * Fills and clears the full album card's fields on top of the parent binding: the parent
 * constructor runs first, then nine required views and one dimension are bound; unbind nulls these
 * views before handing over to the parent's unbind.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class AlbumViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
  private AlbumViewHolder target;

  public AlbumViewHolder_ViewBinding(AlbumViewHolder target, View source) {
    // In Java the super call must come first; it hands the same target and source to the parent
    // binding.
    super(target, source);

    // This class keeps its own typed reference to target so unbind can reach AlbumViewHolder's
    // fields.
    this.target = target;

    target.albumCard = Utils.findRequiredViewAsType(source, R.id.album_card, "field 'albumCard'", CardView.class);
    target.imageAlbum = Utils.findRequiredViewAsType(source, R.id.image_album, "field 'imageAlbum'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.photoCountText = Utils.findRequiredViewAsType(source, R.id.photo_count, "field 'photoCountText'", FontTextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", FontTextView.class);
    target.likesViewsCount = Utils.findRequiredViewAsType(source, R.id.likes_views_count, "field 'likesViewsCount'", FontTextView.class);
    target.shareAlbum = Utils.findRequiredViewAsType(source, R.id.share_album, "field 'shareAlbum'", FontTextView.class);
    target.mScrimView = Utils.findRequiredView(source, R.id.scrim_view, "field 'mScrimView'");
    // R.id.image binds the RelativeLayout whose height bindData later sets from the aspect ratio.
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageContainer'", RelativeLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.authorPicSize = res.getDimensionPixelSize(R.dimen.authorPicSize);
  }

  @Override
  public void unbind() {
    AlbumViewHolder target = this.target;
    // A repeated unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumCard = null;
    target.imageAlbum = null;
    target.title = null;
    target.photoCountText = null;
    target.like = null;
    target.likesViewsCount = null;
    target.shareAlbum = null;
    target.mScrimView = null;
    target.imageContainer = null;

    // The parent's unbind runs last, after this class's views are cleared.
    super.unbind();
  }
}
