/*
 * Turns a list of strings into one single-line TextView child per string inside a ViewFlipper,
 * which shows one child at a time. Each change slides the new notice up from below while the old
 * one slides up and out. Flipping runs only once startFlipping is called or the autoStart
 * attribute is set. Clicks go to a listener stored on the view, which is read at the moment of the
 * tap.
 */
package com.braralia.dposagent.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Rotating notice bar: one line per notice, flipping upwards every few seconds. A tap on a line
 * reports its index and text.
 */
public class NoticeView extends ViewFlipper {

    /**
     * Milliseconds each notice stays in view before the next one slides in.
     */
    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private OnNoticeClickListener mOnNoticeClickListener;

    public interface OnNoticeClickListener {
        void onNoticeClick(int index, String content);
    }

    public NoticeView(Context context) {
        this(context, null);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        // The incoming notice starts one full height below its place and the outgoing one ends one
        // full height above it.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * RELATIVE_TO_SELF makes the fractions relative to the notice's own size; the x values stay at
     * 0, so the motion is only vertical.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void addNotice(List<String> notices) {
        // Calling this again replaces every earlier notice; an empty list leaves the flipper with
        // no children.
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // Copies made for each pass, so that each line's click reports its own index and text.
            final int index = i;
            final String content = notices.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(content);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is looked up on each tap, so it can be set before or after the
                    // notices are added.
                    if (mOnNoticeClickListener != null) {
                        mOnNoticeClickListener.onNoticeClick(index, content);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setmOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        mOnNoticeClickListener = onNoticeClickListener;
    }
}
