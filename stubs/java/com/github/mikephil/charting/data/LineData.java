// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data.LineData, v2.2 API): holds the x labels
// and the line data sets given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final List<ILineDataSet> dataSets;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = new ArrayList<>(dataSets);
    }

    public void addDataSet(ILineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }
}
