/*
 * Draws a camera scan overlay: a mask in the overlay color covers the screen except for a
 * rectangular window, with L-shaped corner marks around that window and a centred caption below
 * it. initView computes the window geometry once from the display size, and onDraw reuses those
 * fields on every draw. setText only swaps the caption.
 */
package com.braralia.dposagent.DataTreasure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.utils.CommonUtil;

/**
 * description: 扫描框
 */
public class SurfaceOverlayView extends View {

    private Paint mPaint;
    private String text;
    /**
     * Pixel geometry set once in initView: corner-mark thickness and arm length, display size,
     * window size, and the window's four edges.
     */
    private int mLineWidth, mLineLength, mScreenHeight, mScreenWidth, mOverlayeHeight, mOverlayeWidth, mLeft, mTop, mRight, mBottom;
    private Paint mWhitePaint;
    private Paint mTextPaint;

    public SurfaceOverlayView(Context context) {
        this(context, null);
    }

    public SurfaceOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        text = "";
        initView(context);
    }

    /**
     * 获取文字宽度
     */
    public static int getTextWidth(Paint paint, String str) {
        // Sums each character's width rounded up, so the result can exceed the exact width; widths
        // 7.2 and 7.2 give 8 + 8 = 16, and a null or empty string gives 0.
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Only stores the caption; nothing here requests a redraw, so the new text appears on the next
     * onDraw.
     */
    public void setText(String content) {
        text = content;
    }

    private void initView(Context context) {
        /* 灰色背景画笔 */
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.overlay));
        /* 白色直角画笔 */
        mWhitePaint = new Paint();
        mWhitePaint.setStyle(Paint.Style.FILL);
        mWhitePaint.setAntiAlias(true);
        mWhitePaint.setColor(context.getResources().getColor(R.color.main_color));

        /* 文字画笔 */
        mTextPaint = new Paint();
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(3);
        mTextPaint.setTextSize((float) CommonUtil.dip2px(14.0F, App.getApp()));
        mTextPaint.setColor(context.getResources().getColor(R.color.white));
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        /* 直角线长和宽 */
        mLineWidth = CommonUtil.dip2px(2.0F, App.getApp());
        mLineLength = mLineWidth * 10;

        /* 屏幕的宽和高 */
        mScreenWidth = CommonUtil.getDisplayMetrics(getContext()).widthPixels;
        mScreenHeight = CommonUtil.getDisplayMetrics(getContext()).heightPixels;

        /* 取景框的宽和高 */
        mOverlayeWidth = mScreenWidth * 8 / 9;
        // On a 1080x1920 display the width is 960 and the height (int)(960/1.58) = 607.
        mOverlayeHeight = (int) (mOverlayeWidth / 1.58);

        /* 取景框左上角坐标 */
        mLeft = (mScreenWidth - mOverlayeWidth) / 2;
        // Top and bottom are not centred: top is (int)(1313/3.28) = 400 and bottom
        // (int)(2527/2.48) = 1018, placing the window high on the screen and 618px tall.
        mTop = (int) ((mScreenHeight - mOverlayeHeight) / 3.28);

        /* 取景框右下角坐标 */
        mRight = (mScreenWidth + mOverlayeWidth) / 2;
        mBottom = (int) ((mScreenHeight + mOverlayeHeight) / 2.48);
    }

    /**
     * Draws the mask first, then the corner marks, then the caption, so later shapes paint over
     * earlier ones. Each corner is two mLineWidth-thick bars just outside the window, mLineLength
     * long.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* 灰色背景 */
        canvas.drawRect(0, 0, mLeft, mScreenHeight, mPaint);
        // With the left strip above, these tile everything outside the window without overlap.
        canvas.drawRect(mLeft, 0, mScreenWidth, mTop, mPaint);
        canvas.drawRect(mRight, mTop, mScreenWidth, mScreenHeight, mPaint);
        canvas.drawRect(mLeft, mBottom, mRight, mScreenHeight, mPaint);

        /* 白色直角线 - 左上角竖线 */
        canvas.drawRect(mLeft - mLineWidth, mTop - mLineWidth, mLeft, mTop - mLineWidth + mLineLength, mWhitePaint);
        /* 白色直角线 - 左上角横线 */
        canvas.drawRect(mLeft - mLineWidth, mTop - mLineWidth, mLeft - mLineWidth + mLineLength, mTop, mWhitePaint);

        /* 白色直角线 - 右上角横线 */
        canvas.drawRect(mRight + mLineWidth - mLineLength, mTop - mLineWidth, mRight + mLineWidth, mTop, mWhitePaint);
        /* 白色直角线 - 右上角竖线*/
        canvas.drawRect(mRight, mTop - mLineWidth, mRight + mLineWidth, mTop - mLineWidth + mLineLength, mWhitePaint);

        /* 白色直角线 - 左下角竖线 */
        canvas.drawRect(mLeft - mLineWidth, mBottom + mLineWidth - mLineLength, mLeft, mBottom + mLineWidth, mWhitePaint);
        /* 白色直角线 - 左下角横线 */
        canvas.drawRect(mLeft - mLineWidth, mBottom, mLeft - mLineWidth + mLineLength, mBottom + mLineWidth, mWhitePaint);

        /* 白色直角线 - 右下角横线 */
        canvas.drawRect(mRight + mLineWidth - mLineLength, mBottom, mRight + mLineWidth, mBottom + mLineWidth, mWhitePaint);
        /* 白色直角线 - 右下角竖线 */
        canvas.drawRect(mRight, mBottom + mLineWidth - mLineLength, mRight + mLineWidth, mBottom + mLineWidth, mWhitePaint);
        // Left alignment makes this x the text's left edge, so the caption is centred; its
        // baseline sits 30dp below the window.
        canvas.drawText(text, (mScreenWidth - getTextWidth(mTextPaint, text)) / 2, mBottom + 2 * CommonUtil.dip2px(15.0F, App.getApp()), mTextPaint);
    }
}
