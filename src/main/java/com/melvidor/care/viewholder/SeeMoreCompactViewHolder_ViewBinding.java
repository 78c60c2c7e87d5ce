/*
 * Binder for SeeMoreCompactViewHolder that stores the floating more_button and the more_text label
 * in the holder's fields. unbind sets both back to null. A missing id or a wrong view type makes
 * the constructor throw, and a second unbind throws.
 */
package com.melvidor.care.viewholder;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class SeeMoreCompactViewHolder_ViewBinding implements Unbinder {
  private SeeMoreCompactViewHolder target;

  public SeeMoreCompactViewHolder_ViewBinding(SeeMoreCompactViewHolder target, View source) {
    this.target = target;

    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mMoreButton'", FloatingActionButton.class);
    target.mMoreText = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'mMoreText'", FontTextView.class);
  }

  @Override
  public void unbind() {
    SeeMoreCompactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoreButton = null;
    target.mMoreText = null;
  }
}
