// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components.AxisBase): holds the settings shared
// by the chart's axes.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    private boolean enabled = true;
    private boolean drawGridLines = true;
    private int gridColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }
}
