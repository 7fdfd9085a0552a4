/*
 * Abstract base for the app's screens that fixes the order of onCreate: read the intent, mark the
 * login window secure, set content, remember this instance, style the system bars, inject
 * annotated views, then hand off to afterOnCreate and onSetListener. It also offers a custom toast
 * and several cached dialogs, each shown or dismissed through runOnUiThread so callers may use any
 * thread. A self-update flow stores the downloaded package path in a static field shared by all
 * activities. onResume then retries the install, and on a second resume with the file still
 * present it deletes the file and records the install as refused.
 */
package com.braralia.dposagent.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.braralia.dposagent.R;
import com.braralia.dposagent.dialog.CommonConfirmDialog;
import com.braralia.dposagent.dialog.CustomProgressDialog;
import com.braralia.dposagent.dialog.QuitConfirmDialog;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.ui.HomeTabActivity;
import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.ui.QZHomeTabActivity;
import com.braralia.dposagent.ui.terminal.TerminalManageActivity;
import com.braralia.dposagent.ui.ui_qz.mercmanage.MercListActivity;
import com.braralia.dposagent.ui.ui_qz.terminal.QZTerminalManageActivity;
import com.braralia.dposagent.updatefir.UpdateUtil;
import com.braralia.dposagent.utils.AppInfoUtil;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.LogDebug;
import com.braralia.dposagent.utils.NotificationCheckUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.StatusBarCompat;
import com.braralia.dposagent.utils.SysUtil;

