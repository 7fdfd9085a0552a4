package com.braralia.dposagent.ui.customwebview.mywebview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.braralia.dposagent.ui.customwebview.H5WebviewActivity;

/**
 * Chrome client of MyWebView. A file input on the page keeps the page's callback and opens the
 * screen's photo dialog (camera or album); the screen hands the picked file to the kept callback
 * in onActivityResult.
 */
public class MyWebChromeClient extends WebChromeClient {

    private final Context context;
    private final MyWebView myWebView;
    /** Callback of a file input on Android below 5.0. */
    private ValueCallback<Uri> mUploadMessage;
    /** Callback of a file input on Android 5.0 and up. */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public MyWebChromeClient(Context context, MyWebView myWebView) {
        this.context = context;
        this.myWebView = myWebView;
    }

    /** Called by the WebView of Android below 5.0 for a file input. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        showPhotoType();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadCallbackAboveL = filePathCallback;
        showPhotoType();
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    private void showPhotoType() {
        if (context instanceof H5WebviewActivity) {
            ((H5WebviewActivity) context).showPhotoType();
        } else {
            myWebView.resetWebView();
        }
    }

    /** Opens the camera; the shot comes back to the screen with request code 1111. */
    public void takePhoto() {
        WebViewJSInterface.getInstance(context, myWebView).turnPicture();
    }

    /** Opens the album; the picture comes back to the screen with request code 2222. */
    public void choosePhoto() {
        WebViewJSInterface.getInstance(context, myWebView).choosePic();
    }

    public ValueCallback<Uri> getmUploadMessage() {
        return mUploadMessage;
    }

    public void setmUploadMessage(ValueCallback<Uri> mUploadMessage) {
        this.mUploadMessage = mUploadMessage;
    }

    public ValueCallback<Uri[]> getmUploadCallbackAboveL() {
        return mUploadCallbackAboveL;
    }

    public void setmUploadCallbackAboveL(ValueCallback<Uri[]> mUploadCallbackAboveL) {
        this.mUploadCallbackAboveL = mUploadCallbackAboveL;
    }
}
