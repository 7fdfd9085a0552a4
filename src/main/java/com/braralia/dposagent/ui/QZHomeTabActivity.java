/*
 * Hosts a three-tab main screen in which radio buttons pick which of three fragments
 * FragmentSwitchUtils shows in homeTabContent. Each switch reapplies the same ImmersionBar status-
 * and navigation-bar setup. On creation it clears the first-launch flag, builds the fragments,
 * shows the first tab and initialises CDPDataApi with a membership value taken from the stored QZ
 * login data. The back key sends the user to the launcher instead of leaving the activity.
 * Permission answers are forwarded to QZHomeTabActivityPermissionsDispatcher.
 */
package com.braralia.dposagent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.base.FragmentSwitchUtils;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.ui.ui_qz.QzDataFragment;
import com.braralia.dposagent.ui.ui_qz.QzHomeFragment;
import com.braralia.dposagent.ui.ui_qz.QzMineFragment;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

public class QZHomeTabActivity extends BaseActivity {
    /**
     * These fragments are created once in initFragment, and their order there fixes the indexes 0,
     * 1 and 2 used by the show methods.
     */
    QzHomeFragment qzHomeFragment;
    QzDataFragment qzDataFragment;
    QzMineFragment qzMineFragment;
    @Inject(R.id.tabs_rg)
    RadioGroup tabs_rg;
    @Inject(R.id.data_tab)
    RadioButton rbData;
    @Inject(R.id.home_tab)
    RadioButton rbHome;
    @Inject(R.id.mine_tab)
    RadioButton rbMine;
    private TipDialog reqPermissionDialog;
    private FragmentSwitchUtils fragmentSwitchUtils;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_main_qz);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Clears the first-launch flag the first time this screen is reached; later launches skip
        // the call.
        if (SPHelper.getIsFirst()) {
            SPHelper.setNotFirst();
        }
        initFragment();
        initCDPData();
    }

    /**
     * Bottom bar height in pixels; it stays 0 until a layout pass has run after getBottomBarHetght
     * was called.
     */
    int heght = 0;

    /**
     * Returns the stored value, not a fresh measurement. The listener added here fires on the next
     * layout pass, removes itself and only then sets heght. The first call therefore returns 0,
     * and later calls return the height from an earlier pass. Each call adds another one-shot
     * listener.
     */
    public int getBottomBarHetght() {
        tabs_rg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabs_rg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                heght = tabs_rg.getHeight();
                tabs_rg.getWidth();
            }
        });
        return heght;
    }

    @Override
    protected void onSetListener() {
        // Tabs react to clicks rather than to RadioGroup's checked-change events, so tapping the
        // tab already selected still re-runs the switch and the bar setup.
        rbHome.setOnClickListener(this);
        rbData.setOnClickListener(this);
        rbMine.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.home_tab:
                showHomeFragment();
                break;
            case R.id.data_tab:
                showDataFragment();
                break;
            case R.id.mine_tab:
                showMineFragment();
                break;
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the Back key-down is consumed: it starts the home screen and leaves this activity
        // alive in the background. Every other key event, and the Back key-up, goes to the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //直接回到桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * FragmentSwitchUtils places the listed fragments in homeTabContent. Index 0 is shown at once,
     * so the home tab is the first screen.
     */
    private void initFragment() {
        List<FragmentSwitchUtils.FragmentSwitchBean> fragmentSwitchBeans = new ArrayList<>();
        qzHomeFragment = new QzHomeFragment();
        qzDataFragment = new QzDataFragment();
        qzMineFragment = new QzMineFragment();
        fragmentSwitchBeans.add(new FragmentSwitchUtils.FragmentSwitchBean(qzHomeFragment, "QzHomeFragment"));
        fragmentSwitchBeans.add(new FragmentSwitchUtils.FragmentSwitchBean(qzDataFragment, "QzDataFragment"));
        fragmentSwitchBeans.add(new FragmentSwitchUtils.FragmentSwitchBean(qzMineFragment, "QzMineFragment"));
        fragmentSwitchUtils = new FragmentSwitchUtils(this, fragmentSwitchBeans, R.id.homeTabContent);
        showHomeFragment();
    }

    private void showHomeFragment() {
        fragmentSwitchUtils.switchFragment(0);
        // All three tabs apply this same setup, giving each one dark status-bar text, a white
        // navigation bar and automatic dark mode.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使状态栏透明度为0.2f  返回false，不会执行操作
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    private void showDataFragment() {
        fragmentSwitchUtils.switchFragment(1);
        // Same bar setup as the home tab, repeated because ImmersionBar is configured again on
        // each switch.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使状态栏透明度为0.2f  返回false，不会执行操作
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    private void showMineFragment() {
        fragmentSwitchUtils.switchFragment(2);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使状态栏透明度为0.2f  返回false，不会执行操作
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    void reqMustPermission() {
    }

    private void showPerDialog() {
        if (reqPermissionDialog == null) {
            reqPermissionDialog = new TipDialog(this);
        }
        reqPermissionDialog.setTitle("提示");
        reqPermissionDialog.setContent("掌柜助手需要获取以下必须权限：\n1，相机权限用于拍照实名认证\n2，读写权限用于信息存储");
        reqPermissionDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                reqPermissionDialog.dismiss();
                QZHomeTabActivityPermissionsDispatcher.reqMustPermissionWithPermissionCheck(QZHomeTabActivity.this);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                reqPermissionDialog.dismiss();
            }
        });
        reqPermissionDialog.show();
    }

    private void initCDPData() {
        // Uses the stored QZ membership when QZ login data exists and its membership is non-empty;
        // otherwise it passes a fixed default id. When the stored data exists, its getData() must
        // not be null.
        String finalMembership = SPHelper.getQZLoginData() != null && !TextUtils.isEmpty(SPHelper.getQZLoginData().getData().getMembership()) ? SPHelper.getQZLoginData().getData().getMembership() : "YOUR_CDP_MEMBERSHIP_ID";
        // On the main thread the Runnable runs at once; from any other thread it is queued to the
        // main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化CDP（会员标识）
                CDPDataApi.getInstance().init(App.getApp().getApplicationContext(), finalMembership, new CallBackListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("App", "初始化回调结果onSuccess：" + result);
                    }

                    @Override
                    public void onFailure(String result) {
                        Log.e("App", "初始化回调结果onFailure：" + result);
                    }
                });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ActivityCompat.requestPermissions delivers its answers here; they are passed on so the
        // dispatcher can match request code 13.
        QZHomeTabActivityPermissionsDispatcher.onRequestPermissionsResult(QZHomeTabActivity.this, requestCode, grantResults);
    }
}