import java.io.File;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Static and overwritten by every onCreate, so it points to the most recently created screen,
     * not necessarily this one; getThis() and the quit dialog's intent use it.
     */
    public static BaseActivity mThis;
    /*** Progress dialog */
    private ProgressDialog mProgressDialog;
    private CustomProgressDialog mCustomProgressDialog;
    /*** Toast */
    private Toast mToast;
    private TipDialog confirmDialog;
    private TipDialog tipDialog;
    private TipDialog permissionDialog;
    private QuitConfirmDialog quitConfirmDialog;
    /**
     * Message code that mHandler turns into cancelToast(); cancelToast also removes any pending
     * copy.
     */
    private static final int WHAT_CANCEL = 0x1000;
    /**
     * Shared by every activity; set by the update download callbacks and checked for an existing
     * file in onResume.
     */
    private static String installFilepath = "";
    /**
     * Per-instance count of install launches; installApk goes on only while it is at most 2, so
     * each instance launches the installer at most three times.
     */
    private int installdefcount = 0;
    public static boolean isCancleInstall;//是否拒绝安装
    /**
     * Static count of resumes seen while the package file exists; it is reset to 0 once it passes
     * 1.
     */
    public static int resumeCount;
    private CommonConfirmDialog commonConfirmDialog;
    private OnUpdateListener onUpdateListener;
    private boolean overridePending = false;
    private boolean isFirst = true;

    public interface OnUpdateListener{
        void onUpdateResult(boolean downloadSuccess);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set, so subclasses can read extras before the content and
        // injected views exist.
        onGetIntent(getIntent());
        if (this instanceof LoginActivity) {
            // FLAG_SECURE keeps the login window out of screenshots and screen recordings.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);//防止截屏
        }
        onSetContentView();
        mThis = this;
        //重置title 和navigationBar的颜色
        ImmersionBar.with(this).keyboardEnable(false).navigationBarColor(R.color.white).autoDarkModeEnable(true).init();
        // These screens skip setStateColor and keep only the ImmersionBar styling from the line
        // above.
        if (this instanceof HomeTabActivity || this instanceof QZHomeTabActivity || this instanceof QZTerminalManageActivity|| this instanceof MercListActivity || this instanceof TerminalManageActivity){
            LogDebug.d("do not handle ");
        }else {
            setStateColor();
        }
        // Injection must follow onSetContentView because the annotated views are looked up in the
        // inflated layout; afterOnCreate can then use them.
        injectView();
        afterOnCreate(savedInstanceState);
        onSetListener();
    }

    public void setOverridePending(boolean overridePending) {
        this.overridePending = overridePending;
    }

    /**
     * 使用默认配置，字体大小不跟随系统变化
     */
    @Override
    public Resources getResources() {
        // Runs on every resource lookup. The resources are updated with a default Configuration,
        // so the system font scale never enlarges text.
        Resources resources = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return resources;
    }


    protected abstract void afterOnCreate(Bundle savedInstanceState);

    protected void onGetIntent(Intent intent) {}

    protected abstract void onSetContentView();

    protected abstract void onSetListener();

    protected void setImmerseBar() {
        // From Lollipop on, content is laid out behind a transparent status bar that the window
        // draws itself; on KitKat the translucent-status flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
    }

    public void setStateColor() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so dark icons on a white bar
        // are used there; older versions get a grey bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        }else {
            StatusBarCompat.setStatusBarColor(this, Color.parseColor("#B6B6B6"));
        }
    }




    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace with the package file present: the first resume sets resumeCount to 1 and calls
        // installApk again. The next resume makes it 2, which is greater than 1, so the count is
        // reset, the refusal flag set, UpdateUtil's path cleared and the file deleted.
        try {//安装包已下载时，第二次回到前台视为拒绝安装
            File file = new File(installFilepath);
            if (file.exists()) {
                ++resumeCount;
                if (resumeCount > 1) {//拒绝安装
                    resumeCount = 0;
                    isCancleInstall = true;
                    UpdateUtil.downLoadPath = "";
                    CommonUtil.deleteFile(file);
                    return;
                }
                installApk(installFilepath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Toast and dialogs are closed before the default back handling finishes the activity, so
        // none outlives its window.
        cancelToast();
        canclAllDialog();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden while the focused view still exists; then the toast and dialogs
        // are cleared before teardown.
        hideSoftInput();
        cancelToast();
        canclAllDialog();
        super.onDestroy();
    }

    /**
     * 给Activity中带有@InjectView 的view赋值
     */
    private void injectView() {
        InjectUtil.injectActivityFields(this, false);
    }

    private BaseActivity getThis() {
        return mThis;
    }

    /**
     * Each call posts its own dismissal to the UI thread. The permission, install and notification
     * TipDialogs are not covered here.
     */
    public void canclAllDialog() {
        dismissLoading();
        dismissDownProgress();
        cancleQuitDialog();
        cancleCommonDialog();
    }

    /**
     * 显示预置样式提示信息Toast
     *
     * @param msg 提示信息
     */
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any earlier toast is cancelled first, so only one toast shows at a time.
                if (mToast != null) {
                    mToast.cancel();
                    mToast = null;
                }
                //添加Toast View标题文本
                View customView = getLayoutInflater().inflate(R.layout.toast_layout,
                        (ViewGroup) findViewById(R.id.rl_toast));
                TextView text = (TextView) customView.findViewById(R.id.toast_content);
                text.setText(msg);
                if (mToast == null) {
                    // The toast context comes from getThis(), that is the static mThis, not
                    // necessarily this activity.
                    mToast = new Toast(getThis());
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.setDuration(Toast.LENGTH_SHORT);
                }
                mToast.setView(customView);
                mToast.show();
            }
        });
    }

    /**
     * 收到WHAT_CANCEL时取消Toast
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CANCEL:
                    cancelToast();
                    break;
            }
        }
    };

    /**
     * 取消Toast
     */
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
            mHandler.removeMessages(WHAT_CANCEL);
        }
    }



    public void showLoading(final String msg, final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once, bound to the activity passed on the first call;
                // later calls reuse it and only change its message. Failures, such as showing on a
                // closing window, are logged and ignored.
                try {
                    if (mCustomProgressDialog == null) {
                        mCustomProgressDialog = new CustomProgressDialog(activity);
                    }
                    mCustomProgressDialog.setMessage(msg);
                    mCustomProgressDialog.show();
                } catch (Exception e) {
                    LogDebug.d("Exception", e.getMessage());

                }
            }
        });
    }

    /**
     * Dismiss the loading dialog
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog is only hidden, not released, so the next showLoading reuses it.
                    if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                        mCustomProgressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Get default style ProgressDialog
     *
     * @param msg Message
     * @return ProgressDialog
     */
    private ProgressDialog getProgressDialog(String msg, Activity activity) {
        // Built on first use: spinner style, back key cancels it but outside touches do not, and
        // the passed activity's screen is kept on while it exists.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mProgressDialog.setMessage(msg);
        return mProgressDialog;
    }

    /**
     * 显示默认样式的ProgressDialog
     *
     * @param msg Message
     */
    public void showDownProgress(final String msg, final Activity activity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    getProgressDialog(msg, activity).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dismiss the ProgressDialog
     */
    public void dismissDownProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                        // Clears keep-screen-on on this activity's window and drops the dialog, so
                        // the next showDownProgress rebuilds it and sets the flag again.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        mProgressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 展示通用确认弹框
     */
    public void showCommonDialog(final String content, final Activity activity) {
        // A null activity returns at once, with no dialog and no UI-thread post.
        if (activity == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (commonConfirmDialog == null) {
                        commonConfirmDialog = new CommonConfirmDialog(activity);
                    }
                    commonConfirmDialog.setContent(content);
                    // The listener is replaced on every show. Confirm closes the dialog, then
                    // calls HttpUtils.commonlistener if one is set; exceptions from that callback
                    // are caught and printed.
                    commonConfirmDialog.setListener(new CommonConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();
                            commonConfirmDialog.dismiss();
                            try {
                                if (HttpUtils.commonlistener!=null){
                                    HttpUtils.commonlistener.onClickCommonDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    commonConfirmDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 关闭通用确认弹框
     */
    public void cancleCommonDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (commonConfirmDialog != null && commonConfirmDialog.isShowing()) {
                        commonConfirmDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void installApk(String filepath) {
        // Install goes ahead only when the version code saved through SPHelper is higher than the
        // installed one. Example: saved 12, installed 11, count 0 leads to the installer and a
        // count of 1; saved 11, installed 11 does nothing and leaves the count unchanged.
        if (installdefcount <= 2) {
            int newversioncode = SPHelper.getVersionCode();
            int versioncode = CommonUtil.getVersionCode(App.getCurActivity());
            if (newversioncode > versioncode) {
                installdefcount += 1;
                SysUtil.installApk(App.getCurActivity(),
                        filepath);
            }
        } else {
            return;
        }
    }

    /**
     * 登出的弹框
     */
    public void showQuitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (quitConfirmDialog == null) {
                    // Built once with this activity and reused afterwards. Content and listener
                    // are set again on each show.
                    quitConfirmDialog = new QuitConfirmDialog(BaseActivity.this);
                }
                // The text tells the user the account has signed in on another device and must
                // sign in again.
                quitConfirmDialog.setContent("当前账号已在其他设备登录，请重新登录");
                quitConfirmDialog.setListener(new QuitConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        quitConfirmDialog.dismiss();
                        // Confirming records the quit flag, clears the stored data, and opens the
                        // login screen in a fresh task.
                        SPHelper.setQuitConfirm("1");
                        SPHelper.clearAllData();
                        // The new task clears the whole back stack and starts LoginActivity as
                        // the root.
                        Intent intent = new Intent(mThis, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Also finishes this activity explicitly after starting the login screen.
                        finish();
                    }
                });
                quitConfirmDialog.show();
            }
        });
    }

    /**
     * 关闭登出的弹框
     */
    public void cancleQuitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (quitConfirmDialog != null && quitConfirmDialog.isShowing()) {
                        quitConfirmDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void showSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            // SHOW_IMPLICIT asks for the keyboard as an implicit request, which the input method
            // may decline.
            imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    /**
     * 隐藏键盘
     */
    public void hideSoftInput() {
        // Without a focused view there is nothing to take the keyboard from, so nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            SysUtil.hideSoftInput(view);
        }
    }

    /**
     * 显示权限不足的弹框
     */
    public void showPermissionSettingDialog(final String info, final Activity activity) {
        if (activity == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (permissionDialog == null) {
                    permissionDialog = new TipDialog(activity);
                }
                // The prompt names the missing permission from info. Confirm opens this app's
                // details page in system settings through a "package" scheme Uri.
                permissionDialog.setContent("此功能需要" + info + "权限，否则无法正常使用，是否打开设置");
                permissionDialog.setListener(new TipDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        permissionDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        permissionDialog.dismiss();
                    }
                });
                permissionDialog.show();
            }
        });
    }

    public void updateNewVersion() {
        try {
            // Runs only if either the standard or the QZ login data is stored. UpdateUtil checks
            // for a new version, and its download callback decides how to install.
            if (SPHelper.getLoginData() == null && SPHelper.getQZLoginData()==null) {
                return;
            }
            UpdateUtil.getInstance().getAppVersion().setCompleteListener(new UpdateUtil.DownCompleteListener() {
                @Override
                public void downComplete(String path) {
                    // The path is stored in the shared static field even when it is empty. That
                    // lets onResume retry the install after the user comes back from the settings
                    // page.
                    installFilepath = path;
                    if (TextUtils.isEmpty(installFilepath)) {
                        return;
                    }
                    try {
                        // From Android O, installing packages needs the unknown-sources
                        // permission; without it the user is sent to a dialog leading to settings
                        // instead of the installer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                            if (!haveInstallPermission) {
                                showInatallLimit();
                            } else {
                                installApk(installFilepath);
                            }
                        } else {
                            installApk(installFilepath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancleUpdate(boolean isCancle) {
                    // A cancelled update is reported as false to the field listener, if one is
                    // set.
                    if (onUpdateListener != null) {
                        if (isCancle) {
                            onUpdateListener.onUpdateResult(false);
                        }
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the no-argument version, no login data is required, and results go to the listener
     * passed in.
     */
    public void updateNewVersion(OnUpdateListener onUpdateListener) {
        try {
            UpdateUtil.getInstance().getAppVersion().setCompleteListener(new UpdateUtil.DownCompleteListener() {
                @Override
                public void downComplete(String path) {
                    installFilepath = path;
                    if (TextUtils.isEmpty(installFilepath)) {
                        // An empty download path reports false and stops there.
                        if (onUpdateListener!=null){
                            onUpdateListener.onUpdateResult(false);
                        }
                        return;
                    }
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                            if (!haveInstallPermission) {
                                showInatallLimit();
                            } else {
                                installApk(installFilepath);
                            }
                        } else {
                            installApk(installFilepath);
                        }
                        // True is reported once the install path has been taken, even if only the
                        // permission dialog was shown and no installer opened.
                        if (onUpdateListener!=null){
                            onUpdateListener.onUpdateResult(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancleUpdate(boolean isCancle) {
                    if (onUpdateListener != null) {
                        if (isCancle) {
                            onUpdateListener.onUpdateResult(false);
                        }
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    private void showMessageTip() {
        // The prompt appears only when notifications are turned off for the app.
        if (!NotificationCheckUtil.notificationIsOpen(App.getCurActivity())) {//关闭了通知
            showConfirm();
        }
    }

    private void showConfirm() { //里面让用户快速打开
        // A new dialog on the current activity is built on every call; the listener is attached
        // after show() and is still used for the later button clicks.
        confirmDialog = new TipDialog(App.getCurActivity());
        confirmDialog.setTitle("提示");
        confirmDialog.setContent("消息通知提醒已关闭，是否打开？");
        confirmDialog.setCancelable(true);
        confirmDialog.setConfirm("去设置");
        confirmDialog.show();
        // Both buttons close the dialog and drop the reference; confirm also opens the app's
        // settings details page.
        confirmDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                try {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppInfoUtil.showInstalledAppDetails(App.getCurActivity(), getPackageName());
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                try {
                    confirmDialog.dismiss();
                    confirmDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showInatallLimit() {
        // 将用户引导至安装未知应用界面。
        tipDialog = new TipDialog(App.getCurActivity());
        tipDialog.setTitle("安装权限");
        tipDialog.setContent("需要打开允许来自未知来源，请去设置中开启此权限");
        tipDialog.setCancle("取消");
        tipDialog.setConfirm("确认");
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
                // ACTION_MANAGE_UNKNOWN_APP_SOURCES exists only from API 26, so the settings page
                // is opened only on O or later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    toInstallPermissionSettingIntent();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (tipDialog != null && tipDialog.isShowing()) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
            }
        });
        tipDialog.show();
    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    private void toInstallPermissionSettingIntent() {
        // The "package:" Uri points the settings screen at this app's own entry rather than the
        // full list.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivity(intent);
    }


}
