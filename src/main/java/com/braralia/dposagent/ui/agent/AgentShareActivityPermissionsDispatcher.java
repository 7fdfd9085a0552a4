/*
 * Gates AgentShareActivity's share and save actions behind read and write external-storage
 * permissions. getExteralPermissionWithPermissionCheck calls getExteralPermission directly when
 * both permissions are held; otherwise it asks the system under request code 5. The activity
 * forwards results to onRequestPermissionsResult, which resumes the action when every result is
 * granted, or calls refuseExteralPermission when denied and no rationale should be shown.
 */
package com.braralia.dposagent.ui.agent;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AgentShareActivityPermissionsDispatcher {
    private static final int REQUEST_GETEXTERALPERMISSION = 5;
    private static final String[] PERMISSION_GETEXTERALPERMISSION = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AgentShareActivityPermissionsDispatcher() {}

    static void getExteralPermissionWithPermissionCheck(AgentShareActivity activity) {
        String[] permissions = PERMISSION_GETEXTERALPERMISSION;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.getExteralPermission();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_GETEXTERALPERMISSION);
        }
    }

    static void onRequestPermissionsResult(AgentShareActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_GETEXTERALPERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.getExteralPermission();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSION_GETEXTERALPERMISSION)) {
                // A denial where a rationale should still be shown calls nothing, so the chosen
                // action is simply dropped.
                activity.refuseExteralPermission();
            }
        }
    }
}
