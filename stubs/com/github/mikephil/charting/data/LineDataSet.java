/* Stand-in for MPAndroidChart (not served): a line's entries and how it is drawn (see LineChart). */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    Mode mode = Mode.LINEAR;
    float cubicIntensity = 0.2f;
    boolean drawFilled;
    boolean drawCircles = true;
    float lineWidth = Utils.convertDpToPixel(2.5f);
    float circleRadius = Utils.convertDpToPixel(8f);
    final List<Integer> circleColors = new ArrayList<>();
    int fillColor = Color.rgb(140, 234, 255);
    int fillAlpha = 85;
    boolean drawHorizontalHighlight = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setCubicIntensity(float intensity) {
        cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    /**
     * A radius below 1 becomes 1 dp in this stub, while MPAndroidChart ignores such a value and
     * keeps the old radius.
     */
    public void setCircleRadius(float radius) {
        circleRadius = Utils.convertDpToPixel(Math.max(1f, radius));
    }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public Mode getMode() {
        return mode;
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlight;
    }
}
