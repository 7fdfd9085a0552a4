/*
 * Counts down on a TextView, showing the whole seconds left in the given color resource and
 * blocking clicks until onFinish restores the label and clickability.
 */
package com.braralia.dposagent.utils;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView textView;
    private int color;

    public CountDownTimerUtils(TextView view, long millisInFuture, long countDownInterval,int color) {
        super(millisInFuture, countDownInterval);
        textView = view;
        this.color=color;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59,400 ms shows "59s".
        textView.setText((millisUntilFinished / 1000) + "s");
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        // color is a resource id, resolved through the view's context on every tick.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(textView.getContext().getResources().getColor(color));
        spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setClickable(false);
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
    }

}
