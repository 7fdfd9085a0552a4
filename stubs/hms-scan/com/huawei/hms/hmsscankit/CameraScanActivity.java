// Stand-in for the Huawei HMS Scan Kit's scanner screen (served only by Huawei's own repository).
// The camera is a device: here it is the picture file named by the Java system property
// "dposagent.camera.image", decoded with zxing core for the code types asked for. The screen
// finishes at once with RESULT_OK and an HmsScan under ScanUtil.RESULT, or RESULT_CANCELED when
// there is no picture or no such code in it. It must be declared in the app's manifest.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;

import java.io.File;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class CameraScanActivity extends Activity {
    public static final String CAMERA_PROPERTY = "dposagent.camera.image";
    static final String EXTRA_SCAN_TYPES = "scanTypes";
    private static final String TAG = "CameraScanActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HmsScan scan = scan(getIntent().getIntExtra(EXTRA_SCAN_TYPES, 0));
        if (scan != null) {
            setResult(RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, scan));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static HmsScan scan(int scanTypes) {
        String path = System.getProperty(CAMERA_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            Log.w(TAG, "no camera picture: set " + CAMERA_PROPERTY);
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            Log.w(TAG, "camera picture is not an image: " + path);
            return null;
        }
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        if (scanTypes == 0 || (scanTypes & HmsScan.QRCODE_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        if (scanTypes == 0 || (scanTypes & HmsScan.DATAMATRIX_SCAN_TYPE) != 0) {
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            int type = decoded.getBarcodeFormat() == BarcodeFormat.QR_CODE
                    ? HmsScan.QRCODE_SCAN_TYPE : HmsScan.DATAMATRIX_SCAN_TYPE;
            return new HmsScan(decoded.getText(), type);
        } catch (NotFoundException e) {
            Log.w(TAG, "no code in the camera picture " + path);
            return null;
        }
    }
}
