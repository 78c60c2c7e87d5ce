// Stand-in for MPAndroidChart's ILineDataSet (com.github.mikephil.charting.interfaces.datasets.ILineDataSet): the type
// of a line's data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
