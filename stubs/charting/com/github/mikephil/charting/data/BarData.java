// Stand-in for MPAndroidChart (served only by JitPack): the bar sets of a bar chart, with the
// largest bar, recomputed by notifyDataChanged after the entries change.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float yMax;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        yMax = 0;
        for (IBarDataSet set : getDataSets()) {
            yMax = Math.max(yMax, set.getYMax());
        }
    }

    public float getYMax() {
        return yMax;
    }
}
