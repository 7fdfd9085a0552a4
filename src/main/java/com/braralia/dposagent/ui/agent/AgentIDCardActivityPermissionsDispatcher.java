/*
 * Gates the ID-card photo capture behind the camera, read-storage and write-storage permissions.
 * goToTakePhotoWithPermissionCheck calls goToTakePhoto at once if all three are already held;
 * otherwise it asks the system under request code 4. The activity must pass its permission result
 * to onRequestPermissionsResult, which does one of two things for that code: it runs the capture
 * when every result is granted, or calls refuseTakePhoto when denied and no rationale should be
 * shown.
 */
package com.braralia.dposagent.ui.agent;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AgentIDCardActivityPermissionsDispatcher {
    private static final int REQUEST_GOTOTAKEPHOTO = 4;
    private static final String[] PERMISSION_GOTOTAKEPHOTO = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AgentIDCardActivityPermissionsDispatcher() {}

    static void goToTakePhotoWithPermissionCheck(AgentIDCardActivity activity) {
        String[] permissions = PERMISSION_GOTOTAKEPHOTO;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.goToTakePhoto();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_GOTOTAKEPHOTO);
        }
    }

    static void onRequestPermissionsResult(AgentIDCardActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_GOTOTAKEPHOTO) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.goToTakePhoto();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSION_GOTOTAKEPHOTO)) {
                activity.refuseTakePhoto();
            }
        }
    }
}
