/*
 * The activity's check call runs getOrgProfitsDetailPermission at once if all three permissions
 * are held, and otherwise asks the system for them under its own request code. The activity has to
 * pass its permission result into onRequestPermissionsResult, which then either runs that method
 * or calls refCameraPermission.
 */
package com.braralia.dposagent.ui.ui_qz.profit;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs getOrgProfitsDetailPermission on the activity only once the storage and camera permissions are held.
 */
final class OrgProfitsTotalActivityPermissionsDispatcher {
  /**
   * Ties the system's answer back to this check. Results with any other code fall to the default
   * case and are ignored.
   */
  private static final int REQUEST_GETORGPROFITSDETAILPERMISSION = 12;

  private static final String[] PERMISSION_GETORGPROFITSDETAILPERMISSION = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private OrgProfitsTotalActivityPermissionsDispatcher() {
  }

  static void getOrgProfitsDetailPermissionWithPermissionCheck(OrgProfitsTotalActivity target) {
    // All three permissions must already be held for the direct call. A partial set still triggers
    // a request.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETORGPROFITSDETAILPERMISSION)) {
      target.getOrgProfitsDetailPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETORGPROFITSDETAILPERMISSION, REQUEST_GETORGPROFITSDETAILPERMISSION);
    }
  }

  static void onRequestPermissionsResult(OrgProfitsTotalActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETORGPROFITSDETAILPERMISSION:
      // Every result must be granted. A denial calls refCameraPermission.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getOrgProfitsDetailPermission();
      } else {
        target.refCameraPermission();
      }
      break;
      default:
      break;
    }
  }
}
