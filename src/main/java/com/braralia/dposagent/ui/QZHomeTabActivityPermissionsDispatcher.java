/*
 * Runs QZHomeTabActivity's camera and storage permission request. If all three are already held,
 * it calls reqMustPermission at once; otherwise it asks the system with request code 13. The
 * activity forwards the answer back here, and reqMustPermission runs only when every permission
 * was granted. Any denial ends the flow with no further call.
 */
package com.braralia.dposagent.ui;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class QZHomeTabActivityPermissionsDispatcher {
    private static final String[] PERMISSION_REQMUSTPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_REQMUSTPERMISSION = 13;

    private QZHomeTabActivityPermissionsDispatcher() {
    }

    static void reqMustPermissionWithPermissionCheck(QZHomeTabActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQMUSTPERMISSION)) {
            target.reqMustPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQMUSTPERMISSION, REQUEST_REQMUSTPERMISSION);
        }
    }

    static void onRequestPermissionsResult(QZHomeTabActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQMUSTPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.reqMustPermission();
                }
                break;
            default:
                break;
        }
    }
}
