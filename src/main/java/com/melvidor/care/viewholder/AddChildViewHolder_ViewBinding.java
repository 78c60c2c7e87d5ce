/*
 * Fills and clears the add-child holder's view field: the constructor finds the required container
 * by id in the source view, and unbind nulls it.
 */
package com.melvidor.care.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class AddChildViewHolder_ViewBinding implements Unbinder {
  private AddChildViewHolder target;

  public AddChildViewHolder_ViewBinding(AddChildViewHolder target, View source) {
    this.target = target;

    target.mAddChild = Utils.findRequiredViewAsType(source, R.id.add_child_container, "field 'mAddChild'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddChildViewHolder target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddChild = null;
  }
}
