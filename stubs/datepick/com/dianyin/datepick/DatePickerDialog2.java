// Stand-in for the dianyin datepick library (no registry serves it): a month dialog that hands on
// {year, month} (month 1-12). Select values are zero-based (year - 1, month - 1).
package com.dianyin.datepick;

import android.content.Context;

import java.util.Calendar;

public class DatePickerDialog2 extends WheelDialog {

    private final DateWheels wheels;
    private final OnDateSelectedListener listener;

    private DatePickerDialog2(Context context, DateWheels wheels, OnDateSelectedListener listener) {
        super(context, wheels);
        this.wheels = wheels;
        this.listener = listener;
    }

    @Override
    void onConfirm() {
        if (listener != null) {
            listener.onDateSelected(wheels.get());
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private Integer selectYear, selectMonth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public DatePickerDialog2 create() {
            Calendar today = Calendar.getInstance();
            DateWheels wheels = new DateWheels(context, false);
            wheels.set(selectYear != null ? selectYear + 1 : today.get(Calendar.YEAR),
                    selectMonth != null ? selectMonth + 1 : today.get(Calendar.MONTH) + 1, 1);
            return new DatePickerDialog2(context, wheels, listener);
        }
    }
}
