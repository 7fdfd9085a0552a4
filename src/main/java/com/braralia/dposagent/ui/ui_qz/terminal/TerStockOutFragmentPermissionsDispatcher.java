/*
 * Guards TerStockOutFragment.getDeviceData behind the camera and read-storage permissions. If both
 * are already held, it calls getDeviceData at once. Otherwise it asks through the fragment with a
 * fixed request code, and the fragment's result callback must pass its results to
 * onRequestPermissionsResult here. There, getDeviceData runs if every permission was granted.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class TerStockOutFragmentPermissionsDispatcher {
    /**
     * The code sent with the request, and the only code onRequestPermissionsResult acts on.
     */
    private static final int REQUEST_GETDEVICEDATA = 17;

    private static final String[] PERMISSION_GETDEVICEDATA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    private TerStockOutFragmentPermissionsDispatcher() {
    }

    static void getDeviceDataWithPermissionCheck(TerStockOutFragment target) {
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_GETDEVICEDATA)) {
            target.getDeviceData();
        } else {
            target.requestPermissions(PERMISSION_GETDEVICEDATA, REQUEST_GETDEVICEDATA);
        }
    }

    static void onRequestPermissionsResult(TerStockOutFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETDEVICEDATA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getDeviceData();
                } else {
                    // When a denial leaves no rationale to show, refuseDeviceData is called;
                    // otherwise nothing happens, and the next call asks again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETDEVICEDATA)) {
                        target.refuseDeviceData();
                    }
                }
                break;
            default:
                break;
        }
    }
}
