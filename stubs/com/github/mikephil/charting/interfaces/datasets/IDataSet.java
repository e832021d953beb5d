/* Stand-in for MPAndroidChart (not served): what every data set offers (see DataSet). */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    void setDrawValues(boolean enabled);

    void setValueTextSize(float size);
}
