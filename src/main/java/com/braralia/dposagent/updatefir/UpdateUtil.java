/*
 * Checks a remote version endpoint for a newer build, asks the user through an UpdateDialog,
 * downloads the APK into the current activity's files directory and reports the saved path.
 * Callers go through getInstance first: each call clears downLoadPath and rebuilds baseUrl and
 * versionUrl. getAppVersion then issues the version GET and, for a higher version code, calls
 * showUpdateDialog, whose confirm handler starts downAppData. Results return through
 * DownCompleteListener, which gets an empty string on failure or when no update is needed, and the
 * APK path on success. setCompleteListener must come before getAppVersion, because the version
 * callbacks call the listener without a null check.
 */
package com.braralia.dposagent.updatefir;

import android.text.TextUtils;

import com.braralia.dposagent.base.App;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.UpdateDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.ui.account.SettingsActivity;
import com.braralia.dposagent.ui.ui_qz.QZSettingsActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.LogDebug;
import com.braralia.dposagent.utils.SPHelper;

import java.io.File;

public class UpdateUtil {

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile UpdateUtil updateUtil = null;

    /**
     * Overwritten by every getInstance call, so any value assigned elsewhere lasts only until the
     * next call.
     */
    public static String baseUrl = "";

    private static String versionUrl;

    private static final String api_token = "YOUR_API_TOKEN";

    private static final String id = "YOUR_APP_ID";

    /**
     * Holds the saved APK path after a successful download and lets getAppVersion skip a second
     * check; getInstance resets it to empty.
     */
    public static String downLoadPath = "";

    /**
     * Reused while the dialog is showing; confirm and dismiss set it back to null so the next
     * dialog binds to whichever activity is current then.
     */
    private UpdateDialog updateDialog;

    private DownCompleteListener completeListener;

    /**
     * downComplete receives "" on errors, parse failures or no newer version; onCancleUpdate gets
     * false when the user confirms and true when the dialog is dismissed.
     */
    public interface DownCompleteListener {
        void downComplete(String path);
        void onCancleUpdate(boolean isDismiss);
    }

    /**
     * Besides lazily creating the singleton, each call resets the shared static state, so calling
     * it again partway through an update discards any recorded download path.
     */
    public static UpdateUtil getInstance() {
        if (null == updateUtil) {
            synchronized (UpdateUtil.class) {
                if (null == updateUtil) {
                    updateUtil = new UpdateUtil();
                }
            }
        }
        downLoadPath = "";

        baseUrl = "https://api.bq04.com/apps";
        // A non-empty versionurl in the stored login data replaces the default host; getLoginData
        // is read up to three times here.
        if(SPHelper.getLoginData()!=null && !TextUtils.isEmpty(SPHelper.getLoginData().getData().getVersionurl())){
            baseUrl = SPHelper.getLoginData().getData().getVersionurl();
        }

        // Built as baseUrl + "/latest/" + id + "?api_token=" + api_token, so a custom baseUrl must
        // not end with a slash or the path gets a double slash.
        versionUrl = baseUrl+"/latest/"+id+"?api_token="+api_token;

        return updateUtil;
    }

    /**
     * 获取app版本号
     */
    public UpdateUtil getAppVersion() {
        // The early return only fires when this instance was used again without a fresh
        // getInstance call, since getInstance empties downLoadPath.
        if (!CommonUtil.isEmpty(downLoadPath)) {
            return updateUtil;
        }
        ((BaseActivity)App.getCurActivity()).showLoading("加载中",App.getCurActivity());

        // The loading indicator shown just before this call is dismissed in both callbacks,
        // whether the request succeeds or fails.
        HttpUtils.getInstance().executeGet(versionUrl
                , new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        ((BaseActivity)App.getCurActivity()).dismissLoading();
                        completeListener.downComplete("");
                    }

                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        ((BaseActivity)App.getCurActivity()).dismissLoading();
                        try {
                            VersionResponse versionResponse = GsonUtil.GsonToBean(response, VersionResponse.class);
                            // The version field must be a plain integer string; any parse error
                            // falls to the catch below, which reports "".
                            int versionCode = Integer.parseInt(versionResponse.getVersion());
                            // With a remote version "12" and an installed code 11, the dialog
                            // opens; an equal or lower remote code counts as up to date.
                            if (versionCode > CommonUtil.getVersionCode(App.getCurActivity())) {
                                showUpdateDialog(versionCode,versionResponse.getChangelog(),versionResponse.getInstallUrl());
                            } else {
                                completeListener.downComplete("");
                                // The up-to-date toast appears only on the two settings screens
                                // and only while App.isShowToast is set, and it is cleared after
                                // one showing.
                                if (App.getCurActivity() instanceof SettingsActivity ||App.getCurActivity() instanceof QZSettingsActivity){
                                    if (App.isShowToast){
                                        BaseActivity.mThis.showToast("当前已是最新版本");
                                        App.isShowToast = false;
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            completeListener.downComplete("");
                        }
                    }


                });

        return updateUtil;

    }

