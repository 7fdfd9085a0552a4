/*
 * Reports whether the user allows this app's notifications, as given by NotificationManagerCompat.
 */
package com.braralia.dposagent.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationCheckUtil {

    public static boolean notificationIsOpen(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
