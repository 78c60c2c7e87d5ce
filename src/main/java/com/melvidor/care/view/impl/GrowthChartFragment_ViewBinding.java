/*
 * Looks up GrowthChartFragment's chart and add_dob button under the fragment's inflated view and
 * fails if either is missing or has another type. unbind, which the fragment calls from
 * onDestroyView, nulls both fields.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;
import com.github.mikephil.charting.charts.LineChart;

public class GrowthChartFragment_ViewBinding implements Unbinder {
  private GrowthChartFragment target;

  public GrowthChartFragment_ViewBinding(GrowthChartFragment target, View source) {
    this.target = target;

    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.mAddDob = Utils.findRequiredViewAsType(source, R.id.add_dob, "field 'mAddDob'", Button.class);
  }

  @Override
  public void unbind() {
    GrowthChartFragment target = this.target;
    // The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.mAddDob = null;
  }
}
