/* Stand-in for MPAndroidChart's line chart (not served): draws each LineDataSet as a line (see Chart). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws each line set straight onto the canvas: fill, line, circles, values, then highlight lines.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        for (ILineDataSet lineSet : mData.getDataSets()) {
            LineDataSet set = (LineDataSet) lineSet;
            int n = set.getEntryCount();
            if (n == 0) continue;
            float[][] points = new float[n][];
            for (int i = 0; i < n; i++) points[i] = pixelOf(set.getEntryForIndex(i));
            Path line = new Path();
            line.moveTo(points[0][0], points[0][1]);
            for (int i = 1; i < n; i++) {
                float[] prev = points[i - 1];
                float[] cur = points[i];
                switch (set.getMode()) {
                    case CUBIC_BEZIER:
                    // HORIZONTAL_BEZIER draws the same curve as CUBIC_BEZIER here, unlike
                    // MPAndroidChart, which gives each mode its own control points.
                    case HORIZONTAL_BEZIER:
                        float dx = (cur[0] - prev[0]) * set.getCubicIntensity();
                        line.cubicTo(prev[0] + dx, prev[1], cur[0] - dx, cur[1], cur[0], cur[1]);
                        break;
                    case STEPPED:
                        line.lineTo(cur[0], prev[1]);
                        line.lineTo(cur[0], cur[1]);
                        break;
                    default:
                        line.lineTo(cur[0], cur[1]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill closes at the bottom of the content area, while MPAndroidChart closes
                // it at the level its fill formatter gives.
                fill.lineTo(points[n - 1][0], c.bottom);
                fill.lineTo(points[0][0], c.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                // Circles are solid discs, without the hole MPAndroidChart draws in them by
                // default.
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(points[i][0], points[i][1], set.getCircleRadius(), paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    paint.setTextSize(set.getValueTextSize());
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label(set.getEntryForIndex(i).getY()), points[i][0], points[i][1] - paint.getTextSize() / 2, paint);
                }
            }
            Entry highlighted = highlightedEntry;
            if (highlighted != null && set.isHighlightEnabled() && highlight.getDataSetIndex() == mData.getDataSets().indexOf(lineSet)) {
                float[] p = pixelOf(highlighted);
                paint.setColor(set.getHighLightColor());
                paint.setStrokeWidth(1f);
                canvas.drawLine(p[0], c.top, p[0], c.bottom, paint);
                if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(c.left, p[1], c.right, p[1], paint);
            }
        }
    }
}
