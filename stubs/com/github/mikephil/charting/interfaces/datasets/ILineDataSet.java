/* Stand-in for MPAndroidChart (not served): a line data set (see LineDataSet). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
