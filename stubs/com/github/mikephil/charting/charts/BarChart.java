/* Stand-in for MPAndroidChart's bar chart (not served): draws each entry as a bar from zero (see Chart). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Bars stand up from the x axis; a HorizontalBarChart lays them along it. */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void computeRanges() {
        super.computeRanges();
        // The x range here always widens by half a bar on each side, while MPAndroidChart does so
        // only after setFitBars(true).
        float half = mData.getBarWidth() / 2;
        xMin = Math.min(xMin, xMax) - half;
        xMax = xMax + half;
    }

    @Override
    protected float[] pixelOf(Entry entry) {
        float[] p = super.pixelOf(entry);
        if (!isHorizontal()) return p;
        RectF c = content();
        return new float[] {c.left + (entry.getY() - yMin) / (yMax - yMin) * c.width(),
                c.bottom - (entry.getX() - xMin) / (xMax - xMin) * c.height()};
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        float barWidth = mData.getBarWidth();
        for (IBarDataSet barSet : mData.getDataSets()) {
            BarDataSet set = (BarDataSet) barSet;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float[] from = pixelOf(new Entry(entry.getX() - barWidth / 2, 0));
                float[] to = pixelOf(new Entry(entry.getX() + barWidth / 2, entry.getY()));
                RectF bar = new RectF(Math.min(from[0], to[0]), Math.min(from[1], to[1]),
                        Math.max(from[0], to[0]), Math.max(from[1], to[1]));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(entry == highlightedEntry ? set.getHighLightColor() : set.getColor(i));
                canvas.drawRect(bar, paint);
                if (set.isDrawValuesEnabled()) {
                    // Value labels are always dark gray here, while MPAndroidChart takes their
                    // color from the data set's value text color.
                    paint.setColor(Color.DKGRAY);
                    paint.setTextSize(set.getValueTextSize());
                    paint.setTextAlign(Paint.Align.CENTER);
                    float[] top = pixelOf(entry);
                    canvas.drawText(label(entry.getY()), top[0], top[1] - paint.getTextSize() / 4, paint);
                }
            }
        }
    }
}
