/*
 * Binds an ImageViewHolder's card, image view and image height dimension after the PromoViewHolder
 * binding. unbind clears the two view fields once and then calls the parent unbind; imageHeight is
 * a primitive and is left as it is.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvidor.care.R;

public class ImageViewHolder_ViewBinding extends PromoViewHolder_ViewBinding {
  private ImageViewHolder target;

  public ImageViewHolder_ViewBinding(ImageViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.mImageCard = Utils.findRequiredViewAsType(source, R.id.image_card, "field 'mImageCard'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.imageHeight = res.getDimensionPixelSize(R.dimen.newsfeed_article_image_height);
  }

  @Override
  public void unbind() {
    ImageViewHolder target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageCard = null;
    target.imageView = null;

    super.unbind();
  }
}
