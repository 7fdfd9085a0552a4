package com.braralia.scaner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Live code scanner. Its camera is a stand-in: the picture the camera sees is the file named by
 * the Java system property {@value #CAMERA_IMAGE_PROPERTY}. While the camera runs, the view shows
 * that picture and decodes a frame of it with zxing every {@value #FRAME_INTERVAL_MS} ms; the
 * first code read goes to the result handler and the camera stops delivering frames.
 */
public class ZXingScannerView extends FrameLayout {

    public static final String CAMERA_IMAGE_PROPERTY = "dposagent.camera.image";
    private static final int FRAME_INTERVAL_MS = 500;

    private final ImageView preview;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();
    private ResultHandler resultHandler;
    private boolean cameraRunning;

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!cameraRunning) {
                return;
            }
            Result result = decodeFrame();
            if (result == null) {
                handler.postDelayed(this, FRAME_INTERVAL_MS);
                return;
            }
            cameraRunning = false;
            if (resultHandler != null) {
                resultHandler.handleResult(result);
            }
        }
    };

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        handler.removeCallbacks(frame);
        cameraRunning = true;
        handler.post(frame);
    }

    public void stopCamera() {
        cameraRunning = false;
        handler.removeCallbacks(frame);
    }

    /** One camera frame: the current picture, shown and decoded; null when no code is read. */
    private Result decodeFrame() {
        String path = System.getProperty(CAMERA_IMAGE_PROPERTY);
        if (path == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        preview.setImageBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
