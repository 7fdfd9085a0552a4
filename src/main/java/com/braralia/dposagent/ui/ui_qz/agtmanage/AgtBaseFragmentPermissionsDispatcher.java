/*
 * Guards AgtBaseFragment.getAgtBaseImgData behind the camera and storage permissions. It runs the
 * method at once when all three are already held, and otherwise requests them with code 6. When
 * that code comes back with every permission granted, the method runs; a denial does nothing.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import permissions.dispatcher.PermissionUtils;

final class AgtBaseFragmentPermissionsDispatcher {
    private static final int REQUEST_GETAGTBASEIMGDATA = 6;

    private static final String[] PERMISSION_GETAGTBASEIMGDATA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private AgtBaseFragmentPermissionsDispatcher() {
    }

    static void getAgtBaseImgDataWithPermissionCheck(AgtBaseFragment target) {
        // requireActivity throws if the fragment is not attached to an activity.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_GETAGTBASEIMGDATA)) {
            target.getAgtBaseImgData();
        } else {
            target.requestPermissions(PERMISSION_GETAGTBASEIMGDATA, REQUEST_GETAGTBASEIMGDATA);
        }
    }

    static void onRequestPermissionsResult(AgtBaseFragment target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_GETAGTBASEIMGDATA) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getAgtBaseImgData();
            }
        }
    }
}
