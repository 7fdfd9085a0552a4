package com.braralia.dposagent.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: callers go on only when isFastClick() is true.
 */
public class QuickClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /** False when the previous accepted click came less than 500 ms ago, else true. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
