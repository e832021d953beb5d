/* Stand-in for MPAndroidChart (not served): a bar data set (see BarDataSet). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
