// Stand-in for the dianyin datepick library (no registry serves it): a date dialog. With an
// OnDateSelectedListener it picks one date and hands on {year, month, day} (month 1-12); with an
// OnDateSelected2Listener it picks a start and an end date and hands on "yyyy-MM-dd~yyyy-MM-dd".
// The select values are zero-based (year - 1, month - 1, day - 1); the max values are the date itself.
package com.dianyin.datepick;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog extends WheelDialog {

    private final Builder builder;
    private final DateWheels start;
    private final DateWheels end;

    private DatePickerDialog(Context context, Builder builder, LinearLayout content) {
        super(context, content);
        this.builder = builder;
        Calendar max = builder.max();
        Calendar selected = builder.selected(max);
        start = new DateWheels(context, true);
        end = builder.onDateSelected2Listener != null ? new DateWheels(context, true) : null;
        addWheels(content, end != null ? "开始日期" : null, start, max, selected);
        if (end != null) {
            addWheels(content, "结束日期", end, max, selected);
        }
    }

    private static void addWheels(LinearLayout content, String label, DateWheels wheels, Calendar max,
                                  Calendar selected) {
        if (label != null) {
            TextView title = new TextView(content.getContext());
            title.setText(label);
            content.addView(title);
        }
        wheels.setMax(max);
        wheels.set(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1,
                selected.get(Calendar.DAY_OF_MONTH));
        content.addView(wheels);
    }

    @Override
    void onConfirm() {
        int[] from = start.get();
        if (builder.onDateSelectedListener != null) {
            builder.onDateSelectedListener.onDateSelected(from);
        }
        if (builder.onDateSelected2Listener != null) {
            int[] to = end.get();
            String a = format(from);
            String b = format(to);
            // The earlier date always comes first.
            builder.onDateSelected2Listener.onDateSelected2(a.compareTo(b) <= 0 ? a + "~" + b : b + "~" + a);
        }
    }

    private static String format(int[] date) {
        return String.format(Locale.US, "%04d-%02d-%02d", date[0], date[1], date[2]);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);
    }

    public interface OnDateSelected2Listener {
        void onDateSelected2(String date);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener onDateSelectedListener;
        private OnDateSelected2Listener onDateSelected2Listener;
        private int maxYear, maxMonth = 12, maxDay = 31;
        private Integer selectYear, selectMonth, selectDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.onDateSelectedListener = listener;
            return this;
        }

        public Builder setOnDateSelected2Listener(OnDateSelected2Listener listener) {
            this.onDateSelected2Listener = listener;
            return this;
        }

        public Builder setMaxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder setMaxMonth(int maxMonth) {
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMaxDay(int maxDay) {
            this.maxDay = maxDay;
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

        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        /** The max date, day 0 being the last day of the month before; null when no max year is set. */
        Calendar max() {
            if (maxYear <= 0) {
                return null;
            }
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(maxYear, maxMonth - 1, maxDay);
            return c;
        }

        /** The zero-based select values as a date; today for the parts not set. */
        Calendar selected(Calendar max) {
            Calendar today = Calendar.getInstance();
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(selectYear != null ? selectYear + 1 : today.get(Calendar.YEAR),
                    selectMonth != null ? selectMonth : today.get(Calendar.MONTH),
                    selectDay != null ? selectDay + 1 : today.get(Calendar.DAY_OF_MONTH));
            return max != null && c.after(max) ? max : c;
        }

        public DatePickerDialog create() {
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            return new DatePickerDialog(context, this, content);
        }
    }
}
