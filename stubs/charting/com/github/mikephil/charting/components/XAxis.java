// Stand-in for MPAndroidChart (served only by JitPack): the x axis, with its labels below or above
// the chart; the number of labels is kept between the set minimum and maximum.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private int axisMinLabels = 2;
    private int axisMaxLabels = 25;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setAxisMinLabels(int labels) {
        axisMinLabels = labels;
    }

    public void setAxisMaxLabels(int labels) {
        axisMaxLabels = labels;
    }

    @Override
    public void setLabelCount(int count, boolean force) {
        super.setLabelCount(Math.max(axisMinLabels, Math.min(axisMaxLabels, count)), force);
    }
}
