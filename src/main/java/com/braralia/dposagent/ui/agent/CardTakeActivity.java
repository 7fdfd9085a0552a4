/*
 * Captures one photo of a document or storefront with the first back-facing camera and hands the
 * image bytes to the rest of the app. When the preview surface is created, startPreView opens and
 * configures the camera, starts the preview and records when it started. Both the shutter button
 * and tap-to-focus wait until that start time is set and at least one second has passed. A capture
 * clears the ready flag, posts a PhotoEvent through EventBus whose type is chosen from the prompt
 * text in note, and then closes the screen. The camera is released when the surface is destroyed.
 */
package com.braralia.dposagent.ui.agent;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.braralia.dposagent.DataTreasure.SurfaceOverlayView;
import com.braralia.dposagent.DataTreasure.event.PhotoEvent;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.LogDebug;
import com.braralia.dposagent.utils.QuickClickUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CardTakeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.AutoFocusCallback {

    @Inject(R.id.surface_view)
    SurfaceView mSurfaceView;
    @Inject(R.id.btn_take_photo)
    Button mBtnTakePhoto;
    @Inject(R.id.iv_exit)
    ImageView iv_exit;
    /**
     * Null until startPreView opens a back-facing camera, and null again after releaseCamera; the
     * touch handler checks it before use.
     */
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Comes from the "note" intent extra; it is shown on the overlay and is also matched exactly
     * to choose the photo type.
     */
    private String note = "";
    @Inject(R.id.surfaceOverlayView)
    SurfaceOverlayView surfaceOverlayView;
    private boolean safeToTakePicture;//防止过快点击拍照导致闪退
    /**
     * Zero until the first successful preview start; the click and touch handlers treat zero as
     * "camera not ready".
     */
    private long safeToTakePictureTime;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        note = intent.getStringExtra("note");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        surfaceOverlayView.setText(note);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The click is dropped whenever QuickClickUtil.isFastClick() returns false.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.btn_take_photo:
                if (safeToTakePictureTime == 0) {
                    return;
                }
                // One-shot gate: the flag is cleared before takePicture, so taps during a capture
                // do nothing, and only startPreView sets it back. Example: a preview started at
                // t=5000 ignores a tap at 5600 and accepts one at 6000.
                if (safeToTakePicture && System.currentTimeMillis() - safeToTakePictureTime >= 1000) {
                    safeToTakePicture = false;
                    mCamera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            PhotoEvent photoEvent = new PhotoEvent();
                            photoEvent.datas = data;
                            // Matching is on the exact prompt text; a note that matches none of
                            // the six leaves type unassigned by this code.
                            if ("请将身份证正面放入框中".equals(note)) {//法人身份证正面
                                photoEvent.type = 1;
                            } else if ("请将身份证反面放入框中".equals(note)) {//法人身份证反面
                                photoEvent.type = 2;
                            } else if ("请将门头照放入框中".equals(note)) {//门头照片
                                photoEvent.type = 3;
                            } else if ("请将营业执照副本正面放入框中".equals(note)) {//营业执照
                                photoEvent.type = 4;
                            } else if ("请将银行卡正面放入框中".equals(note)) {//银行卡正面
                                photoEvent.type = 5;
                            } else if ("请将银行卡反面放入框中".equals(note)) {//银行卡反面
                                photoEvent.type = 6;
                            }
                            // The third takePicture callback delivers the compressed JPEG bytes,
                            // and these go to subscribers unchanged.
                            EventBus.getDefault().post(photoEvent);
                            finish();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onSetContentView() {
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_idcard_take);
    }

    @Override
    protected void onSetListener() {
        mBtnTakePhoto.setOnClickListener(this);
        iv_exit.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity tries tap-to-focus before the default handling
        // runs.
        focusOnTouch(event);
        return super.onTouchEvent(event);
    }

    public void focusOnTouch(MotionEvent event) {
        try {
            if (safeToTakePictureTime == 0) {
                return;
            }
            // Uses the same readiness rule as the shutter button, so no focus starts before the
            // preview is up or after a capture has begun.
            if (!safeToTakePicture || System.currentTimeMillis() - safeToTakePictureTime < 1000) {
                return;
            }
            if (mCamera == null) return;

            // Both areas are centred on the tap: the focus area is 300 units square and the
            // metering area is 450 (1.5 times larger).
            Rect focusRect = calculateTapArea(event.getRawX(), event.getRawY(), 1f);
            Rect meteringRect = calculateTapArea(event.getRawX(), event.getRawY(), 1.5f);

            Camera.Parameters parameters = mCamera.getParameters();
            // Replaces the continuous-video mode set in startPreView with auto mode so autoFocus
            // acts on the chosen area; auto stays set until startPreView runs again.
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            // Areas are set only where the device reports support; a maximum of zero means it
            // takes none.
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusAreas = new ArrayList<>();
                // 1000 is the highest weight a Camera.Area accepts.
                focusAreas.add(new Camera.Area(focusRect, 1000));
                parameters.setFocusAreas(focusAreas);
            }

            if (parameters.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(meteringRect, 1000));
                parameters.setMeteringAreas(meteringAreas);
            }

            mCamera.setParameters(parameters);
            // The result comes to onAutoFocus, which ignores it; any exception in this method is
            // printed and swallowed.
            mCamera.autoFocus(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a screen point into the camera area space from -1000 to 1000 on each axis, rotating
     * the axes in portrait. Example in landscape: width 1080 and x 540 give centerX 0, and size
     * 300 gives left -150, right 150.
     */
    private Rect calculateTapArea(float x, float y, float coefficient) {
        int areaSize = 0;
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;
        try {
            areaSize = Float.valueOf(300 * coefficient).intValue();
            // Portrait swaps the axes to match the 90-degree display rotation set in startPreView:
            // screen y gives camera x, and screen x, reversed, gives camera y. Example: height
            // 1920 and y 960 give centerX 0; width 1080 and x 270 give centerY 500.
            boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            int centerX = portrait ? (int) (y / mSurfaceView.getHeight() * 2000 - 1000)
                    : (int) (x / mSurfaceView.getWidth() * 2000 - 1000);
            int centerY = portrait ? (int) (1000 - x / mSurfaceView.getWidth() * 2000)
                    : (int) (y / mSurfaceView.getHeight() * 2000 - 1000);

            // Right and bottom are taken from the clamped left and top, so the square keeps its
            // size except at an edge. Example: centerX 950 and size 300 give left 800, and right
            // is cut from 1100 to 1000.
            left = clamp(centerX - areaSize / 2, -1000, 1000);
            right = clamp(left + areaSize, -1000, 1000);
            top = clamp(centerY - areaSize / 2, -1000, 1000);
            bottom = clamp(top + areaSize, -1000, 1000);
            Log.e("hyq", left + "  " + top + "  " + right + "  " + bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If anything above throws, every value is still zero and the result is Rect(0, 0, 0, 0).
        return new Rect(left, top, right, bottom);
    }

    private int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;

        // The preview starts only here, once a live surface exists for setPreviewDisplay.
        startPreView(mSurfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        mSurfaceHolder = holder;

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Releasing here means the camera is not held once the preview surface is gone.
        if (mCamera != null) {
            releaseCamera();
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }


    public void releaseCamera() {

        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            Log.d("Recorder", "release Camera");
        }

    }

    public void startPreView(SurfaceHolder holder) {

        // An existing camera is reused; a new one is opened only when none is held.
        if (mCamera == null) {
            try {
                int cameraCount = Camera.getNumberOfCameras();
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                // The loop breaks at the first back-facing camera, so only that one is opened and
                // kept in mCamera.
                for (int i = 0; i < cameraCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        mCamera = Camera.open(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mCamera != null) {
            try {
                // The preview is stopped before the display and parameters such as preview size
                // are changed, and it is restarted afterwards.
                mCamera.stopPreview();
                mCamera.setPreviewDisplay(holder);
                Camera.Parameters parameters = mCamera.getParameters();
                if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {//竖屏
                    mCamera.setDisplayOrientation(90);//让画面处于竖直立面
                } else {
                    mCamera.setDisplayOrientation(0);
                }
                List<String> focusList = parameters.getSupportedFocusModes();
                if (focusList != null) {
                    for (String focusMode : focusList) {
                        // Continuous-video focus is chosen when the device lists it; otherwise its
                        // current mode stays.
                        if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }
                    }
                }
                // When no size qualifies, the helper returns null and the device's own preview
                // size is kept.
                Point previewSize = findBestPreviewSizeValue(parameters.getSupportedPreviewSizes());
                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.x, previewSize.y);
                }
                Point pictureSize = findBestPictureSizeValue2(parameters.getSupportedPictureSizes());
                if (pictureSize != null) {
                    parameters.setPictureSize(pictureSize.x, pictureSize.y);
                }
                mCamera.setParameters(parameters);
                mCamera.startPreview();
                // The ready flag and time are set only after startPreview succeeds. If no back
                // camera exists or an exception occurs, they stay unchanged, so the time stays
                // zero and clicks are ignored.
                safeToTakePicture = true;
                safeToTakePictureTime = System.currentTimeMillis();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 选择预览大小选取16:9的
     */
    private Point findBestPreviewSizeValue(List<Camera.Size> previewSizeList) {
        int bestX = 0;
        int bestY = 0;
        int size = 0;
        for (Camera.Size s : previewSizeList) {
            int newX = s.width;
            int newY = s.height;
            int newSize = Math.abs(newX) + Math.abs(newY);
            NumberFormat nf = NumberFormat.getInstance(Locale.US);
            nf.setMaximumFractionDigits(2);
            // Height over width is rounded to two places: 1920x1080 and 1280x720 give 0.5625,
            // shown as "0.56", while 1600x1200 gives "0.75" and is skipped. Locale.US keeps the
            // decimal point a '.', so the string test works under any device locale. Among matches
            // the largest width plus height wins, and >= lets a later equal sum replace an earlier
            // one.
            if (nf.format((float) newY / newX).equals("0.56") && newSize >= size) {
                bestX = newX;
                bestY = newY;
                size = newSize;
            }
        }
        if (bestX > 0 && bestY > 0) {
            LogDebug.d("findBestPreviewSizeValue", "PreviewSize" + bestX + "-----" + bestY);
            return new Point(bestX, bestY);
        }
        return null;
    }

    /**
     * 选择照相大小
     */
    private Point findBestPictureSizeValue2(List<Camera.Size> pictureSizeList) {
        int bestX = 0;
        int bestY = 0;
        int size = 0;
        for (Camera.Size s : pictureSizeList) {
            int newX = s.width;
            int newY = s.height;
            int newSize = Math.abs(newX) + Math.abs(newY);
            // Width may be up to 1280 and height must be under 960: 1280x720 is accepted and
            // 1280x960 is rejected. The largest width plus height that passes is chosen.
            if (newX <= 1280 && newY < 960) {
                if (newSize >= size) {
                    bestX = newX;
                    bestY = newY;
                    size = newSize;
                }

            }
        }

        if (bestX > 0 && bestY > 0) {
            LogDebug.d("findBestPreviewSizeValue2", "PictureSize" + bestX + "-----" + bestY);
            return new Point(bestX, bestY);
        }
        return null;
    }
}