    /**
     * Downloads the APK bytes from the given URL, shows percentage progress, writes the file and
     * reports its path; versionCode is stored only after a successful write.
     */
    private void downAppData(String path, final int versionCode) {
        HttpUtils.getInstance().executeGet(path
                , new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        ((BaseActivity)App.getCurActivity()).dismissLoading();
                        if (completeListener != null) {
                            completeListener.downComplete("");
                        }
                    }

                    @Override
                    public void onResponseProgress(long byteCount, long contentLength, boolean done) {
                        super.onResponseProgress(byteCount, contentLength, done);

                        ((BaseActivity)App.getCurActivity()).dismissLoading();

                        // Gives a percentage such as 512 of 2048 bytes -> 25.0.
                        float progress = ((float) byteCount / (float) contentLength) * 100.0f;
                        try {
                            String progressStr = String.valueOf(progress);

                            // Cuts off the fractional part, so "37.5" becomes "37".
                            if (progressStr.contains(".")) {
                                progressStr = progressStr.substring(0, progressStr.indexOf("."));
                            }

                            ((BaseActivity)App.getCurActivity()).showDownProgress("正在下载 " + progressStr + "%",App.getCurActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onHttpSuccess(byte[] bytes) {
                        super.onHttpSuccess(bytes);
                        try {
                            ((BaseActivity)App.getCurActivity()).showDownProgress("准备安装，请稍后",App.getCurActivity());
                            File rootDir = App.getCurActivity().getFilesDir();
                            // The files directory is passed to CommonUtil.deleteFile before the
                            // new APK is written into that same directory.
                            CommonUtil.deleteFile(rootDir);
                            String apkPath = App.getCurActivity().getFilesDir() + "/xsdpos.apk";
                            File apkFile = new File(apkPath);
                            CommonUtil.byte2File(bytes, apkFile.getParent(), apkFile.getName());
                            ((BaseActivity)App.getCurActivity()).dismissDownProgress();
                            // The version code and downLoadPath are recorded only when a listener
                            // is set; without one the file is still written but nothing is saved
                            // or reported.
                            if (completeListener != null) {
                                SPHelper.setVersionCode(versionCode);
                                downLoadPath=apkFile.getPath();
                                completeListener.downComplete(apkFile.getPath());
                            }
                        } catch (Exception e) {
                            LogDebug.e(e);
                            ((BaseActivity)App.getCurActivity()).dismissDownProgress();
                            if (completeListener != null) {
                                completeListener.downComplete("");
                            }
                        }

                    }
                });
    }

    public void setCompleteListener(DownCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /**
     * Sets the title, the content (the changelog or a default prompt) and a new listener on the
     * existing or newly created dialog; the confirm handler captures path and version for the
     * download.
     */
    private void showUpdateDialog(final int version, String content, final String path) {

        if(updateDialog == null){
            updateDialog = new UpdateDialog(App.getCurActivity());
        }
        updateDialog.setTitle("版本更新");
        if (TextUtils.isEmpty(content)) {
            updateDialog.setContent("发现新版本，是否更新？");
        } else {
            updateDialog.setContent(content);
        }
        updateDialog.setListener(new UpdateDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                try {
                    updateDialog.dismiss();
                    // Nulled so the next showUpdateDialog call builds a dialog for the activity
                    // that is current at that time.
                    updateDialog = null;
                    if (completeListener != null) {
                        completeListener.onCancleUpdate(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((BaseActivity)App.getCurActivity()).showLoading("准备下载",App.getCurActivity());
                // Starts the download after the dialog is dismissed and the listener is told the
                // update was accepted.
                downAppData(path , version);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                try {
                    updateDialog.dismiss();
                    updateDialog = null;
                    if (completeListener != null) {
                        completeListener.onCancleUpdate(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        updateDialog.show();
    }



}
