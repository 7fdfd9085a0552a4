// Stand-in for the dianyin datepick library (no registry serves it): the year / month / day wheels
// (plain NumberPickers) that its dialogs share. Months and days are 1-based here.
package com.dianyin.datepick;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

class DateWheels extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    final NumberPicker year;
    final NumberPicker month;
    final NumberPicker day;
    private Calendar max;

    /** day false leaves out the day wheel (year and month only). */
    DateWheels(Context context, boolean withDay) {
        super(context);
        setOrientation(HORIZONTAL);
        year = addWheel(context, MIN_YEAR, MAX_YEAR);
        month = addWheel(context, 1, 12);
        day = withDay ? addWheel(context, 1, 31) : null;
    }

    private NumberPicker addWheel(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** The latest date that can be picked, or null for none. */
    void setMax(Calendar max) {
        this.max = max;
        if (max != null) {
            year.setMaxValue(max.get(Calendar.YEAR));
        }
        limit();
    }

    /** Shows the given date; the day may be out of its month and is carried over as a calendar does. */
    void set(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d);
        if (max != null && c.after(max)) {
            c = (Calendar) max.clone();
        }
        year.setValue(c.get(Calendar.YEAR));
        limit();
        month.setValue(c.get(Calendar.MONTH) + 1);
        limit();
        if (day != null) {
            day.setValue(c.get(Calendar.DAY_OF_MONTH));
        }
    }

    /** {year, month, day} or {year, month}. */
    int[] get() {
        return day == null ? new int[]{year.getValue(), month.getValue()}
                : new int[]{year.getValue(), month.getValue(), day.getValue()};
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        limit();
    }

    /** Keeps the month and day wheels inside the chosen month and before the maximum date. */
    private void limit() {
        boolean maxYear = max != null && year.getValue() == max.get(Calendar.YEAR);
        month.setMaxValue(maxYear ? max.get(Calendar.MONTH) + 1 : 12);
        if (day == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (maxYear && month.getValue() == max.get(Calendar.MONTH) + 1) {
            days = Math.min(days, max.get(Calendar.DAY_OF_MONTH));
        }
        day.setMaxValue(days);
    }
}
