/*
 * Runs MineFragment's storage-permission flow. If read and write external storage are already
 * held, it calls getWritePermission at once; otherwise it asks with request code 11. On the
 * forwarded answer, a full grant opens the page. A denial with no rationale left calls
 * refuseWritePermission, and any other denial does nothing.
 */
package com.braralia.dposagent.ui;

import permissions.dispatcher.PermissionUtils;

final class MineFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_GETWRITEPERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_GETWRITEPERMISSION = 11;

    private MineFragmentPermissionsDispatcher() {
    }

    static void getWritePermissionWithPermissionCheck(MineFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_GETWRITEPERMISSION)) {
            target.getWritePermission();
        } else {
            // Fragment.requestPermissions delivers the answer to the fragment's own
            // onRequestPermissionsResult, which passes it back here.
            target.requestPermissions(PERMISSION_GETWRITEPERMISSION, REQUEST_GETWRITEPERMISSION);
        }
    }

    static void onRequestPermissionsResult(MineFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETWRITEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getWritePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETWRITEPERMISSION)) {
                    target.refuseWritePermission();
                }
                break;
            default:
                break;
        }
    }
}
