// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts.LineChart, v2.2 API): a plain View that
// holds the line data, axes and settings it is given. It draws nothing; the numbers come from the app's own code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends View {

    private final YAxis axisLeft = new YAxis();
    private final XAxis xAxis = new XAxis();
    private LineData data;
    private String description;
    private String noDataTextDescription;
    private boolean drawGridBackground;
    private boolean touchEnabled;
    private boolean dragEnabled;
    private boolean scaleEnabled;
    private boolean pinchZoom;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Nothing is drawn, so there is nothing to animate. */
    public void animateX(int durationMillis) {
    }
}
