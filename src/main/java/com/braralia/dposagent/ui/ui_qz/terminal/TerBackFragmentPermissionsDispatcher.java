/*
 * Checks camera and storage permissions before TerBackFragment starts a scan.
 * getDeviceDataWithPermissionCheck calls getDeviceData at once when both are held, and otherwise
 * requests them with code 16. The fragment forwards the answer to onRequestPermissionsResult,
 * which then calls getDeviceData if granted, or refuseDeviceData if denied with no rationale left.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class TerBackFragmentPermissionsDispatcher {
  private static final int REQUEST_GETDEVICEDATA = 16;

  private static final String[] PERMISSION_GETDEVICEDATA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

  private TerBackFragmentPermissionsDispatcher() {
  }

  static void getDeviceDataWithPermissionCheck(TerBackFragment target) {
    FragmentActivity activity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_GETDEVICEDATA)) {
      target.getDeviceData();
    } else {
      target.requestPermissions(PERMISSION_GETDEVICEDATA, REQUEST_GETDEVICEDATA);
    }
  }

  static void onRequestPermissionsResult(TerBackFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETDEVICEDATA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getDeviceData();
      } else {
        // A denial that can still show a rationale does nothing, so tapping scan again asks once
        // more.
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
