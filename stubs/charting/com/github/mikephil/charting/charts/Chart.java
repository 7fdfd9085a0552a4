// Stand-in for MPAndroidChart (served only by JitPack): what every chart view shares: its data,
// description, legend, marker, grow-in animation and the content area inside the legend and offsets.
// No renderer of the real library is rebuilt: each chart draws its data plainly on the Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<D extends ChartData<?>> extends View {
    protected D mData;
    protected final ChartAnimator mAnimator = new ChartAnimator(this);
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected MarkerView mMarker;
    protected Highlight mHighlight;
    private final float[] extraOffsets = new float[4];
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Here setData only stores the data, drops the highlight and redraws; MPAndroidChart's setData
     * also sets up the default value formatter from the data's range and calls
     * notifyDataSetChanged.
     */
    public void setData(D data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public D getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    /** Grows the values in from zero over the given time. */
    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    /** Redraws after the data's entries changed. */
    public void notifyDataSetChanged() {
        // Here this only drops the highlight and redraws; in MPAndroidChart, BarLineChartBase's
        // notifyDataSetChanged recomputes the min and max, the axis ranges and the offsets from
        // the changed entries.
        mHighlight = null;
        invalidate();
    }

    /** Extra room around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /** The legend's items: labels and their colours (a null label adds only its form). */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** Draws the data inside mViewPortHandler's content area. */
    protected abstract void drawChart(Canvas canvas);

    /** The screen position of the highlighted entry, or null. */
    protected abstract float[] highlightPosition();

    protected boolean hasData() {
        return mData != null && mData.getDataSetCount() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        if (!hasData()) {
            mTextPaint.setColor(Color.GRAY);
            mTextPaint.setTextSize(dpToPx(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // The no-data text is fixed and grey here; MPAndroidChart shows the same text by
            // default, but setNoDataText and setNoDataTextColor can change it.
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        RectF legendRoom = drawLegend(canvas);
        mViewPortHandler.restrainViewPort(legendRoom.left + dpToPx(extraOffsets[0]),
                legendRoom.top + dpToPx(extraOffsets[1]), legendRoom.right + dpToPx(extraOffsets[2]),
                legendRoom.bottom + dpToPx(extraOffsets[3]));
        drawChart(canvas);
        float[] point = mMarker != null && mHighlight != null ? highlightPosition() : null;
        if (point != null) {
            mMarker.draw(canvas, point[0], point[1]);
        }
    }

    /** Draws the legend and returns the room it takes at each side (left, top, right, bottom). */
    private RectF drawLegend(Canvas canvas) {
        RectF room = new RectF();
        if (!mLegend.isEnabled()) {
            return room;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) {
            return room;
        }
        mTextPaint.setTextSize(dpToPx(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        boolean drawForm = mLegend.getForm() != Legend.LegendForm.NONE;
        float formSize = drawForm ? dpToPx(mLegend.getFormSize()) : 0;
        float formSpace = drawForm ? dpToPx(mLegend.getFormToTextSpace()) : 0;
        float[] widths = new float[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            widths[i] = formSize + (label == null || label.isEmpty()
                    ? dpToPx(mLegend.getStackSpace()) : formSpace + mTextPaint.measureText(label));
        }
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float xSpace = dpToPx(mLegend.getXEntrySpace());
        float ySpace = dpToPx(mLegend.getYEntrySpace());
        float maxWidth = getWidth() - 2 * dpToPx(mLegend.getXOffset());
        // Break the items into lines: one item a line when vertical, else rows as wide as fit.
        List<int[]> lines = new ArrayList<>();
        List<Float> lineWidths = new ArrayList<>();
        int start = 0;
        float width = 0;
        for (int i = 0; i < labels.size(); i++) {
            float add = (i > start ? xSpace : 0) + widths[i];
            if (i > start && (vertical || (mLegend.isWordWrapEnabled() && width + add > maxWidth))) {
                lines.add(new int[]{start, i});
                lineWidths.add(width);
                start = i;
                width = widths[i];
            } else {
                width += add;
            }
        }
        lines.add(new int[]{start, labels.size()});
        lineWidths.add(width);
        float blockWidth = 0;
        for (float w : lineWidths) {
            blockWidth = Math.max(blockWidth, w);
        }
        float blockHeight = lines.size() * lineHeight + (lines.size() - 1) * ySpace;
        float xOffset = dpToPx(mLegend.getXOffset());
        float yOffset = dpToPx(mLegend.getYOffset());
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = yOffset;
                break;
            case CENTER:
                top = (getHeight() - blockHeight) / 2f;
                break;
            default:
                top = getHeight() - yOffset - blockHeight;
        }
        for (int l = 0; l < lines.size(); l++) {
            float lineWidth = vertical ? blockWidth : lineWidths.get(l);
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case LEFT:
                    x = xOffset;
                    break;
                case CENTER:
                    x = (getWidth() - lineWidth) / 2f;
                    break;
                default:
                    x = getWidth() - xOffset - lineWidth;
            }
            float y = top + l * (lineHeight + ySpace);
            for (int i = lines.get(l)[0]; i < lines.get(l)[1]; i++) {
                if (drawForm) {
                    Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    formPaint.setColor(colors.get(i));
                    float cy = y + lineHeight / 2f;
                    if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                        canvas.drawCircle(x + formSize / 2f, cy, formSize / 2f, formPaint);
                    } else {
                        canvas.drawRect(x, cy - formSize / 2f, x + formSize, cy + formSize / 2f, formPaint);
                    }
                }
                String label = labels.get(i);
                if (label != null && !label.isEmpty()) {
                    mTextPaint.setColor(mLegend.getTextColor());
                    canvas.drawText(label, x + formSize + formSpace, y - fm.ascent, mTextPaint);
                }
                x += widths[i] + xSpace;
            }
        }
        if (!mLegend.isDrawInsideEnabled()) {
            if (vertical && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                room.left = blockWidth + xOffset;
            } else if (vertical && mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                room.right = blockWidth + xOffset;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                room.top = blockHeight + yOffset;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                room.bottom = blockHeight + yOffset;
            }
        }
        return room;
    }
}
