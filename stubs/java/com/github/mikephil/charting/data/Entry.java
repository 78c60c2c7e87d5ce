// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data.Entry, v2.2 API): one point, its y value and
// its x index.
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }
}
