// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components.YAxis): holds the axis settings and the
// value formatter given.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        /**
         * Only LEFT is here; MPAndroidChart's AxisDependency also has RIGHT.
         */
        LEFT
    }

    private boolean drawLabels = true;
    private int textColor;
    private float axisLineWidth;
    private int axisLineColor;
    private YAxisValueFormatter valueFormatter;

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
