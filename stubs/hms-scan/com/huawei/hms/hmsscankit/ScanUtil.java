// Stand-in for the Huawei HMS Scan Kit (served only by Huawei's own repository): starts the
// scanner screen (CameraScanActivity) for a result; the caller's onActivityResult gets RESULT_OK
// and an HmsScan under RESULT, or RESULT_CANCELED when nothing was read.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, CameraScanActivity.class);
        intent.putExtra(CameraScanActivity.EXTRA_SCAN_TYPES, options == null ? 0 : options.scanTypes);
        activity.startActivityForResult(intent, requestCode);
    }
}
