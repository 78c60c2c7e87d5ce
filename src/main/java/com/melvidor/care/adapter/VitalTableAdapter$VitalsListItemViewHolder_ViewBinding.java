/*
 * Looks up the row's three text views by id in the given row view and stores them in the holder's
 * fields, then clears those fields again on unbind. Each binding can be unbound only once.
 */
package com.melvidor.care.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class VitalTableAdapter$VitalsListItemViewHolder_ViewBinding implements Unbinder {
  private VitalTableAdapter.VitalsListItemViewHolder target;

  public VitalTableAdapter$VitalsListItemViewHolder_ViewBinding(VitalTableAdapter.VitalsListItemViewHolder target,
      View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", FontTextView.class);
    target.vitalValue = Utils.findRequiredViewAsType(source, R.id.vital_value, "field 'vitalValue'", FontTextView.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'mEditButton'", FontTextView.class);
  }

  @Override
  public void unbind() {
    VitalTableAdapter.VitalsListItemViewHolder target = this.target;
    // A second unbind fails here because the first one set target to null, so the holder's fields
    // cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.vitalValue = null;
    target.mEditButton = null;
  }
}
