/*
 * Requires the camera and external-storage read permissions before SettingPolicyActivity may scan.
 * getDeviceDataWithPermissionCheck calls getDeviceData at once if both are held, and otherwise
 * requests them under code 14. The activity forwards the outcome to onRequestPermissionsResult,
 * which resumes getDeviceData when all are granted. If they are refused and the system will no
 * longer show a rationale, it calls refuseDeviceData; otherwise nothing happens.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettingPolicyActivityPermissionsDispatcher {
    private static final int REQUEST_GETDEVICEDATA = 14;

    private static final String[] PERMISSION_GETDEVICEDATA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    private SettingPolicyActivityPermissionsDispatcher() {
    }

    static void getDeviceDataWithPermissionCheck(SettingPolicyActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETDEVICEDATA)) {
            target.getDeviceData();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETDEVICEDATA, REQUEST_GETDEVICEDATA);
        }
    }

    static void onRequestPermissionsResult(SettingPolicyActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETDEVICEDATA:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getDeviceData();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETDEVICEDATA)) {
                target.refuseDeviceData();
            }
            break;
            default:
            break;
        }
    }
}
