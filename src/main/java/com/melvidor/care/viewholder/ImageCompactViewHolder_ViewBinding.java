/*
 * Looks up the card and image views of an ImageCompactViewHolder by id when constructed and
 * releases them in unbind. Unlike the promo bindings, it implements Unbinder directly, so there is
 * no parent binding to run.
 */
package com.melvidor.care.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class ImageCompactViewHolder_ViewBinding implements Unbinder {
  private ImageCompactViewHolder target;

  public ImageCompactViewHolder_ViewBinding(ImageCompactViewHolder target, View source) {
    this.target = target;

    target.mImageCard = Utils.findRequiredViewAsType(source, R.id.image_card, "field 'mImageCard'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);

  }

  @Override
  public void unbind() {
    ImageCompactViewHolder target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageCard = null;
    target.imageView = null;
  }
}
