/*
 * Binds AddGrowthVitalsDialog's fields to views inside the dialog's inflated layout and sends
 * clicks on the date field and delete icon to onDateOfBirthClick and onDeleteButton. The
 * constructor does all lookups and listener wiring, and unbind() clears the fields, detaches both
 * listeners and throws if it is called twice. Each required lookup throws when its id is missing
 * or the view has the wrong type.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontEditTextView;
import com.melvidor.care.widget.FontTextView;

public class AddGrowthVitalsDialog_ViewBinding implements Unbinder {
  private AddGrowthVitalsDialog target;

  /**
   * Keeps the date view so unbind can detach its listener after the field is nulled.
   */
  private View view2131362007;

  /**
   * Keeps the delete icon for the same reason.
   */
  private View view2131362019;

  public AddGrowthVitalsDialog_ViewBinding(final AddGrowthVitalsDialog target, View source) {
    this.target = target;

    View view;
    // The date field is both a bound field and a click target, so a tap opens the picker.
    view = Utils.findRequiredView(source, R.id.date, "field 'mDateView' and method 'onDateOfBirthClick'");
    target.mDateView = Utils.castView(view, R.id.date, "field 'mDateView'", FontEditTextView.class);
    view2131362007 = view;
    // Debounced so rapid taps open a single date picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateOfBirthClick();
      }
    });
    target.mWeightView = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeightView'", FontEditTextView.class);
    target.mHeightView = Utils.findRequiredViewAsType(source, R.id.height, "field 'mHeightView'", FontEditTextView.class);
    target.mHeightTitle = Utils.findRequiredViewAsType(source, R.id.title_height, "field 'mHeightTitle'", FontTextView.class);
    target.mWeightTitle = Utils.findRequiredViewAsType(source, R.id.title_weight, "field 'mWeightTitle'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'mDeleteButton' and method 'onDeleteButton'");
    target.mDeleteButton = Utils.castView(view, R.id.delete_button, "field 'mDeleteButton'", ImageView.class);
    view2131362019 = view;
    // Debounced so a double tap posts only one delete event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButton();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", FontTextView.class);
  }

  @Override
  public void unbind() {
    AddGrowthVitalsDialog target = this.target;
    // target is nulled just below, so any repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateView = null;
    target.mWeightView = null;
    target.mHeightView = null;
    target.mHeightTitle = null;
    target.mWeightTitle = null;
    target.mDeleteButton = null;
    target.mTitle = null;

    // Listeners are removed through the saved references because the target's fields are already
    // null.
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
    view2131362019.setOnClickListener(null);
    view2131362019 = null;
  }
}
