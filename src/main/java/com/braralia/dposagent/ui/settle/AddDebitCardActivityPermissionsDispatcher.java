/*
 * Checks for the camera and external-storage permissions before the add-debit-card screen runs
 * getBankData. getBankDataWithPermissionCheck either calls the target at once or starts a system
 * request under code 0. The activity must pass the system's answer on to
 * onRequestPermissionsResult. That method calls getBankData on a full grant, or refuseBankData
 * once the rationale can no longer be shown.
 */
package com.braralia.dposagent.ui.settle;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddDebitCardActivityPermissionsDispatcher {

  private static final int REQUEST_GETBANKDATA = 0;

  private static final String[] PERMISSION_GETBANKDATA = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddDebitCardActivityPermissionsDispatcher() {
  }

  static void getBankDataWithPermissionCheck(AddDebitCardActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETBANKDATA)) {
      target.getBankData();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETBANKDATA, REQUEST_GETBANKDATA);
    }
  }

  static void onRequestPermissionsResult(AddDebitCardActivity target, int requestCode,
                                         int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETBANKDATA:
      // Every requested permission must be granted. A denial that the system can still ask about
      // again does nothing here, so the user can retry later.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getBankData();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETBANKDATA)) {
        // permission denied permanently ("never ask again")
        target.refuseBankData();
      }
      break;
      default:
      break;
    }
  }
}
