/*
 * Gates AgtSettFragment's card-image action behind camera and storage read/write permissions. If
 * all three are already held, getSettCardImgData runs at once; otherwise they are requested under
 * request code 7. The fragment must forward its permission results to onRequestPermissionsResult,
 * which runs the action only when the results verify as granted.
 */
package com.braralia.dposagent.ui.ui_qz.agtmanage;

import permissions.dispatcher.PermissionUtils;

final class AgtSettFragmentPermissionsDispatcher {
  private static final int REQUEST_GETSETTCARDIMGDATA = 7;

  private static final String[] PERMISSION_GETSETTCARDIMGDATA = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private AgtSettFragmentPermissionsDispatcher() {
  }

  static void getSettCardImgDataWithPermissionCheck(AgtSettFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_GETSETTCARDIMGDATA)) {
      target.getSettCardImgData();
    } else {
      target.requestPermissions(PERMISSION_GETSETTCARDIMGDATA, REQUEST_GETSETTCARDIMGDATA);
    }
  }

  static void onRequestPermissionsResult(AgtSettFragment target, int requestCode,
      int[] grantResults) {
    if (requestCode == REQUEST_GETSETTCARDIMGDATA) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getSettCardImgData();
      }
    }
  }
}
