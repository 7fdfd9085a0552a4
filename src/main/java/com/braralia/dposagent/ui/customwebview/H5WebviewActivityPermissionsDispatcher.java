/*
 * Runs a permission check for the camera and storage permissions before calling
 * H5WebviewActivity.reqMustPermission. If they are held, the method is called at once. If not,
 * they are requested, and the result, passed in through onRequestPermissionsResult, leads to
 * reqMustPermission or refuseTakePhoto.
 */
package com.braralia.dposagent.ui.customwebview;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class H5WebviewActivityPermissionsDispatcher {
  /**
   * Request code that marks this check's result. Other codes passed to onRequestPermissionsResult
   * are ignored.
   */
  private static final int REQUEST_REQMUSTPERMISSION = 8;

  private static final String[] PERMISSION_REQMUSTPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private H5WebviewActivityPermissionsDispatcher() {
  }

  static void reqMustPermissionWithPermissionCheck(H5WebviewActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQMUSTPERMISSION)) {
      target.reqMustPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQMUSTPERMISSION, REQUEST_REQMUSTPERMISSION);
    }
  }

  static void onRequestPermissionsResult(H5WebviewActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQMUSTPERMISSION:
      // verifyPermissions needs every requested permission granted. A partial grant counts as
      // refused.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.reqMustPermission();
      } else {
        // refuseTakePhoto is called only when no rationale would be shown. Otherwise the refusal
        // is dropped with no callback.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQMUSTPERMISSION)) {
          target.refuseTakePhoto();
        }
      }
      break;
      default:
      break;
    }
  }
}
