/*
 * Hosts an H5 page in a MyWebView and connects it to native dialogs for sharing, saving, scanning
 * and photo picking, and sends native results back into the page. Page setup only starts once the
 * camera and storage permission check passes through H5WebviewActivityPermissionsDispatcher, so
 * myWebView stays null until reqMustPermission or refuseTakePhoto runs with CODE_PERMISSION still
 * 0. Later share requests go through the same permission check, and CODE_PERMISSION tells
 * reqMustPermission whether to set up the page or to download picUrl and share it. Picker and
 * camera results come back through onActivityResult, which sends them either to a pending WebView
 * file-chooser callback or into the page's setInputText function.
 */
package com.braralia.dposagent.ui.customwebview;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.config.ScanConfig;
import com.braralia.dposagent.dialog.ChooseScanDialog;
import com.braralia.dposagent.dialog.HMChoosePhotoDialog;
import com.braralia.dposagent.dialog.ShareTypeDialog2;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.ui.agent.ShareUtil;
import com.braralia.dposagent.ui.customwebview.mywebview.MyWebView;
import com.braralia.dposagent.ui.customwebview.mywebview.WebViewJSInterface;
import com.braralia.dposagent.ui.customwebview.utils.GetPathFromUri4kitkat;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.StatusBarCompat;

import org.json.JSONObject;

import java.io.File;

import permissions.dispatcher.PermissionUtils;

public class H5WebviewActivity extends BaseActivity {
    private static final String TAG = "H5WebviewActivity";

    private MyWebView myWebView;

