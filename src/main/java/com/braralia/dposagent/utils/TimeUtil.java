/*
 * Formats dates as yyyy-MM-dd in the device's time zone and splits such strings back into numbers.
 */
package com.braralia.dposagent.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimeUtil {

    private static final String FORMAT = "yyyy-MM-dd";

    /** Today as yyyy-MM-dd. */
    public static String getStringDateShort() {
        return getPastDate(0);
    }

    /** The day the given number of days before today, as yyyy-MM-dd. */
    public static String getPastDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Negative days give future dates, and Calendar carries over months and years. Example: 3
        // days before 2024-03-01 is 2024-02-27.
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(calendar.getTime());
    }

    /** "2024-03-15" gives [2024, 3, 15]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        for (String part : date.split("-")) {
            // Any part that is not a number throws NumberFormatException, and an empty string
            // throws as well.
            list.add(Integer.parseInt(part.trim()));
        }
        return list;
    }
}
