/* Stand-in for MPAndroidChart (not served): an axis's line, labels and grid. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class AxisBase extends ComponentBase {
    int labelCount = 6;
    boolean forceLabels;
    float granularity = 1f;
    boolean granularityEnabled;
    boolean drawGridLines = true;
    int axisLineColor = Color.GRAY;
    float axisLineWidth = 1f;

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = false;
    }

    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    /** A fixed lowest value of the axis, in place of the data's. */
    public Float axisMinimum;
    /** A fixed highest value of the axis, in place of the data's. */
    public Float axisMaximum;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = Utils.convertDpToPixel(width);
    }

    /** The values at which labels stand between min and max (whole multiples of the granularity when set). */
    public float[] labelValues(float min, float max) {
        int count = Math.max(2, labelCount);
        float step = (max - min) / (count - 1);
        if (granularityEnabled) step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        if (step <= 0) return new float[] {min};
        int n = (int) Math.floor((max - min) / step) + 1;
        float[] values = new float[n];
        for (int i = 0; i < n; i++) values[i] = min + i * step;
        return values;
    }
}
