/* Stand-in for MPAndroidChart (not served): a chart with x and y axes, drawn in its view-port (see Chart). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    /**
     * This flag and the next three are stored but never read, so nothing here drags or zooms the
     * chart, unlike MPAndroidChart's gestures.
     */
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private float[] viewPortOffsets;
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsets = new float[] {left, top, right, bottom};
        invalidate();
    }

    /** The area the data is drawn in. */
    protected RectF content() {
        float[] o = viewPortOffsets;
        if (o == null) {
            // Fixed margins replace the offsets that MPAndroidChart measures from the axis label
            // widths and the legend.
            float labels = Utils.convertDpToPixel(36f);
            float margin = Utils.convertDpToPixel(10f);
            o = new float[] {axisLeft.isEnabled() ? labels : margin, margin,
                    axisRight.isEnabled() ? labels : margin, xAxis.isEnabled() ? labels / 2 + margin : margin};
        }
        return new RectF(o[0], o[1], getWidth() - o[2], getHeight() - o[3]);
    }

    /** Takes the ranges of the data: y always includes 0 and has some room above the highest value. */
    protected void computeRanges() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        // The y range here always reaches 0 and gets 10% room above only, while MPAndroidChart's y
        // axis starts from the data's own minimum, with 10% room at both ends, unless a minimum is
        // set.
        yMin = 0;
        yMax = 0;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            xMin = 0;
            xMax = 1;
        }
        if (xMax == xMin) xMax = xMin + 1;
        yMax = yMax == yMin ? yMin + 1 : yMax + (yMax - yMin) * 0.1f;
        // Only the left axis's set bounds apply, and both axes share one range, while in
        // MPAndroidChart each y axis keeps its own range and bounds.
        if (axisLeft.axisMinimum != null) yMin = axisLeft.axisMinimum;
        if (axisLeft.axisMaximum != null) yMax = axisLeft.axisMaximum;
    }

    @Override
    protected float[] pixelOf(Entry entry) {
        computeRanges();
        RectF c = content();
        return new float[] {c.left + (entry.getX() - xMin) / (xMax - xMin) * c.width(),
                c.bottom - (entry.getY() - yMin) / (yMax - yMin) * c.height()};
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        RectF c = content();
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(c, paint);
        }
        drawYAxis(canvas, c, axisLeft, c.left, Paint.Align.RIGHT);
        drawYAxis(canvas, c, axisRight, c.right, Paint.Align.LEFT);
        drawXAxis(canvas, c);
        drawData(canvas, c);
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, float x, Paint.Align outside) {
        if (!axis.isEnabled()) return;
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float gap = Utils.convertDpToPixel(4f);
        paint.setTextSize(axis.getTextSize());
        paint.setTextAlign(inside ? (outside == Paint.Align.RIGHT ? Paint.Align.LEFT : Paint.Align.RIGHT) : outside);
        for (float value : axis.labelValues(yMin, yMax)) {
            float y = c.bottom - (value - yMin) / (yMax - yMin) * c.height();
            paint.setColor(axis.getTextColor());
            canvas.drawText(label(value), x + ((outside == Paint.Align.RIGHT) != inside ? -gap : gap), y, paint);
            if (axis.isDrawGridLinesEnabled()) {
                // Grid lines are a fixed light gray here, while MPAndroidChart draws them in the
                // axis's grid color.
                paint.setColor(0xFFCCCCCC);
                canvas.drawLine(c.left, y, c.right, y, paint);
            }
        }
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(axis.getAxisLineWidth());
        canvas.drawLine(x, c.top, x, c.bottom, paint);
    }

    private void drawXAxis(Canvas canvas, RectF c) {
        if (!xAxis.isEnabled()) return;
        // TOP_INSIDE and BOTTOM_INSIDE still put labels outside the content area, and any other
        // position draws at the bottom only, while MPAndroidChart puts inside labels within the
        // chart and draws BOTH_SIDED on both edges.
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float y = top ? c.top : c.bottom;
        paint.setTextSize(xAxis.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (float value : xAxis.labelValues(xMin, xMax)) {
            float x = c.left + (value - xMin) / (xMax - xMin) * c.width();
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label(value), x, top ? y - paint.getTextSize() / 2 : y + paint.getTextSize() * 1.2f, paint);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFCCCCCC);
                canvas.drawLine(x, c.top, x, c.bottom, paint);
            }
        }
        paint.setColor(xAxis.getAxisLineColor());
        paint.setStrokeWidth(xAxis.getAxisLineWidth());
        canvas.drawLine(c.left, y, c.right, y, paint);
    }

    protected static String label(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** Draws the data sets in the content area. */
    protected abstract void drawData(Canvas canvas, RectF content);
}
