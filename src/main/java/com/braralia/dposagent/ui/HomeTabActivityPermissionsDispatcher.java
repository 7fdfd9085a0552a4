/*
 * Runs HomeTabActivity.reqMustPermission only when the camera, external storage read and external
 * storage write permissions are all held. If any is missing, it asks the system for the whole set
 * and resumes from the permission result callback.
 */
package com.braralia.dposagent.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomeTabActivityPermissionsDispatcher {
    private static final int REQUEST_REQMUSTPERMISSION = 10;

    private static final String[] PERMISSION_REQMUSTPERMISSION =
        new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private HomeTabActivityPermissionsDispatcher() {
    }

    static void reqMustPermissionWithPermissionCheck(HomeTabActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQMUSTPERMISSION)) {
            target.reqMustPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQMUSTPERMISSION, REQUEST_REQMUSTPERMISSION);
        }
    }

    /**
     * The activity must forward its permission result callback here. Other request codes are
     * ignored, and nothing runs if any permission was denied.
     */
    static void onRequestPermissionsResult(HomeTabActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_REQMUSTPERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.reqMustPermission();
            }
        }
    }
}
