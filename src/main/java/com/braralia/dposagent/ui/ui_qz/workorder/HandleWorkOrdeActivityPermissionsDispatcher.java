/*
 * Gates takeOrChoosePhoto behind storage read, storage write and camera permissions. With all
 * three held it calls takeOrChoosePhoto at once; otherwise it asks for them under request code 9.
 * The activity forwards the result back here, which calls takeOrChoosePhoto when every permission
 * was granted, or refuse when any was denied and no rationale is due.
 */
package com.braralia.dposagent.ui.ui_qz.workorder;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HandleWorkOrdeActivityPermissionsDispatcher {
    private static final int REQUEST_TAKEORCHOOSEPHOTO = 9;

    private static final String[] PERMISSION_TAKEORCHOOSEPHOTO = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private HandleWorkOrdeActivityPermissionsDispatcher() {
    }

    static void takeOrChoosePhotoWithPermissionCheck(HandleWorkOrdeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEORCHOOSEPHOTO)) {
            target.takeOrChoosePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKEORCHOOSEPHOTO, REQUEST_TAKEORCHOOSEPHOTO);
        }
    }

    static void onRequestPermissionsResult(HandleWorkOrdeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEORCHOOSEPHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takeOrChoosePhoto();
                } else {
                    // No rationale after a denial usually means the user chose not to be asked
                    // again, so only then is refuse called.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEORCHOOSEPHOTO)) {
                        target.refuse();
                    }
                }
                break;
            default:
                break;
        }
    }
}
