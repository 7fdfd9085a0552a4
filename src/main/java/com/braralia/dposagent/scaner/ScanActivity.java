/*
 * Obtains a QR code text in one of two ways: live camera scanning through ZXingScannerView, or
 * decoding a photo picked from the gallery. The camera runs only between onResume and onPause. A
 * picked photo is resolved to a file path and decoded on a background AsyncTask, which hands the
 * text back on the main thread. Both paths end in handleResult(String), which returns the text to
 * the caller and closes the screen.
 */
package com.braralia.dposagent.scaner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.Result;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.RealPathFromUriUtils;
import com.braralia.dposagent.utils.SysUtil;
import com.braralia.scaner.ZXingScannerView;

import java.lang.ref.WeakReference;

public class ScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    boolean isDeviceScanner = false;
    String isshowPhoto = "";

    @Inject(R.id.mScannerView)
    ZXingScannerView mScannerView;

    @Inject(R.id.tvScannerPhoto)
    TextView  tvScannerPhoto;

     static final int REQUEST_CODE = 100;
     Uri uri;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        isshowPhoto=intent.getStringExtra("tvScannerPhoto");
        isDeviceScanner=intent.getBooleanExtra("isDeviceScanner",false);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_scaner);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The photo button is hidden only when the extra equals "0". A missing extra leaves null
        // here, and the button stays visible.
        if("0".equals(isshowPhoto)){
            tvScannerPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSetListener() {
        tvScannerPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtil.choosePhoto(ScanActivity.this, REQUEST_CODE);
            }
        });
    }

    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {
            uri=data.getData();
            String photoPath = RealPathFromUriUtils.getRealPathFromUri(this,data.getData());
            if (photoPath==null) {
                showToast("路径获取失败");
            }else {
                parsePhoto(photoPath);
            }

        }
    }


    private void parsePhoto(String photoPath) {
        new QrCodeAsyncTask(this,photoPath).execute(photoPath);
    }
    /**
     * Decodes off the main thread and holds the activity only through a WeakReference, so a slow
     * decode does not keep a closed screen alive. onPostExecute runs on the main thread and
     * delivers nothing once the activity is gone. The path stored by the constructor is decoded,
     * not the execute argument.
     */
    static class QrCodeAsyncTask extends AsyncTask<String,Integer,String>{
        private String path = "";
        private WeakReference<Activity> mWeakReference;

        public QrCodeAsyncTask(Activity activity, String path) {
            mWeakReference = new WeakReference<>(activity);
            this.path = path;
        }
        @Override
        protected String doInBackground(String... strings) {
            String msg= QRCodeDecoder.syncDecodeQRCode(path);
            return msg;
        }
        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            ScanActivity activity = (ScanActivity) mWeakReference.get();
            if (activity != null) {
                activity.handleQrCode(msg);
            }
        }
    }

    /**
     * Handling the qrcode invoking the parsePhoto method
     */
    public void handleQrCode(String msg) {
        // A null result from the decoder means no code could be read from the image, so the screen
        // stays open.
        if (msg == null) {
            showToast("图片格式有误");
        }else{
            handleResult(msg);
        }
    }

    /**
     * Shared end point for the camera and photo paths. The text goes back in the scanResult extra
     * with RESULT_OK, and the activity finishes.
     */
    private void  handleResult(String result){
        Intent intent = new Intent();
        intent.putExtra("scanResult", result);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onResume() {
        // Each resume registers the handler again before the camera starts, so a scan made after
        // returning to the screen is still delivered.
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void handleResult(Result rawResult) {
        handleResult(rawResult.getText());
    }
    public void back(View v) {
        mScannerView.stopCamera();
        onBackPressed();
    }
}
