/*
 * Gates the storage-dependent action of ShowShareImgActivity behind both external storage
 * permissions. getReadAndWriteWithPermissionCheck runs the action at once when both are held, and
 * otherwise requests them under code 15. The activity forwards the answer to
 * onRequestPermissionsResult, which runs the action only when every permission was granted.
 */
package com.braralia.dposagent.ui.ui_qz.share;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ShowShareImgActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETREADANDWRITE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_GETREADANDWRITE = 15;

    private ShowShareImgActivityPermissionsDispatcher() {
    }

    static void getReadAndWriteWithPermissionCheck(ShowShareImgActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADANDWRITE)) {
            target.getReadAndWrite();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETREADANDWRITE, REQUEST_GETREADANDWRITE);
        }
    }

    static void onRequestPermissionsResult(ShowShareImgActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETREADANDWRITE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getReadAndWrite();
                } else {
                    // After a denial, the settings prompt appears only when no rationale should be
                    // shown; otherwise nothing happens and the user can tap again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETREADANDWRITE)) {
                        target.refusedPermission();
                    }
                }
                break;
            default:
                break;
        }
    }
}
