/*
 * Runs AddMemberActivity.getMustPermissins only once the camera, read-storage and write-storage
 * permissions are all held. getMustPermissinsWithPermissionCheck calls it right away when they are
 * granted, and otherwise asks the system for them under request code 2. The activity must pass its
 * permission result to onRequestPermissionsResult. That method calls getMustPermissins if every
 * permission was granted, and refCameraPermission if they were denied and no rationale should be
 * shown.
 */
package com.braralia.dposagent.ui.ui_qz.addmercs;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddMemberActivityPermissionsDispatcher {
    private static final int REQUEST_GETMUSTPERMISSINS = 2;

    private static final String[] PERMISSION_GETMUSTPERMISSINS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AddMemberActivityPermissionsDispatcher() {
    }

    static void getMustPermissinsWithPermissionCheck(@NonNull AddMemberActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETMUSTPERMISSINS)) {
            target.getMustPermissins();
        } else {
                ActivityCompat.requestPermissions(target, PERMISSION_GETMUSTPERMISSINS, REQUEST_GETMUSTPERMISSINS);
        }
    }

    static void onRequestPermissionsResult(@NonNull AddMemberActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETMUSTPERMISSINS:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getMustPermissins();
                } else {
                    // After a denial, a false rationale usually means the user chose not to be
                    // asked again, so the activity handles it with refCameraPermission.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETMUSTPERMISSINS)) {
                            target.refCameraPermission();
                    }
                }
                break;
            default:
                break;
        }
    }
}
