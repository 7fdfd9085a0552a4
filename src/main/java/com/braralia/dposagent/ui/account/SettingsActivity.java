/*
 * Shows the account settings screen: the cached-data size, the app version, and rows for clearing
 * the cache, changing the password, opening user operations, checking for an update and logging
 * out. Every row click goes through onClick, which drops clicks that QuickClickUtil rejects and
 * then dispatches by view id. Logout first asks for confirmation. It then posts Quit with the
 * stored orgid, and only a parsed status of "00" clears stored data and restarts at the login
 * screen in a fresh task. Cache clearing calls the GlideUtils clears at once, deletes files on a
 * worker thread, and then returns to the UI thread to refresh the size label.
 */
package com.braralia.dposagent.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.glide.GlideUtils;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.ui.ChangePassWordActivity;
import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.DataCleanManager;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

/**
 * describe:系统设置
 */

public class SettingsActivity extends BaseActivity{

    @Inject(R.id.txt_cache)
    TextView mTxtCache;
    @Inject(R.id.llClearCache)
    LinearLayout llClearCache;
    @Inject(R.id.llResetPwd)
    LinearLayout llResetPwd;
    @Inject(R.id.llUserOperation)
    LinearLayout llUserOperation;
    @Inject(R.id.llLogout)
    RelativeLayout llLogout;
    @Inject(R.id.llUpdateVersion)
    LinearLayout llUpdateVersion;
    @Inject(R.id.tvVersionName)
    TextView tvVersionName;
    private TipDialog confirmDialog;
    /**
     * Empty until onLoginOut fills it from the saved login data, just before the Quit request is
     * built.
     */
    String merchantid = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_settings);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Runs on each creation, so the size label is recomputed whenever the screen is rebuilt.
        showCacheLength();
        // Prefixes the version name with "V"; for example, a version name of 1.2.0 is shown as
        // V1.2.0.
        tvVersionName.setText("V"+ CommonUtil.getVersionName(this));
    }

    @Override
    protected void onSetListener() {
        // Each row uses this activity as its listener, so every tap arrives in onClick below.
        llClearCache.setOnClickListener(this);
        llResetPwd.setOnClickListener(this);
        llUserOperation.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        llUpdateVersion.setOnClickListener(this);
    }

    /**
     * 清理缓存
     * @param activity
     */
    private void clearCache(Activity activity) {
        showLoading("清理中",this);
        GlideUtils.clearMemoryCache(activity);

        GlideUtils.clearFileCache(activity);

        // The 500 ms delay gives the loading dialog time to show before the file work starts. The
        // deletion itself runs on a new thread, so the UI thread is not blocked.
        mTxtCache.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Both deletions run on the worker thread, so any view updates must be
                        // sent back through runOnUiThread.
                        DataCleanManager.clearAllCache(activity);
                        CommonUtil.deleteFile(SettingsActivity.this.getFilesDir());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the completion text in the same loading dialog. After
                                // another 500 ms it recomputes the size and closes the dialog.
                                showLoading("清理完成",activity);
                                mTxtCache.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCacheLength();
                                        dismissLoading();
                                    }
                                },500);
                            }
                        });
                    }
                }).start();
            }
        },500);
    }


    /**
     * 显示缓存大小
     */
    private void showCacheLength() {
        try {
            // If getTotalCacheSize throws, the stack trace is printed and the label keeps its
            // previous text.
            mTxtCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出
     */
    private void onLoginOut() {

        // Relies on saved login data being present; the orgid read here is the only request
        // parameter.
        merchantid = SPHelper.getLoginData().getData().getOrgid();
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", merchantid);

        showLoading("正在退出", this);
        HttpUtils.getInstance().method("Quit").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(final String data) {
                super.onHttpSuccess(data);
                try {
                    // View.postDelayed runs the block on the UI thread after 500 ms, so dialogs
                    // and toasts can be touched inside it.
                    llLogout.postDelayed(() -> {
                        dismissLoading();
                        ResponseResult responseResult = null;
                        try {
                            responseResult = GsonUtil.GsonToBean(data, ResponseResult.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If the response could not be parsed, the loading dialog is already
                        // closed and nothing else happens, so the user stays logged in.
                        if (responseResult == null) return;
                        // Only status "00" counts as success; any other status shows the server's
                        // msg as a toast.
                        if("00".equals(responseResult.getStatus())){
                            showLoading("退出成功", SettingsActivity.this);
                            // Stored data is cleared before navigation, so the login screen starts
                            // without the saved session.
                            SPHelper.clearAllData();
                            mTxtCache.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    navigateLogin();
                                }
                            },500);
                        }else {
                            showToast(responseResult.getMsg());
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoading();
                }
            }
            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                // A network failure only closes the loading dialog; no message is shown.
                dismissLoading();
            }

        });
    }


    /**导向登录界面*/
    final void navigateLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        //这里设置了ActivityFlag，原页面会被清除
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The click is handled only when isFastClick returns true; otherwise it is ignored before
        // the id switch.
        if (QuickClickUtil.isFastClick() == false) return;
        switch (v.getId()) {
            case R.id.llResetPwd:
                startActivity(new Intent(this, ChangePassWordActivity.class));
                break;
            case R.id.llUserOperation:
                startActivity(new Intent(this, UserOperationActivity.class));
                break;
            case R.id.llClearCache:
                clearCache(this);
                break;
            case R.id.llLogout:
                showConfirmQuitDialog("确定退出登录吗？");
                break;
            case R.id.llUpdateVersion:
                // Sets the flag to true before the update check is started through
                // BaseActivity.mThis.
                App.isShowToast = true;
                BaseActivity.mThis.updateNewVersion();
                break;
            default:
                break;
        }
    }

    private void showConfirmQuitDialog(String str){
        // The dialog is created once and reused. The listener is set again on each call, so only
        // the latest onConfirm runs.
        if (confirmDialog == null)
            confirmDialog = new TipDialog(this);
        confirmDialog.setContentGratity(Gravity.CENTER);
        confirmDialog.setContent(str);
        confirmDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                // The confirm dialog closes before onLoginOut opens its own loading dialog.
                confirmDialog.dismiss();
                onLoginOut();
            }
        });
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Any returned result, whatever its request or result code, sends the user to the login
        // screen.
        navigateLogin();
    }

    public void back(View v){
        // Public and takes a View, so it can serve as a click handler; it simply performs a back
        // press.
        onBackPressed();
    }


}
