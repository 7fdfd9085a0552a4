// Stand-in for MPAndroidChart (served only by JitPack): writes stacked bar values with a suffix and
// a fixed number of decimals; with drawWholeStack only the top segment is labelled, with the total.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public class StackedValueFormatter implements IValueFormatter {
    private final boolean drawWholeStack;
    private final String suffix;
    private final int decimals;

    public StackedValueFormatter(boolean drawWholeStack, String suffix, int decimals) {
        this.drawWholeStack = drawWholeStack;
        this.suffix = suffix;
        this.decimals = decimals;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (drawWholeStack && entry instanceof BarEntry) {
            float[] vals = ((BarEntry) entry).getYVals();
            if (vals != null && vals.length > 0) {
                if (value != vals[vals.length - 1]) {
                    return "";
                }
                value = entry.getY();
            }
        }
        return String.format(Locale.US, "%." + decimals + "f", value) + suffix;
    }
}
