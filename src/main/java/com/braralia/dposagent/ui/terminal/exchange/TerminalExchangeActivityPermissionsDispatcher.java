/*
 * Opens the scanner only behind the camera permission. getCardDataWithPermissionCheck opens it at
 * once when the permission is already held, and otherwise requests CAMERA with code 18.
 * onRequestPermissionsResult opens it when code 18 returns with every permission granted. A denial
 * or any other code does nothing.
 */
package com.braralia.dposagent.ui.terminal.exchange;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class TerminalExchangeActivityPermissionsDispatcher {
    private static final int REQUEST_GETCARDDATA = 18;

    private static final String[] PERMISSION_GETCARDDATA = new String[] {"android.permission.CAMERA"};

    private TerminalExchangeActivityPermissionsDispatcher() {
    }

    static void getCardDataWithPermissionCheck(TerminalExchangeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETCARDDATA)) {
            target.getCardData();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETCARDDATA, REQUEST_GETCARDDATA);
        }
    }

    static void onRequestPermissionsResult(TerminalExchangeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETCARDDATA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getCardData();
                }
                break;
            default:
                break;
        }
    }
}
