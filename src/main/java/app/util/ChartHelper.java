/*
 * Static helpers that give a LineChart a yellow style and build its single filled curve.
 * styleChart sets the background and axis colours from resources and turns off the description,
 * right axis, legend, grid and all zooming or dragging. It keeps touch on and leaves the left and
 * bottom axes visible. createDataSet wraps the entries in one smoothed, filled LineDataSet inside
 * a LineData, to be passed to the chart by the caller.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.telbetix.whosthis.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChartHelper {

    /**
     * Each getter result is checked for null with Kotlin's Intrinsics, which throws a
     * NullPointerException naming the expression if the chart returns null.
     */
    public static void styleChart(Context context, LineChart chart) {
        chart.setBackgroundColor(ContextCompat.getColor(context, R.color.sentiment_yellow));
        ComponentBase description = chart.getDescription();
        Intrinsics.checkNotNullExpressionValue(description, "chart.description");
        description.setEnabled(false);
        // Touch stays on while drag, scale and pinch are off, so tapping can still highlight a
        // point but the view cannot be moved or zoomed.
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        // A tap highlights the nearest point only within this distance.
        chart.setMaxHighlightDistance(300f);
        ComponentBase axisRight = chart.getAxisRight();
        Intrinsics.checkNotNullExpressionValue(axisRight, "chart.axisRight");
        axisRight.setEnabled(false);
        ComponentBase legend = chart.getLegend();
        Intrinsics.checkNotNullExpressionValue(legend, "chart.legend");
        legend.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        Intrinsics.checkNotNullExpressionValue(leftAxis, "chart.axisLeft");
        // The second argument is false, so five is a target and the library may choose a nearby
        // label count.
        leftAxis.setLabelCount(5, false);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.sentiment_yellow_dark));

        // The left-axis labels are drawn outside the plotting area.
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.sentiment_yellow_dark));
        leftAxis.setAxisLineWidth(0.5F);
        XAxis xAxis = chart.getXAxis();
        Intrinsics.checkNotNullExpressionValue(xAxis, "xAxis");
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps x labels at least one unit apart, so zooming can't produce
        // repeated labels at fractional positions.
        xAxis.setGranularity(1.0F);
        xAxis.setGranularityEnabled(true);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.sentiment_yellow_dark));
        xAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.sentiment_yellow_dark));
        xAxis.setAxisLineWidth(0.5F);
    }

    public static LineData createDataSet(List<? extends Entry> values,
                                  Context context) {
        // The wildcard list is passed through a raw cast because LineDataSet's constructor takes a
        // List of Entry.
        LineDataSet set1 = new LineDataSet((List) values, "DataSet");
        // A cubic Bezier mode with intensity 0.2 draws a smoothed curve through the points instead
        // of straight segments.
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.2F);
        // The area under the line is filled with the fill colour below, and neither markers nor
        // value labels are drawn.
        set1.setDrawFilled(true);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);

        set1.setLineWidth(1.8F);
        set1.setCircleRadius(4.0F);

        set1.setCircleColor(Color.WHITE);
        set1.setHighLightColor(Color.rgb(244, 117, 117));

        set1.setColor(ContextCompat.getColor(context, R.color.sentiment_yellow_dark));
        set1.setFillColor(ContextCompat.getColor(context, R.color.sentiment_yellow_dark));

        // An alpha of 255 makes the fill fully opaque, matching the line colour.
        set1.setFillAlpha(255);
        set1.setDrawHorizontalHighlightIndicator(true);

        // The LineData holds only set1, so both loops below run once.
        LineData lineData = new LineData(set1);

        for (ILineDataSet dataSet : lineData.getDataSets()) {
            dataSet.setValueTextSize(9f);
        }

        // Value drawing is turned off for every data set in the LineData, so the 9f text size set
        // just above does not show.
        for (ILineDataSet dataSet : lineData.getDataSets()) {
            dataSet.setDrawValues(false);
        }

        return lineData;
    }
}
