// Stand-in for the dianyin datepick library (no registry serves it): the date helpers its callers
// use to seed the pickers: today as "yyyy-MM-dd", and such a string split into {year, month, day}.
package com.dianyin.datepick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtil {

    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** "2024-03-05" gives [2024, 3, 5]. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> parts = new ArrayList<>();
        for (String part : date.trim().split("[^0-9]+")) {
            if (!part.isEmpty()) {
                parts.add(Integer.parseInt(part));
            }
        }
        return parts;
    }
}
