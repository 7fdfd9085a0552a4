/*
 * Lets page JavaScript on a MyWebView trigger native actions: reloading the refresh URL, opening
 * the camera, gallery, video, file or sound-recorder pickers, asking for location permission, or
 * logging out to the login screen. One shared instance is kept, and every getInstance call rebinds
 * it to the caller's context and web view, so the latest caller wins. Results come back to the
 * hosting activity's onActivityResult under the request codes in WebviewGlobals. The camera's
 * target file path stays in the static mCurrentPhotoPath so result handling can find it. The
 * context is cast to Activity or H5WebviewActivity, so it must be one.
 */
package com.braralia.dposagent.ui.customwebview.mywebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.core.content.FileProvider;

import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.ui.customwebview.H5WebviewActivity;
import com.braralia.dposagent.ui.customwebview.utils.WebviewGlobals;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.SysUtil;

import java.io.File;

public class WebViewJSInterface {
    private static final String TAG = "WebViewJSInterface";
    private static WebViewJSInterface instance = null;

    /**
     * Set by turnPicture just before the camera starts and overwritten on each call, so it only
     * describes the most recent capture.
     */
    public static String mCurrentPhotoPath;
    private Context context;
    private MyWebView myWebView;

    //单例模式
    public static WebViewJSInterface getInstance(Context context, MyWebView myWebView) {
        if (instance == null) {
            instance = new WebViewJSInterface();
        }
        // Rebound even when the instance already exists, so calls made after this use the newest
        // context and view.
        instance.context = context;
        instance.myWebView = myWebView;
        return instance;
    }

    @JavascriptInterface
    public void refresh() {
        Log.e(TAG, "mWebView.getRefreshUrl()=" + myWebView.getRefreshUrl());
        // Methods called from JavaScript run on a background thread, so loadUrl is posted to the
        // view to run on the UI thread.
        myWebView.post(new Runnable() {
            @Override
            public void run() {
                myWebView.loadUrl(myWebView.getRefreshUrl());
            }
        });
    }

    @JavascriptInterface
    public void takePicture() {
        ((H5WebviewActivity) context).showChooseScanDialog();
    }

    @JavascriptInterface
    public void turnPicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles image capture, nothing is created or started and the page gets no
        // reply.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            //创建临时file
            mCurrentPhotoPath = Environment.getExternalStorageDirectory()
                    + File.separator + Environment.DIRECTORY_PICTURES
                    + File.separator + "JPEG_" + System.currentTimeMillis() + ".jpg";
            // The path is public Pictures storage plus a millisecond timestamp, for example
            // JPEG_1700000000000.jpg, so calls made in different milliseconds get different files.
            File photoFile = new File(mCurrentPhotoPath);
            Uri photoURI = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //FileProvider
                String authority = context.getApplicationInfo().packageName + ".FileProvider";
                photoURI = FileProvider.getUriForFile(context.getApplicationContext(), authority, photoFile);
            } else {
                photoURI = Uri.fromFile(photoFile);
            }
            // With EXTRA_OUTPUT the camera writes the full image to this URI instead of returning
            // a thumbnail.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            //调起系统相机
            ((Activity) context).startActivityForResult(takePictureIntent, WebviewGlobals.CAMERA_REQUEST_CODE);
        }
    }

    @JavascriptInterface
    public void choosePic() {
        // Photos, videos and generic files all share CHOOSE_FILE_REQUEST_CODE, so the result code
        // alone cannot tell which picker ran.
        SysUtil.choosePhoto(context, WebviewGlobals.CHOOSE_FILE_REQUEST_CODE);
    }

    @JavascriptInterface
    public void chooseVideo() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("video/*");//视频类型
        ((Activity) context).startActivityForResult(intent, WebviewGlobals.CHOOSE_FILE_REQUEST_CODE);
    }

    @JavascriptInterface
    public void chooseFile() {
        Intent backupIntent = new Intent(Intent.ACTION_GET_CONTENT);
        backupIntent.setType("*/*");
        Intent chooser = Intent.createChooser(backupIntent, "File Browser");
        ((Activity) context).startActivityForResult(chooser, WebviewGlobals.CHOOSE_FILE_REQUEST_CODE);
    }

    @JavascriptInterface
    public void reqLocatePermission() {
        ((H5WebviewActivity) context).getLocationPermission(WebviewGlobals.LOCATION_REQUEST_CODE);
    }

    @JavascriptInterface
    public void openRecord() {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        ((Activity) context).startActivityForResult(intent, WebviewGlobals.RECORD_REQUEST_CODE);
    }

    @JavascriptInterface
    public void switchToLoginAndroid() {
        // Stored data is cleared before leaving; NEW_TASK with CLEAR_TASK removes the existing
        // back stack so back cannot return to the web view.
        SPHelper.clearAllData();
        Intent intent = new Intent(myWebView.getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ((H5WebviewActivity) myWebView.getContext()).startActivity(intent);
        ((H5WebviewActivity) myWebView.getContext()).finish();
    }
}
