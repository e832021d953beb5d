package app.util;

import android.content.Context;
import android.graphics.Color;

import c.g.b.a.e.k;
import c.g.b.a.e.l;
import c.g.b.a.l.i;

import com.github.mikephil.charting.charts.LineChart;
import com.telbetix.whosthis.R;

import java.util.ArrayList;
import java.util.List;

import x.r.c.j;

public final class ChartHelper {

    /**
     * Touch stays on while dragging, axis scaling and pinch zoom are off, so entries can be tapped
     * but the chart cannot be moved or zoomed.
     */
    public static void styleChart(Context context, LineChart chart) {
        chart.setBackgroundColor(s.g.c.a.b(context, R.color.sentiment_yellow));
        c.g.b.a.d.b description = chart.getDescription();
        j.d(description, "chart.description");
        description.a_4 = false;
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        // A tap highlights an entry only within a distance of 300.
        chart.setMaxHighlightDistance(300f);
        c.g.b.a.d.b axisRight = chart.getAxisRight();
        j.d(axisRight, "chart.axisRight");
        axisRight.a_4 = false;
        c.g.b.a.d.b legend = chart.getLegend();
        j.d(legend, "chart.legend");
        legend.a_4 = false;

        c.g.b.a.d.j leftAxis = chart.getAxisLeft();
        j.d(leftAxis, "chart.axisLeft");
        leftAxis.o = 5;
        leftAxis.r = false;
        leftAxis.r = false;
        leftAxis.e_3 = s.g.c.a.b(context, R.color.sentiment_yellow_dark);

        leftAxis.L = c.g.b.a.d.j.b.OUTSIDE_CHART;

        leftAxis.s = false;
        leftAxis.i_2 = s.g.c.a.b(context, R.color.sentiment_yellow_dark);
        leftAxis.j_3 = i.d(0.5F);
        c.g.b.a.d.i xAxis = chart.getXAxis();
        j.d(xAxis, "xAxis");
        xAxis.G = c.g.b.a.d.i.a.BOTTOM;
        xAxis.s = false;
        xAxis.p = 1.0F;
        xAxis.q = true;
        xAxis.e_3 = s.g.c.a.b(context, R.color.sentiment_yellow_dark);
        xAxis.i_2 = s.g.c.a.b(context, R.color.sentiment_yellow_dark);
        xAxis.j_3 = i.d(0.5F);
    }

    /**
     * Builds line data around a single data set, so both loops below run once. The values list
     * goes in through a raw cast, and its element type is not checked.
     */
    public static k createDataSet(List<? extends c.g.b.a.e.j> values,
                                  Context context) {
        l set1 = new l((List) values, "DataSet");
        set1.B = l.a.CUBIC_BEZIER;
        set1.G = 0.2F;
        set1.A = true;
        set1.I = false;
        set1.k = false;

        set1.z = i.d(1.8F);
        set1.E = i.d(4.0F);

        // The list is created if null and then cleared, so it holds exactly one value whether or
        // not it started empty.
        if (set1.C == null) {
            set1.C = new ArrayList();
        }

        set1.C.clear();
        set1.C.add(-1);
        set1.t = Color.rgb(244, 117, 117);

        int sentimentYellowDarkColor = s.g.c.a.b(context, R.color.sentiment_yellow_dark);
        // As above, this leaves exactly one entry, the dark yellow color.
        if (set1.a_4 == null) {
            set1.a_4 = new ArrayList();
        }

        set1.a_4.clear();
        set1.a_4.add(sentimentYellowDarkColor);
        set1.x = s.g.c.a.b(context, R.color.sentiment_yellow_dark);

        set1.y = 255;
        set1.v = true;

        k lineData = new k(new c.g.b.a.h.b.e[]{set1});

        for (c.g.b.a.h.b.d dataSet : lineData.i) {
            dataSet.n(9f);
        }

        for (c.g.b.a.h.b.d dataSet : lineData.i) {
            dataSet.U(false);
        }

        return lineData;
    }
}
