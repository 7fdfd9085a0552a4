// Stand-in for the dianyin datepick library (no registry serves it): a one-date dialog that hands
// on {year, month, day} (month 1-12). Select values are zero-based; max values are the date itself.
package com.dianyin.datepick;

import android.content.Context;

import java.util.Calendar;

public class DatePickerDialogNormal extends WheelDialog {

    private final DateWheels wheels;
    private final OnDateSelectedListener listener;

    private DatePickerDialogNormal(Context context, DateWheels wheels, OnDateSelectedListener listener) {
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
        private final DatePickerDialog.Builder dates;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
            this.dates = new DatePickerDialog.Builder(context);
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            dates.setMaxYear(maxYear);
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            dates.setMaxMonth(maxMonth);
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            dates.setMaxDay(maxDay);
            return this;
        }

        public Builder setSelectYear(int selectYear) {
            dates.setSelectYear(selectYear);
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            dates.setSelectMonth(selectMonth);
            return this;
        }

        public Builder setSelectDay(int selectDay) {
            dates.setSelectDay(selectDay);
            return this;
        }

        public DatePickerDialogNormal create() {
            DateWheels wheels = new DateWheels(context, true);
            Calendar max = dates.max();
            Calendar selected = dates.selected(max);
            wheels.setMax(max);
            wheels.set(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1,
                    selected.get(Calendar.DAY_OF_MONTH));
            return new DatePickerDialogNormal(context, wheels, listener);
        }
    }
}
