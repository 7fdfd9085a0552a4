/*
 * Settings screen for the QZ login: it shows the cache size and app version and handles clear
 * cache, password change, update check and logout through the shared onClick. Clearing the cache
 * first clears Glide's caches. After a delay it deletes the data caches and the files directory on
 * a background thread, then goes back to the UI thread to show the new size. Logout clears all
 * stored preferences and, 500 ms later, opens LoginActivity in a fresh task.
 */
package com.braralia.dposagent.ui.ui_qz;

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
import com.braralia.dposagent.ui.ChangePassWordActivity;
import com.braralia.dposagent.ui.LoginActivity;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.DataCleanManager;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;

public class QZSettingsActivity extends BaseActivity {

    @Inject(R.id.llResetPwd)
    LinearLayout llResetPwd;
    @Inject(R.id.llClearCache)
    LinearLayout llClearCache;
    @Inject(R.id.llLogout)
    RelativeLayout llLogout;
    @Inject(R.id.txt_cache)
    TextView mTxtCache;
    @Inject(R.id.tvVersionName)
    TextView tvVersionName;
    @Inject(R.id.llUpdateVersion)
    LinearLayout llUpdateVersion;
    @Inject(R.id.llUserOperation)
    LinearLayout llUserOperation;
    String merchantid = "";
    /**
     * Created on the first logout tap and reused after that; content, gravity and listener are set
     * again on every show.
     */
    private TipDialog confirmDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_qz_settings);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showCacheLength();
        // Puts "V" in front of the version name that CommonUtil reads for this context.
        tvVersionName.setText("V" + CommonUtil.getVersionName(QZSettingsActivity.this));
    }

    @Override
    protected void onSetListener() {
        // The activity is the listener for these four rows, so taps arrive in onClick below.
        llClearCache.setOnClickListener(this);
        llResetPwd.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        llUpdateVersion.setOnClickListener(this);
    }

    //清除缓存（图片、数据）
    private void clearCache(final Activity activity) {
        showLoading("清理中", this);
        GlideUtils.clearMemoryCache(activity);
        GlideUtils.clearFileCache(activity);
        // Uses mTxtCache's handler to run the deletion 500 ms after the Glide clears were started.
        mTxtCache.postDelayed(new Runnable() {
            @Override
            public void run() {
                // File deletion runs on a new thread; view updates go back through runOnUiThread
                // because views may only be touched on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DataCleanManager.clearAllCache(activity);
                        // Deletes the app's internal files directory as well as the caches.
                        CommonUtil.deleteFile(getFilesDir());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loading dialog is reused with a done message, stays up for
                                // 500 ms, and is then dismissed after the size is recomputed.
                                showLoading("清理完成", activity);
                                mTxtCache.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCacheLength();
                                        dismissLoading();
                                    }
                                }, 500);
                            }
                        });
                    }
                }).start();
            }
        }, 500);
    }

    //显示缓存长度
    private void showCacheLength() {
        try {
            // If computing the size throws, the old text stays.
            mTxtCache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoginOut() {
        // Preferences are cleared at once; the move to the login screen follows 500 ms later.
        SPHelper.clearAllData();
        mTxtCache.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateLogin();
            }
        }, 500);
    }

    private void navigateLogin() {
        Intent intent=new Intent(QZSettingsActivity.this,LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities in the task, so back
        // from LoginActivity cannot reach this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tap goes on only when QuickClickUtil.isFastClick returns true; otherwise it is
        // ignored.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llClearCache:
                clearCache(this);
                break;
            case R.id.llLogout:
                showConfirmQuitDialog("确定退出登录吗？");
                break;
            case R.id.llResetPwd:
                Intent intent=new Intent(QZSettingsActivity.this, ChangePassWordActivity.class);
                // Passes the isQzAction flag as true to ChangePassWordActivity.
                intent.putExtra("isQzAction", true);
                startActivity(intent);
                break;
            case R.id.llUpdateVersion:
                // Sets the shared App.isShowToast flag to true before updateNewVersion runs on
                // mThis.
                App.isShowToast = true;
                mThis.updateNewVersion();
                break;
        }
    }

    private void showConfirmQuitDialog(String msg) {
        if (confirmDialog == null) {
            confirmDialog = new TipDialog(QZSettingsActivity.this);
        }
        confirmDialog.setContentGratity(Gravity.CENTER);
        confirmDialog.setContent(msg);
        // Logout happens only on confirm: the dialog closes, then onLoginOut clears the data and
        // schedules navigation.
        confirmDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                confirmDialog.dismiss();
                onLoginOut();
            }
        });
        confirmDialog.show();
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        navigateLogin();
    }
}
