// Stand-in for MPAndroidChart (served only by JitPack): a line chart: y labels and grid on the left,
// x labels along the bottom, each data set drawn as a straight or smoothed line, with its circles,
// values and the marker of a tapped point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    private final RectF plot = new RectF();
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (LineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
    }

    private void computeRanges() {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (dxMin > dxMax) {
            dxMin = dxMax = dyMin = dyMax = 0;
        }
        YAxis axis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;
        xMin = mXAxis.getAxisMinimum(dxMin);
        xMax = Math.max(mXAxis.getAxisMaximum(dxMax), xMin);
        yMin = axis.getAxisMinimum(dyMin);
        yMax = axis.getAxisMaximum(dyMax);
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }
    }

    /** Screen x of value x, after zoom and drag. */
    private float px(float x) {
        float full = plot.width() * mScaleX;
        float shift = (full - plot.width()) * mDragFraction;
        float span = xMax - xMin;
        return plot.left - shift + (span == 0 ? full / 2f : (x - xMin) / span * full);
    }

    private float py(float y) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height() * mAnimator.getPhaseY();
    }

    private float pyAxis(float y) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        RectF content = mViewPortHandler.getContentRect();
        // Only one y axis is drawn: the left one, unless it is disabled, in which case the right
        // one is drawn if it is enabled; MPAndroidChart can draw both at once and does so by
        // default.
        YAxis yAxis = mAxisLeft.isEnabled() ? mAxisLeft : mAxisRight;
        boolean yOnLeft = yAxis == mAxisLeft;
        List<Float> yLabels = yAxis.computeLabels(yMin, yMax);
        float labelWidth = 0;
        if (yAxis.isEnabled() && yAxis.isDrawLabelsEnabled()) {
            labelPaint(yAxis, Paint.Align.RIGHT);
            for (float v : yLabels) {
                labelWidth = Math.max(labelWidth, mTextPaint.measureText(yAxis.getFormattedLabel(v)));
            }
            labelWidth += dpToPx(4);
        }
        labelPaint(mXAxis, Paint.Align.CENTER);
        float xLabelHeight = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mTextPaint.getTextSize() + dpToPx(6) : 0;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        plot.set(content.left + (yOnLeft ? labelWidth : 0) + dpToPx(4), content.top + (xTop ? xLabelHeight : dpToPx(8)),
                content.right - (yOnLeft ? 0 : labelWidth) - dpToPx(12), content.bottom - (xTop ? dpToPx(4) : xLabelHeight));
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        drawGridBackground(canvas);
        if (yAxis.isEnabled()) {
            for (float v : yLabels) {
                float y = pyAxis(v);
                if (yAxis.isDrawGridLinesEnabled() || (v == 0 && yAxis.isDrawZeroLineEnabled())) {
                    canvas.drawLine(plot.left, y, plot.right, y, axisPaint(yAxis, true));
                }
                if (yAxis.isDrawLabelsEnabled()) {
                    labelPaint(yAxis, yOnLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    canvas.drawText(yAxis.getFormattedLabel(v), yOnLeft ? plot.left - dpToPx(4) : plot.right + dpToPx(4),
                            y + mTextPaint.getTextSize() / 3f, mTextPaint);
                }
            }
            if (yAxis.isDrawAxisLineEnabled()) {
                float x = yOnLeft ? plot.left : plot.right;
                canvas.drawLine(x, plot.top, x, plot.bottom, axisPaint(yAxis, false));
            }
        }
        canvas.save();
        canvas.clipRect(plot.left - dpToPx(2), content.top, plot.right + dpToPx(12), content.bottom);
        if (mXAxis.isEnabled()) {
            for (float v : mXAxis.computeLabels(xMin, xMax)) {
                float x = px(v);
                if (mXAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, plot.top, x, plot.bottom, axisPaint(mXAxis, true));
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    labelPaint(mXAxis, Paint.Align.CENTER);
                    canvas.drawText(mXAxis.getFormattedLabel(v), x,
                            xTop ? plot.top - dpToPx(4) : plot.bottom + mTextPaint.getTextSize() + dpToPx(2), mTextPaint);
                }
            }
        }
        canvas.restore();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = xTop ? plot.top : plot.bottom;
            canvas.drawLine(plot.left, y, plot.right, y, axisPaint(mXAxis, false));
        }
        canvas.save();
        canvas.clipRect(plot.left, content.top, plot.right + dpToPx(8), plot.bottom);
        IValueFormatter formatter = mData.getValueFormatter();
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            drawDataSet(canvas, mData.getDataSetByIndex(s), s, formatter);
        }
        canvas.restore();
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, int index, IValueFormatter formatter) {
        List<Entry> values = set.getValues();
        if (values.isEmpty()) {
            return;
        }
        Path path = new Path();
        float prevX = 0, prevY = 0;
        for (int i = 0; i < values.size(); i++) {
            float x = px(values.get(i).getX());
            float y = py(values.get(i).getY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = (prevX + x) / 2f;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor(0));
        paint.setStrokeWidth(dpToPx(set.getLineWidth()));
        canvas.drawPath(path, paint);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(set.getCircleColor());
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(dpToPx(set.getValueTextSize()));
        text.setTextAlign(Paint.Align.CENTER);
        if (set.getValueTypeface() != null) {
            text.setTypeface(set.getValueTypeface());
        }
        boolean drawValues = set.isDrawValuesEnabled() && values.size() * 1f / mScaleX <= getMaxVisibleValueCount();
        for (int i = 0; i < values.size(); i++) {
            Entry e = values.get(i);
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                // Circles are solid discs of a single colour; MPAndroidChart by default cuts a
                // hole in each circle and can colour circles per entry.
                canvas.drawCircle(x, y, dpToPx(set.getCircleRadius()), fill);
            }
            if (drawValues) {
                text.setColor(set.getValueTextColor(i));
                canvas.drawText(formatter.getFormattedValue(e.getY(), e, index, mViewPortHandler), x,
                        y - dpToPx(5), text);
            }
        }
        if (mHighlight != null && mHighlight.getDataSetIndex() == index && set.isDrawHighlightIndicators()) {
            float[] point = highlightPosition();
            // The crosshair reuses the line's colour at a fixed 0.5 dp width, not the set's
            // highlight colour and highlight line width that MPAndroidChart applies.
            paint.setStrokeWidth(dpToPx(0.5f));
            canvas.drawLine(point[0], plot.top, point[0], plot.bottom, paint);
            canvas.drawLine(plot.left, point[1], plot.right, point[1], paint);
        }
    }

    @Override
    protected boolean highlightAt(float x, float y) {
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (Entry e : mData.getDataSetByIndex(s).getValues()) {
                float d = Math.abs(px(e.getX()) - x);
                // Only the horizontal distance counts and the strict comparison keeps the earliest
                // set on a tie, so overlapping sets always pick the first one; MPAndroidChart also
                // weighs the vertical distance to the touch.
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) {
            return false;
        }
        mHighlight = new Highlight(best.getX(), best.getY(), bestSet);
        if (mMarker != null) {
            mMarker.refreshContent(best, mHighlight);
        }
        return true;
    }

    @Override
    protected float[] highlightPosition() {
        return new float[]{px(mHighlight.getX()), py(mHighlight.getY())};
    }
}
