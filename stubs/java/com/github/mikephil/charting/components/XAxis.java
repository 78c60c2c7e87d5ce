// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components.XAxis): holds the axis settings given.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP
    }

    private XAxisPosition position;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
