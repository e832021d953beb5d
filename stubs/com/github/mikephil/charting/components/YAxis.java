/* Stand-in for MPAndroidChart (not served): a y axis (left or right). */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private final AxisDependency dependency;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }
}
