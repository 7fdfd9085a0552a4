// Stand-in for MPAndroidChart (served only by JitPack): draws a PieChart plainly: the slices, the
// values (inside a slice or outside on a two-part line) with entry labels, then the hole and the
// centre text. Subclasses may override drawValues.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer {
    protected final PieChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    private boolean valuesOutside() {
        PieDataSet set = mChart.getData().getDataSet();
        return set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    /** The pie's radius: half the content area, less the room outside values need. */
    protected float radius() {
        RectF c = mViewPortHandler.getContentRect();
        float r = Math.min(c.width(), c.height()) / 2f;
        if (valuesOutside()) {
            PieDataSet set = mChart.getData().getDataSet();
            r /= 1f + Math.max(set.getValueLinePart1Length(), 0.1f) + 0.2f;
        }
        return Math.max(0f, r);
    }

    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        if (sum <= 0) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        float r = radius();
        RectF oval = new RectF(content.centerX() - r, content.centerY() - r, content.centerX() + r, content.centerY() + r);
        float angle = mChart.getRotationAngle();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / sum * 360f * mAnimator.getPhaseY();
            paint.setColor(set.getColor(i));
            c.drawArc(oval, angle, sweep, true, paint);
            // Slice spacing here is a white line painted along each slice's starting edge, so it
            // shows white on any background. MPAndroidChart instead leaves the gap by shortening
            // each slice's arc, so the background shows through.
            if (set.getSliceSpace() > 0 && set.getEntryCount() > 1) {
                Paint gap = new Paint(Paint.ANTI_ALIAS_FLAG);
                gap.setColor(Color.WHITE);
                gap.setStrokeWidth(mChart.dpToPx(set.getSliceSpace()));
                double rad = Math.toRadians(angle);
                c.drawLine(oval.centerX(), oval.centerY(), oval.centerX() + (float) Math.cos(rad) * r,
                        oval.centerY() + (float) Math.sin(rad) * r, gap);
            }
            angle += sweep;
        }
    }

    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        if (sum <= 0) {
            return;
        }
        IValueFormatter formatter = data.getValueFormatter();
        RectF content = mViewPortHandler.getContentRect();
        float cx = content.centerX();
        float cy = content.centerY();
        float r = radius();
        float inner = mChart.isDrawHoleEnabled() ? r * mChart.getHoleRadius() / 100f : 0f;
        float angle = mChart.getRotationAngle();
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(mChart.dpToPx(1f));
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getValue() / sum * 360f * mAnimator.getPhaseY();
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float value = mChart.isUsePercentValuesEnabled() ? e.getValue() / sum * 100f : e.getValue();
            String label = mChart.isDrawEntryLabelsEnabled() ? e.getLabel() : null;
            if (!set.isDrawValuesEnabled() && label == null) {
                continue;
            }
            String valueText = set.isDrawValuesEnabled()
                    ? formatter.getFormattedValue(value, e, 0, mViewPortHandler) : null;
            text.setTextSize(mChart.dpToPx(set.getValueTextSize()));
            if (set.getValueTypeface() != null) {
                text.setTypeface(set.getValueTypeface());
            }
            text.setColor(set.getValueTextColor(i));
            if (valueText != null && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float start = r * set.getValueLinePart1OffsetPercentage() / 100f;
                float bend = r * (1f + set.getValueLinePart1Length());
                float x1 = cx + bend * cos;
                float y1 = cy + bend * sin;
                float x2 = x1 + (cos >= 0 ? 1 : -1) * r * set.getValueLinePart2Length();
                line.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : set.getValueLineColor());
                c.drawLine(cx + start * cos, cy + start * sin, x1, y1, line);
                c.drawLine(x1, y1, x2, y1, line);
                text.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                drawLines(c, valueText, x2 + (cos >= 0 ? 1 : -1) * mChart.dpToPx(2), y1, text);
                valueText = null;
            }
            float at = (inner + r) / 2f;
            text.setTextAlign(Paint.Align.CENTER);
            if (valueText != null) {
                drawLines(c, valueText, cx + at * cos, cy + at * sin, text);
            }
            if (label != null) {
                text.setColor(mChart.getEntryLabelColor());
                text.setTextSize(mChart.dpToPx(mChart.getEntryLabelTextSize()));
                if (mChart.getEntryLabelTypeface() != null) {
                    text.setTypeface(mChart.getEntryLabelTypeface());
                }
                drawLines(c, label, cx + at * cos, cy + at * sin + (valueText != null ? text.getTextSize() : 0), text);
            }
        }
    }

    public void drawExtras(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        float cx = content.centerX();
        float cy = content.centerY();
        float r = radius();
        if (mChart.isDrawHoleEnabled()) {
            float transparent = r * mChart.getTransparentCircleRadius() / 100f;
            float hole = r * mChart.getHoleRadius() / 100f;
            if (transparent > hole) {
                paint.setColor(mChart.getTransparentCircleColor());
                paint.setAlpha(mChart.getTransparentCircleAlpha());
                c.drawCircle(cx, cy, transparent, paint);
            }
            // In this stub the hole is always filled white. MPAndroidChart fills it with the
            // colour set through PieChart.setHoleColor.
            paint.setColor(Color.WHITE);
            c.drawCircle(cx, cy, hole, paint);
        }
        CharSequence center = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && center != null && center.length() > 0) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(mChart.getCenterTextColor());
            text.setTextSize(mChart.getCenterTextSizePixels());
            if (mChart.getCenterTextTypeface() != null) {
                text.setTypeface(mChart.getCenterTextTypeface());
            }
            text.setTextAlign(Paint.Align.CENTER);
            String[] lines = center.toString().split("\r?\n");
            float percent = mChart.getCenterTextRadiusPercent();
            // In this stub, centre text wider than the room is shrunk to fit. MPAndroidChart
            // instead wraps the centre text within that width with a StaticLayout and keeps its
            // size.
            if (percent > 0) {
                float room = (mChart.isDrawHoleEnabled() ? r * mChart.getHoleRadius() / 100f : r) * 2f * percent / 100f;
                float widest = 0;
                for (String l : lines) {
                    widest = Math.max(widest, text.measureText(l));
                }
                if (widest > room && room > 0) {
                    text.setTextSize(text.getTextSize() * room / widest);
                }
            }
            float lineHeight = text.getTextSize() * 1.2f;
            float y = cy + mChart.getCenterTextOffsetY() - lineHeight * (lines.length - 1) / 2f
                    + text.getTextSize() / 3f;
            for (String l : lines) {
                c.drawText(l, cx + mChart.getCenterTextOffsetX(), y, text);
                y += lineHeight;
            }
        }
    }

    /** Draws text that may hold line breaks, centred on y. */
    private static void drawLines(Canvas c, String s, float x, float y, Paint paint) {
        String[] lines = s.split("\r?\n");
        float lineHeight = paint.getTextSize() * 1.2f;
        float top = y - lineHeight * (lines.length - 1) / 2f + paint.getTextSize() / 3f;
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], x, top + i * lineHeight, paint);
        }
    }
}
