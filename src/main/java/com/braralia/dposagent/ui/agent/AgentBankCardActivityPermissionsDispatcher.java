/*
 * Guards AgentBankCardActivity.goToTakePhoto behind the camera and storage read and write
 * permissions. If all three are already held, the method runs at once. Otherwise the permissions
 * are requested, and onRequestPermissionsResult resumes or refuses once the user answers.
 */
package com.braralia.dposagent.ui.agent;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AgentBankCardActivityPermissionsDispatcher {
    /**
     * This value only matches permission results, so sharing the number 3 with the gallery request
     * code does not mix the two callbacks.
     */
    private static final int REQUEST_GOTOTAKEPHOTO = 3;

    private static final String[] PERMISSION_GOTOTAKEPHOTO = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AgentBankCardActivityPermissionsDispatcher() {
    }

    static void goToTakePhotoWithPermissionCheck(AgentBankCardActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GOTOTAKEPHOTO)) {
            target.goToTakePhoto();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GOTOTAKEPHOTO, REQUEST_GOTOTAKEPHOTO);
        }
    }

    static void onRequestPermissionsResult(AgentBankCardActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GOTOTAKEPHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.goToTakePhoto();
                } else {
                    // After a denial, refuseTakePhoto runs only when no rationale should be shown;
                    // otherwise the denial is silently dropped.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GOTOTAKEPHOTO)) {
                        target.refuseTakePhoto();
                    }
                }
                break;
            default:
                break;
        }
    }
}
