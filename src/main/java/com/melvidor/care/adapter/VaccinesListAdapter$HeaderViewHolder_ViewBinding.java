/*
 * ButterKnife binding for the header row holder. The constructor fills the holder's title and
 * image fields from the inflated row, and unbind clears them again.
 */
package com.melvidor.care.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class VaccinesListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private VaccinesListAdapter.HeaderViewHolder target;

  public VaccinesListAdapter$HeaderViewHolder_ViewBinding(VaccinesListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", FontTextView.class);
    target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.header_image, "field 'mHeaderImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    VaccinesListAdapter.HeaderViewHolder target = this.target;
    // A second unbind fails fast. Clearing target before the fields marks this binding as used, so
    // it cannot be unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderTitle = null;
    target.mHeaderImage = null;
  }
}
