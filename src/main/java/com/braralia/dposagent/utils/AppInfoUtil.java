/*
 * Opens the system settings page of a given package.
 */
package com.braralia.dposagent.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppInfoUtil {

    /** Opens the system page of the app (permissions, notifications). */
    public static void showInstalledAppDetails(Activity activity, String packageName) {
        // The Uri has the form "package:<name>", which the settings action reads to pick the app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }
}
