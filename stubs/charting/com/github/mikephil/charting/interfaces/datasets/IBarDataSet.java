// Stand-in for MPAndroidChart (served only by JitPack): what a bar chart reads from a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of stack segment index (repeating). */
    int getColor(int index);

    String[] getStackLabels();

    float getYMax();

    boolean isDrawValuesEnabled();

    int getValueTextColor(int index);
}
