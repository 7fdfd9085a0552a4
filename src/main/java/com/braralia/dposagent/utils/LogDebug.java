/*
 * Wraps android.util.Log so that messages go out only while debug is set. isApkInDebug sets debug
 * from the app's FLAG_DEBUGGABLE flag, so nothing is logged until it has been called.
 * String.valueOf turns a null message into "null" before it reaches Log.
 */
package com.braralia.dposagent.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Log output, on only in a debuggable build (set from the application at start).
 */
public class LogDebug {

    private static final String TAG = "dposagent";
    private static boolean debug;

    public static void isApkInDebug(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (debug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void e(Exception e) {
        if (debug) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
