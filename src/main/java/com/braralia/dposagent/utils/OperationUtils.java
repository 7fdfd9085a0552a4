package com.braralia.dposagent.utils;

import android.app.Activity;

public class OperationUtils {

    /** Opens the app's settings page, where the camera and storage permissions are granted. */
    public static void gotoWRServiceSettings(Activity activity) {
        AppInfoUtil.showInstalledAppDetails(activity, activity.getPackageName());
    }
}
