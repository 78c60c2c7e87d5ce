/*
 * Fills GrowthChartActivity's label view and two color fields from a layout and from the source
 * view's context, and clears the label on unbind. The colors are plain ints resolved once at bind
 * time, so unbind leaves them as they are, and a second unbind throws.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.melvidor.care.widget.FontTextView;

public class GrowthChartActivity_ViewBinding implements Unbinder {
  private GrowthChartActivity target;

  public GrowthChartActivity_ViewBinding(GrowthChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrowthChartActivity_ViewBinding(GrowthChartActivity target, View source) {
    this.target = target;

    target.mVitalLabelView = Utils.findRequiredViewAsType(source, R.id.vital_label, "field 'mVitalLabelView'", FontTextView.class);
    // Both colors are read through the source view's context, so they come from that context's
    // resources.
    Context context = source.getContext();
    target.mPrimaryColor = ContextCompat.getColor(context, R.color.primary);
    target.mMelviDorLigherGray = ContextCompat.getColor(context, R.color.melvidor_lighter_gray);
  }

  @Override
  public void unbind() {
    GrowthChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVitalLabelView = null;
  }
}
