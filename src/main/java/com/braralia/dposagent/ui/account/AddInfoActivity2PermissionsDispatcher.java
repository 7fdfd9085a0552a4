/*
 * Gates AddInfoActivity2.addHandInfo behind camera and external storage read and write
 * permissions. addHandInfoWithPermissionCheck calls straight through when all three are held,
 * otherwise requests them with code 1; the activity forwards its permission result here, which
 * calls addHandInfo when every grant succeeded.
 */
package com.braralia.dposagent.ui.account;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AddInfoActivity2PermissionsDispatcher {
  private static final int REQUEST_ADDHANDINFO = 1;

  private static final String[] PERMISSION_ADDHANDINFO = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AddInfoActivity2PermissionsDispatcher() {
  }

  static void addHandInfoWithPermissionCheck(AddInfoActivity2 target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ADDHANDINFO)) {
      target.addHandInfo();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_ADDHANDINFO, REQUEST_ADDHANDINFO);
    }
  }

  static void onRequestPermissionsResult(AddInfoActivity2 target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ADDHANDINFO:
      // When denied and no rationale should be shown, refuse is called; when a rationale is due
      // nothing happens, so a later tap asks again. Other request codes are ignored.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.addHandInfo();
      } else {if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ADDHANDINFO)) {
          target.refuse();
        }
      }
      break;
    }
  }
}
