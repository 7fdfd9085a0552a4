// Stand-in for MPAndroidChart (served only by JitPack): a bar chart lying on its side: one row per
// entry x (x = 0 at the bottom) labelled by the x axis on the left, its stacked values drawn as
// coloured segments from the left, the y axis labels along the bottom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class HorizontalBarChart extends BarLineChartBase<BarData> {
    private final RectF plot = new RectF();
    private float xMin, xMax, yMin, yMax;
    private boolean drawBarShadow;
    private boolean fitBars;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the full row behind each bar is shaded. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Whether the first and last rows get the same room as the others at the plot's edges. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : mData.getDataSets()) {
            // Every data set adds its stack labels here, even a set that is not stacked, while
            // MPAndroidChart uses stack labels only for stacked sets and the set's own label
            // otherwise.
            String[] stack = set.getStackLabels();
            for (int k = 0; k < stack.length; k++) {
                labels.add(stack[k]);
                colors.add(set.getColor(k));
            }
        }
    }

    private float rowCenter(float x) {
        float rows = xMax - xMin + 1;
        float band = plot.height() / rows;
        return plot.bottom - (x - xMin) * band - band / 2f;
    }

    private float px(float value) {
        return plot.left + (value - yMin) / (yMax - yMin) * plot.width() * mAnimator.getPhaseY();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                dxMin = Math.min(dxMin, set.getEntryForIndex(i).getX());
                dxMax = Math.max(dxMax, set.getEntryForIndex(i).getX());
            }
        }
        if (dxMin > dxMax) {
            return;
        }
        xMin = dxMin;
        xMax = dxMax;
        yMin = mAxisLeft.getAxisMinimum(0f);
        yMax = mAxisLeft.getAxisMaximum(mData.getYMax());
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
        RectF content = mViewPortHandler.getContentRect();
        labelPaint(mXAxis, Paint.Align.RIGHT);
        float labelWidth = 0;
        for (float x = xMin; x <= xMax; x++) {
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(mXAxis.getFormattedLabel(x)));
        }
        float yLabelHeight = mAxisLeft.isEnabled() ? mTextPaint.getTextSize() + dpToPx(6) : 0;
        plot.set(content.left + labelWidth + dpToPx(8), content.top + dpToPx(4),
                content.right - dpToPx(24), content.bottom - yLabelHeight);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        drawGridBackground(canvas);
        float band = plot.height() / (xMax - xMin + 1);
        // Bars fill 80 percent of their row, or the whole row when fitBars is on, and BarData's
        // bar width is not read; in MPAndroidChart fitBars instead pads the x range by half a bar
        // width so the end bars are not cut off.
        float barHalf = band * (fitBars ? 0.5f : 0.4f);
        if (mXAxis.isEnabled()) {
            labelPaint(mXAxis, Paint.Align.RIGHT);
            for (float x = xMin; x <= xMax; x++) {
                canvas.drawText(mXAxis.getFormattedLabel(x), plot.left - dpToPx(4),
                        rowCenter(x) + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
            if (mXAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, axisPaint(mXAxis, false));
            }
        }
        if (mAxisLeft.isEnabled()) {
            for (float v : mAxisLeft.computeLabels(yMin, yMax)) {
                float x = plot.left + (v - yMin) / (yMax - yMin) * plot.width();
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, plot.top, x, plot.bottom, axisPaint(mAxisLeft, true));
                }
                labelPaint(mAxisLeft, Paint.Align.CENTER);
                // The left axis labels sit below the plot here; MPAndroidChart's horizontal bar
                // chart puts the left axis on top and the right axis at the bottom, and the right
                // axis is not drawn at all in this stub.
                canvas.drawText(mAxisLeft.getFormattedLabel(v), x, plot.bottom + mTextPaint.getTextSize() + dpToPx(2), mTextPaint);
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, axisPaint(mAxisLeft, false));
            }
        }
        Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
        IValueFormatter formatter = mData.getValueFormatter();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float cy = rowCenter(e.getX());
                if (drawBarShadow) {
                    // The shadow is a fixed translucent black over the whole row, not the set's
                    // bar shadow colour that MPAndroidChart uses.
                    bar.setColor(0x22000000);
                    canvas.drawRect(plot.left, cy - barHalf, plot.right, cy + barHalf, bar);
                }
                float[] vals = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float from = 0;
                for (int k = 0; k < vals.length; k++) {
                    bar.setColor(set.getColor(k));
                    canvas.drawRect(px(from), cy - barHalf, px(from + vals[k]), cy + barHalf, bar);
                    from += vals[k];
                }
                if (set.isDrawValuesEnabled() && set.getEntryCount() <= getMaxVisibleValueCount()) {
                    mTextPaint.setTextAlign(Paint.Align.LEFT);
                    mTextPaint.setColor(set.getValueTextColor(i));
                    canvas.drawText(formatter.getFormattedValue(vals[vals.length - 1], e, s, mViewPortHandler),
                            px(from) + dpToPx(2), cy + mTextPaint.getTextSize() / 3f, mTextPaint);
                }
            }
        }
    }

    @Override
    protected boolean highlightAt(float x, float y) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            float band = plot.height() / (xMax - xMin + 1);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (Math.abs(rowCenter(e.getX()) - y) <= band / 2f) {
                    mHighlight = new Highlight(e.getX(), e.getY(), s);
                    if (mMarker != null) {
                        mMarker.refreshContent(e, mHighlight);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected float[] highlightPosition() {
        return new float[]{px(mHighlight.getY()), rowCenter(mHighlight.getX())};
    }
}
