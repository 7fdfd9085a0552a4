// Stand-in for MPAndroidChart (served only by JitPack): the lines of a LineChart.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public void setDrawValues(boolean enabled) {
        for (LineDataSet set : getDataSets()) {
            set.setDrawValues(enabled);
        }
    }
}