    private ShareTypeDialog2 shareTypeDialog;
    private HMChoosePhotoDialog choosePhotoDialog;
    private ChooseScanDialog chooseScanDialog;
    /**
     * Share targets that the share dialog stores in CODE_PERMISSION. They are non-zero, so they
     * can't be mistaken for the page-setup value 0.
     */
    private final int CODE_SendToQQ = 1;
    private final int CODE_SendToWX = 2;
    private final int CODE_SendToF = 3;
    /**
     * Per instance, so each new screen starts at 0. 0 means page setup. The share dialog sets it to 1, 2 or
     * 3 so that reqMustPermission downloads picUrl and shares it instead.
     */
    private int CODE_PERMISSION;
    /**
     * Image URL kept between the share dialog and the download in reqMustPermission, because the
     * permission check may finish in a later callback.
     */
    private String picUrl = "";


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Runs before the permission check, so it happens even if permissions are refused.
        SPHelper.setNotFirst();
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#27A4FF"));
        // Page setup is not run here. It runs when the dispatcher calls back into
        // reqMustPermission or refuseTakePhoto with CODE_PERMISSION at 0.
        H5WebviewActivityPermissionsDispatcher.reqMustPermissionWithPermissionCheck(this);
    }

    @Override
    protected void onSetListener() {

    }

    /**
     * Downloads picData, decodes it, and saves it as an image. No permission check is made here,
     * unlike sharing.
     */
    public void svaeShareData(final String picData) {
        HttpUtils.getInstance().executeGet(picData, new HttpUtils.HttpListener() {
            @Override
            public void onResponseProgress(long total, long current, boolean isDone) {
                super.onResponseProgress(total, current, isDone);
                // Called on each progress report, so the loading view may be shown more than once
                // before a success or failure callback dismisses it.
                showLoading("请稍后", H5WebviewActivity.this);
            }

            @Override
            public void onHttpSuccess(byte[] bytes) {
                super.onHttpSuccess(bytes);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray gives null for bytes that are not a decodable image, so a page
                // that is not an image ends as a save failure, not a crash.
                if (bitmap == null) {
                    dismissLoading();
                    showToast("保存失败！");
                    return;
                }
                // The name uses whole seconds, for example 12345678 ms gives "saveimage_12345".
                // Two saves within the same second therefore get the same name.
                boolean save = CommonUtil.saveBitmapBoolean(H5WebviewActivity.this,
                        bitmap, "saveimage_" + (System.currentTimeMillis() / 1000));
                dismissLoading();
                if (save) {
                    showToast("保存成功！");
                } else {
                    showToast("保存失败！");
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                showToast("保存失败！");
            }
        });
    }

    /**
     * The dialog is created once and reused, but its listener is replaced on every call so it
     * always uses the latest instance state.
     */
    public void showShareTypeDialog(String picUrl) {
        if (shareTypeDialog == null) {
            shareTypeDialog = new ShareTypeDialog2(this);
        }
        // Stored before the dialog opens, because reqMustPermission reads the field, not a
        // parameter.
        this.picUrl = picUrl;
        shareTypeDialog.setListener(new ShareTypeDialog2.Listener() {
            @Override
            public void onSendToQQ() {
                super.onSendToQQ();
                shareTypeDialog.dismiss();
                // Setting the code before the permission check makes reqMustPermission share
                // instead of set up the page. The code is never reset to 0, so a later refusal
                // shows the settings dialog, not a page reload.
                CODE_PERMISSION = CODE_SendToQQ;
                H5WebviewActivityPermissionsDispatcher.reqMustPermissionWithPermissionCheck(H5WebviewActivity.this);
            }

            @Override
            public void onSendToWX() {
                super.onSendToWX();
                shareTypeDialog.dismiss();
                CODE_PERMISSION = CODE_SendToWX;
                H5WebviewActivityPermissionsDispatcher.reqMustPermissionWithPermissionCheck(H5WebviewActivity.this);
            }

            @Override
            public void onShareToF() {
                super.onShareToF();
                shareTypeDialog.dismiss();
                CODE_PERMISSION = CODE_SendToF;
                H5WebviewActivityPermissionsDispatcher.reqMustPermissionWithPermissionCheck(H5WebviewActivity.this);
            }
        });
        shareTypeDialog.show();
    }

    public void showChooseScanDialog() {
        if (chooseScanDialog == null) {
            chooseScanDialog = new ChooseScanDialog(this);
        }
        // Back press and outside taps can't close the dialog. Only onCanle's explicit cancel()
        // reaches the cancel listener below.
        chooseScanDialog.setCancelable(false); // 不可取消
        chooseScanDialog.setListener(new ChooseScanDialog.Listener() {
            @Override
            public void onChooseQr() {
                super.onChooseQr();
                // dismiss() does not fire the OnCancelListener, so choosing a scan type does not
                // reset the web view.
                chooseScanDialog.dismiss();
                QrManager.getInstance().init(ScanConfig.qrConfig1).startScan(H5WebviewActivity.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        if (!TextUtils.isEmpty(result.content)
                                || result.type == 1 || result.type == 2) {
                            // The scanned text reaches the page through setUrlPathInput, which
                            // escapes it for JavaScript.
                            setUrlPathInput(myWebView, result.content);
                        }
                    }
                });
            }

            @Override
            public void onChooseBar() {
                super.onChooseBar();
                chooseScanDialog.dismiss();
                // Same flow as the QR option, but it uses the second scan config.
                QrManager.getInstance().init(ScanConfig.qrConfig2).startScan(H5WebviewActivity.this, new QrManager.OnScanResultCallback() {
                    @Override
                    public void onScanSuccess(ScanResult result) {
                        if (!TextUtils.isEmpty(result.content)
                                || result.type == 1 || result.type == 2) {
                            setUrlPathInput(myWebView, result.content);
                        }
                    }
                });
            }

            @Override
            public void onCanle() {
                super.onCanle();
                // cancel() rather than dismiss(), so the cancel listener runs and resets the web
                // view.
                chooseScanDialog.cancel();
            }
        });
        chooseScanDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                myWebView.resetWebView();
            }
        });
        chooseScanDialog.show();
    }

    public void showPhotoType() {
        if (choosePhotoDialog == null) {
            choosePhotoDialog = new HMChoosePhotoDialog(this);
        }
        // The chosen action is handed to the web view's chrome client, which starts the camera or
        // gallery. Its result returns through onActivityResult.
        choosePhotoDialog.setListener(new HMChoosePhotoDialog.Listener() {
            @Override
            public void onTakePhoto() {
                super.onTakePhoto();
                choosePhotoDialog.dismiss();
                myWebView.getMyWebChromeClient().takePhoto();
            }

            @Override
            public void onChoose() {
                super.onChoose();
                choosePhotoDialog.dismiss();
                myWebView.getMyWebChromeClient().choosePhoto();
            }
        });
        // Dismissing after a choice doesn't fire this. Only a real cancel resets the web view.
        choosePhotoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                myWebView.resetWebView();
            }
        });
        choosePhotoDialog.show();
    }

    private void initViews() {
        myWebView = (MyWebView) findViewById(R.id.web_view);
        // Passes this activity so the web view can use it when going back through pages.
        myWebView.setCanBackPreviousPage(true, this);
    }

    private void initDatas() {
        Bundle bundle = getIntent().getExtras();
        // Missing or empty "urlKey" falls back to the bundled local 404 page instead of loading an
        // empty URL.
        String urlKey = bundle.getString("urlKey");
        if (TextUtils.isEmpty(urlKey)) {
            myWebView.loadLocalUrl("404.html");
        } else {
            myWebView.loadWebUrl(urlKey);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.w(TAG, "{onActivityResult}resultCode=" + resultCode);
        Log.w(TAG, "{onActivityResult}requestCode=" + requestCode);
        Log.w(TAG, "{onActivityResult}data=" + data);

        // 2222 is the gallery, 1111 the camera and 3333 a recording pick. Each code is checked
        // separately, and only when the result is OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2222) {
                Uri filePathUri = null;//本地相册
                if (data == null) {
                    filePathUri = null;
                } else {
                    filePathUri = data.getData();
                }
                Log.w(TAG, "{onActivityResult}文件路径地址：" + filePathUri);
                // With no pending file-chooser callback, the request came from a native dialog, so
                // the path goes into the page as text. Otherwise the newer array callback takes
                // priority over the older single-Uri one.
                if (filePathUri != null && myWebView.getMyWebChromeClient().getmUploadMessage() == null && myWebView.getMyWebChromeClient().getmUploadCallbackAboveL() == null) {
                    Log.w(TAG, "{onActivityResult}文件路径地址(js)：" + filePathUri.toString());
                    // The Uri is turned into a file path before it is sent to the page, so the
                    // page receives a local path, not a content Uri.
                    String filePath = GetPathFromUri4kitkat.getPath(this, Uri.parse((filePathUri.toString())));
                    //设置js内置方法，setInputText，传入值
                    setUrlPathInput(myWebView, "打开本地相册：" + filePath);
                } else if (myWebView.getMyWebChromeClient().getmUploadCallbackAboveL() != null) {  //这里是处理5.0以上
                    onActivityResultAboveL(requestCode, data);
                } else if (myWebView.getMyWebChromeClient().getmUploadMessage() != null) {  //这里是处理5.0以下
                    myWebView.getMyWebChromeClient().getmUploadMessage().onReceiveValue(filePathUri);
                    // Cleared after use so a stale callback can't receive a later, unrelated
                    // result.
                    myWebView.getMyWebChromeClient().setmUploadMessage(null);
                }

            }
            if (requestCode == 1111) { // 调用相机拍照
                Uri filePathUri = null; // 调用相机拍照
                // The camera result uses the shared path recorded before capture, not the returned
                // Intent, which may be null for camera captures.
                filePathUri = Uri.fromFile(new File(WebViewJSInterface.mCurrentPhotoPath));
                //向媒体中心通知相册更新
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(filePathUri);
                sendBroadcast(mediaScanIntent);

                Log.e(TAG, "WebViewJSInterface.mCurrentPhotoPath=" + WebViewJSInterface.mCurrentPhotoPath);
                if (myWebView.getMyWebChromeClient().getmUploadMessage() == null && myWebView.getMyWebChromeClient().getmUploadCallbackAboveL() == null) {
                    setUrlPathInput(myWebView, "打开相机：" + WebViewJSInterface.mCurrentPhotoPath);
                } else if (myWebView.getMyWebChromeClient().getmUploadCallbackAboveL() != null) {  //这里是处理5.0以上
                    onActivityResultAboveL(requestCode, data);
                } else if (myWebView.getMyWebChromeClient().getmUploadMessage() != null) {  //这里是处理5.0以下
                    myWebView.getMyWebChromeClient().getmUploadMessage().onReceiveValue(filePathUri);
                    myWebView.getMyWebChromeClient().setmUploadMessage(null);
                }
            }
            if (requestCode == 3333) { // 本地选择录音
                Uri filePathUri = null;
                if (data == null) {
                    filePathUri = null;
                } else {
                    filePathUri = data.getData();
                }
                if (filePathUri == null) {
                    // A recording pick with no Uri is dropped without telling the page.
                    return;
                }
                Log.w(TAG, "录音文件路径地址：" + filePathUri.toString());
                String filePath = GetPathFromUri4kitkat.getPath(this, Uri.parse((filePathUri.toString())));
                Log.w(TAG, "录音文件路径地址：" + filePath);
                setUrlPathInput(myWebView, "打开录音：" + filePath);
            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, any pending chooser callback gets null and is cleared. The page's file
            // input is released, so a new chooser can be opened.
            if (myWebView.getMyWebChromeClient().getmUploadMessage() != null) {
                myWebView.getMyWebChromeClient().getmUploadMessage().onReceiveValue(null);
                myWebView.getMyWebChromeClient().setmUploadMessage(null);
            }

            if (myWebView.getMyWebChromeClient().getmUploadCallbackAboveL() != null) {
                myWebView.getMyWebChromeClient().getmUploadCallbackAboveL().onReceiveValue(null);
                myWebView.getMyWebChromeClient().setmUploadCallbackAboveL(null);
            }
        }
    }

    /**
     * Sends the result to the array-based file-chooser callback. It does nothing when no such
     * callback is pending, and clears the callback after one delivery.
     */
    private void onActivityResultAboveL(int requestCode, Intent data) {
        if (myWebView.getMyWebChromeClient().getmUploadCallbackAboveL() == null) {
            return;
        }
        Uri filePathUri = null;
        if (requestCode == 2222) {
            // For a gallery pick with no data, the callback gets null rather than an empty array.
            filePathUri = data == null ? null : data.getData();//本地相册
        } else if (requestCode == 1111) {
            File mCurrentPhotoFile = new File(WebViewJSInterface.mCurrentPhotoPath);
            Uri phtotUri = Uri.fromFile(mCurrentPhotoFile);
            //向媒体中心通知相册更新
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(phtotUri);
            // Tells the media scanner about the new photo file so it appears in the gallery.
            sendBroadcast(mediaScanIntent);
            filePathUri = Uri.fromFile(mCurrentPhotoFile);
        }
        Log.w(TAG, "{onActivityResultAboveL}文件路径地址：" + filePathUri);

        // A single Uri is wrapped in a one-element array, as the array callback expects.
        myWebView.getMyWebChromeClient().getmUploadCallbackAboveL().onReceiveValue(filePathUri == null ? null : new Uri[]{filePathUri});
        myWebView.getMyWebChromeClient().setmUploadCallbackAboveL(null);
    }

    /**
     * 给JS传递值
     *
     * @param filePath 文件路径
     */
    private void setUrlPathInput(WebView view, String filePath) {
        // evaluateJavascript only exists from KitKat on. Older devices get a toast and the value
        // is dropped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Toast.makeText(this, "当前版本号小于" + Build.VERSION_CODES.KITKAT + "，无法支持evaluateJavascript，需要使用第三方库JSBridge", Toast.LENGTH_SHORT).show();
        } else {
            // 以转义后的JS字符串字面量传入
            view.evaluateJavascript("setInputText(" + JSONObject.quote(String.valueOf(filePath)) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    //此处为 js 返回的结果
                    Log.i(TAG, "onReceiveValue value=" + value);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The null check is needed because myWebView is only assigned once page setup runs, which
        // may never happen if permissions stay unresolved.
        if (myWebView != null) {
            // Child views are removed and the web view destroyed before super.onDestroy.
            myWebView.removeAllViews();
            myWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Steps back through the web view's history first and leaves the screen only when there is no
     * history.
     */
    public void back(View view) {
        if (myWebView != null && myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView != null && myWebView.canGoBack()) {
                myWebView.goBack();
            } else {
                onBackPressed();
            }
            // The back key is fully handled above, by going back in history or calling
            // onBackPressed, and super.onKeyDown is not called for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_h5webview);
    }

    /**
     * A request is made only when the location permissions are not both held. The result arrives
     * in onRequestPermissionsResult under the given requestCode.
     */
    public void getLocationPermission(int requestCode){
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)){
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
            }, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 4444 gets the location handling here. Every other code goes to the dispatcher,
        // which acts only on its own request code.
        if (requestCode == 4444) {
        boolean isLocationGranted = ActivityCompat.checkSelfPermission(H5WebviewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!isLocationGranted) {
            Toast.makeText(this, "请开启定位权限", Toast.LENGTH_LONG).show();
            return;
        }
        } else {
            // NOTE: delegate the permission handling to the permissions dispatcher
            H5WebviewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        }
    }


    /**
     * Called by the dispatcher once camera and storage permissions are held. CODE_PERMISSION 0
     * means page setup, and any other value starts the share download of picUrl.
     */
    void reqMustPermission() {
        if (CODE_PERMISSION == 0) {
            initViews();
            initDatas();
            return;
        }

        HttpUtils.getInstance().executeGet(picUrl, new HttpUtils.HttpListener() {
            @Override
            public void onResponseProgress(long total, long current, boolean isDone) {
                super.onResponseProgress(total, current, isDone);
                showLoading("请稍后", H5WebviewActivity.this);
            }

            @Override
            public void onHttpSuccess(byte[] bytes) {
                super.onHttpSuccess(bytes);
                // Loading is dismissed before decoding, so it is gone even when decoding fails and
                // the failure toast shows.
                dismissLoading();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    showToast("分享失败！");
                    return;
                }
                // Maps the stored code to a ShareUtil method. For example, CODE_SendToF (3) calls
                // shareWxToQ. Any other value shares nothing.
                switch (CODE_PERMISSION) {
                    case CODE_SendToWX:
                        ShareUtil.shareWxChat(H5WebviewActivity.this, bitmap);
                        break;
                    case CODE_SendToF:
                        ShareUtil.shareWxToQ(H5WebviewActivity.this, bitmap);
                        break;
                    case CODE_SendToQQ:
                        ShareUtil.shareToQQ(H5WebviewActivity.this, bitmap);
                        break;
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                dismissLoading();
                showToast("分享失败！");
            }
        });
    }

    /**
     * Called when permissions are refused and the system will not show a rationale. At setup the
     * page still loads without permissions; for a share request the user is pointed to settings
     * instead.
     */
    void refuseTakePhoto() {
        if (CODE_PERMISSION == 0) {
            initViews();
            initDatas();
            return;
        }
        showPermissionSettingDialog("相机和内存卡读写", H5WebviewActivity.this);
    }
}
