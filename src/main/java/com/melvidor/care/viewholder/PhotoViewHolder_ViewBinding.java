/*
 * Binds PhotoViewHolder's image and its container from a row view by resource id, and unbind
 * clears both fields. The constructor fails at once if either view is missing or of another type,
 * and a second unbind throws because target is already null.
 */
package com.melvidor.care.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class PhotoViewHolder_ViewBinding implements Unbinder {
  private PhotoViewHolder target;

  public PhotoViewHolder_ViewBinding(PhotoViewHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mImageContainer = null;
  }
}
