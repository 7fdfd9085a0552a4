// Stand-in for the cn.bertsir.zbar scanner library (no registry serves it). The camera is a device:
// here it is the picture file named by the Java system property "dposagent.camera.image". A scan
// decodes that picture with zxing core and hands the code to the callback on the main thread; with
// no picture, or no code of the configured type in it, nothing is handed back (as when the user
// leaves the scanner).
package cn.bertsir.zbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class QrManager {
    public static final String CAMERA_PROPERTY = "dposagent.camera.image";
    private static final String TAG = "QrManager";
    private static final QrManager INSTANCE = new QrManager();

    private QrConfig config = new QrConfig.Builder().create();

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    /**
     * The activity argument is ignored here, while the library starts its scanner screen from it.
     * This stub instead posts one decode to the main looper. The callback therefore runs after
     * startScan returns, and at most once per call. The scan type comes from the config that is
     * current when startScan is called, not when the posted task runs.
     */
    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final int scanType = config.scanType;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Qr.ScanResult result = scan(scanType);
                if (result != null && callback != null) {
                    callback.onScanSuccess(result);
                }
            }
        });
    }

    private static Qr.ScanResult scan(int scanType) {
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
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        EnumSet<BarcodeFormat> formats = EnumSet.of(BarcodeFormat.QR_CODE);
        EnumSet<BarcodeFormat> barcodes = EnumSet.of(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
        if (scanType == 2) {
            formats = barcodes;
        } else if (scanType != 1) {
            formats.addAll(barcodes);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
            Qr.ScanResult result = new Qr.ScanResult();
            result.content = decoded.getText();
            result.type = decoded.getBarcodeFormat() == BarcodeFormat.QR_CODE ? 1 : 2;
            return result;
        } catch (NotFoundException e) {
            Log.w(TAG, "no code in the camera picture " + path);
            return null;
        }
    }

    public interface OnScanResultCallback {
        void onScanSuccess(Qr.ScanResult result);
    }
}
