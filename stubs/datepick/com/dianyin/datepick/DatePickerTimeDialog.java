// Stand-in for the dianyin datepick library (no registry serves it): a time dialog that hands on
// {hour, minute, second}, starting at the current time.
package com.dianyin.datepick;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePickerTimeDialog extends WheelDialog {

    private final NumberPicker[] pickers;
    private final OnDateSelectedListener listener;

    private DatePickerTimeDialog(Context context, LinearLayout content, NumberPicker[] pickers,
                                 OnDateSelectedListener listener) {
        super(context, content);
        this.pickers = pickers;
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onDateSelected(new int[]{pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue()});
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] times);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerTimeDialog create() {
            Calendar now = Calendar.getInstance();
            int[] max = {23, 59, 59};
            int[] value = {now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND)};
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            NumberPicker[] pickers = new NumberPicker[3];
            for (int i = 0; i < 3; i++) {
                pickers[i] = new NumberPicker(context);
                pickers[i].setMinValue(0);
                pickers[i].setMaxValue(max[i]);
                pickers[i].setValue(value[i]);
                content.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            return new DatePickerTimeDialog(context, content, pickers, listener);
        }
    }
}
