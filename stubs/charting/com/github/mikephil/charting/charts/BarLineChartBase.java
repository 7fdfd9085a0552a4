// Stand-in for MPAndroidChart (served only by JitPack): a chart with an x axis and two y axes. It
// can be zoomed along x (zoom) and then dragged sideways; a tap picks out the nearest entry for the
// marker. Subclasses map values to the screen and draw the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<D extends ChartData<?>> extends Chart<D> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected float mScaleX = 1f;
    /** How far the zoomed content is dragged, as a share (0..1) of the hidden part. */
    protected float mDragFraction;
    private boolean dragEnabled = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private float downX, downY, downFraction;
    private boolean dragging;
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Multiplies the x scale; it never goes below 1 (everything shown). This stand-in zooms along x
     * only, from the left edge, so scaleY and the centre (x, y) are not used.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
        invalidate();
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    // This stand-in has no pinch or double-tap zoom (only zoom() and dragging), so the switches
    // for it have nothing to turn off.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Values are written on the chart only while no more entries than this are shown. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    protected int getMaxVisibleValueCount() {
        return maxVisibleValueCount;
    }

    protected boolean isDrawGridBackground() {
        return drawGridBackground;
    }

    /** Picks out the entry nearest the tapped point; returns false when there is none. */
    protected abstract boolean highlightAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downFraction = mDragFraction;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = dragEnabled && mScaleX > 1f;
                    if (dragging && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    float hidden = mViewPortHandler.getContentRect().width() * (mScaleX - 1f);
                    mDragFraction = Math.max(0f, Math.min(1f, downFraction - dx / hidden));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && mData.isHighlightEnabled() && highlightAt(downX, downY)) {
                    performClick();
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Sets the paint for an axis line (dp width, 0 = hairline) or grid lines. */
    protected Paint axisPaint(AxisBase axis, boolean grid) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(grid ? axis.getGridColor() : axis.getAxisLineColor());
        mLinePaint.setStrokeWidth(grid ? dpToPx(0.5f) : dpToPx(axis.getAxisLineWidth()));
        mLinePaint.setPathEffect(grid ? axis.getGridDash() : axis.getAxisLineDash());
        return mLinePaint;
    }

    protected Paint labelPaint(AxisBase axis, Paint.Align align) {
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dpToPx(axis.getTextSize()));
        mTextPaint.setTextAlign(align);
        return mTextPaint;
    }

    protected void drawGridBackground(Canvas canvas) {
        if (drawGridBackground) {
            Paint paint = new Paint();
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(mViewPortHandler.getContentRect(), paint);
        }
    }
}
