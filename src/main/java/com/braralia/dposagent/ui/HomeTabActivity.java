/*
 * Hosts the three bottom tabs (home, agent and mine) and the account prompts they share.
 * afterOnCreate shows a one-time permission notice, builds the tab fragments and starts the CDP
 * data SDK. onResume and the fragments call getOrgStatus, which refreshes the stored login data
 * and shows the auth dialog while the status is not "1". Tab clicks switch fragments by index
 * through FragmentSwitchUtils and restyle the system bars, and the agent tab stays locked until
 * the account is authenticated. The back key sends the app to the launcher instead of closing this
 * screen.
 */
package com.braralia.dposagent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.gyf.immersionbar.ImmersionBar;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.App;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.base.FragmentSwitchUtils;
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.ui.account.AddInfoActivity2;
import com.braralia.dposagent.ui.agent.AgentFragment;
import com.braralia.dposagent.ui.agent.AgentIDCardActivity;
import com.braralia.dposagent.ui.settle.AddDebitCardActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;

public class HomeTabActivity extends BaseActivity {

    @Inject(R.id.home_tab)
    RadioButton rbHome;
    @Inject(R.id.home_agent)
    RadioButton rbAgent;
    @Inject(R.id.mine_tab)
    RadioButton rbMine;

    /**
     * Created in initFragment. The show methods use it, so they must not run before afterOnCreate
     * has built it.
     */
    private FragmentSwitchUtils fragmentSwitchUtils;
    HomePageFragment homePageFragment;
    AgentFragment agentFragment;
    MineFragment mineFragment;

    /**
     * Each dialog is created on first use and then reused; its text and listener are set again
     * every time it is shown.
     */
    private TipDialog tipDialog;
    private TipDialog tipDialog2;
    private TipDialog tipCompleteDialog;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override

    protected void afterOnCreate(Bundle savedInstanceState) {
        // 判断是否需要弹窗请求两个必须权限
        if (SPHelper.getIsFirst()) {
            SPHelper.setNotFirst();
            showPerDialog();
        }
        // The SDK init in initCDPData reads the membership value from the stored login data.
        initFragment();
        initCDPData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account status is refreshed each time this screen comes to the front, so returning
        // from verification updates the stored data.
        getOrgStatus();
    }

    @Override

    protected void onSetListener() {
        rbHome.setOnClickListener(this);
        rbAgent.setOnClickListener(this);
        rbMine.setOnClickListener(this);
    }

    private TipDialog reqPermissionDialog;

    private void showPerDialog() {
        if (reqPermissionDialog == null) {
            reqPermissionDialog = new TipDialog(this);
        }
        reqPermissionDialog.setTitle("提示");
        reqPermissionDialog.setContent("电银管家需要获取以下必须权限：\n" +
                "1，相机权限用于拍照实名认证\n" +
                "2，读写权限用于信息存储");
        reqPermissionDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                reqPermissionDialog.dismiss();
                // Only confirm leads on to the system permission request. Dismissing just closes
                // the notice, and because the first-launch flag is already cleared, this dialog
                // does not offer it again.
                HomeTabActivityPermissionsDispatcher.reqMustPermissionWithPermissionCheck(HomeTabActivity.this);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                reqPermissionDialog.dismiss();
            }
        });
        reqPermissionDialog.show();
    }

    void reqMustPermission() {

    }

    /**
     * 提供给fragment用来刷新认证的方法
     */
    public void getOrgStatus() {
        // Posts GetOrgStatus with the stored org id. A parsed response that has data replaces the
        // stored login data, which every other status check reads. A null result or null data
        // leaves the old data in place, and parse exceptions are only printed.
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        HttpUtils.getInstance()
                .method("GetOrgStatus")
                .params(requestParam)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String response) {
                        super.onHttpSuccess(response);
                        dismissLoading();
                        try {
                            LoginResponse result = GsonUtil.GsonToBean(response, LoginResponse.class);
                            if (result == null || result.getData() == null) {
                                return;
                            }
                            SPHelper.setLoginData(result);
                            // This check reads back the data just saved, so it reflects the auth
                            // status in this response.
                            if (!"1".equals(SPHelper.getLoginData().getData().getAuthstatus())){
                                showAuthDailog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onException(Throwable ex) {
                        super.onException(ex);
                        dismissLoading();
                    }
                });
    }

    /**
     * 初始化CDP数据SDK
     */
    private void initCDPData(){
        // The SDK init is posted through runOnUiThread with the application context and the stored
        // membership value; its result is only logged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() { CDPDataApi.getInstance().init(App.getApp().getApplicationContext(), SPHelper.getLoginData().getData().getMembership(), new CallBackListener() {
                @Override
                public void onSuccess(String res) {
                    Log.d("App", "初始化回调结果onSuccess：" + res);
                }
                @Override
                public void onFailure(String res) {
                    Log.e("App", "初始化回调结果onFailure：" + res);
                }
            });
            }
        });
    }


    /**
     * 提示认证弹窗
     */
    public void showAuthDailog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
        }
        tipDialog.setCancle("取消");
        tipDialog.setConfirm("去认证");
        // The dialog text comes from the popstring in the stored login data, so it follows each
        // GetOrgStatus refresh.
        tipDialog.setContent(SPHelper.getLoginData().getData().getPopstring());
        tipDialog.setContentGratity(Gravity.CENTER);
        tipDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                dismissLoading();
                // Cancel has no handling of its own here; only confirm leads on, to ID card
                // verification.
                mThis.startActivity(new Intent(HomeTabActivity.this, AgentIDCardActivity.class));
            }
        });
        tipDialog.show();
    }

    /**
     * 提示添加第2套结算卡弹窗
     */
    public void showAddSettDialog() {
        if (tipDialog2 == null) {
            tipDialog2 = new TipDialog(this);
        }

        tipDialog2.setCancle("取消");
        tipDialog2.setConfirm("去添加");
        tipDialog2.setContent("需要补充第2套结算卡信息");
        tipDialog2.setContentGratity(Gravity.CENTER);
        tipDialog2.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                dismissLoading();
                Intent intent = new Intent(HomeTabActivity.this, AddDebitCardActivity.class);
                // The card screen receives setttype "0" when it is opened from this prompt.
                intent.putExtra("setttype", "0");
                mThis.startActivity(intent);
            }
        });
        tipDialog2.show();
    }

    /**
     * 提示完善个人信息弹窗
     */
    public void showCompleteInfoDailog() {
        if (tipCompleteDialog == null) {
            tipCompleteDialog = new TipDialog(this);
        }
        tipCompleteDialog.setCancle("取消");
        tipCompleteDialog.setConfirm("去补充");
        tipCompleteDialog.setContent("需要补充资料后才能提现");
        tipCompleteDialog.setContentGratity(Gravity.CENTER);
        tipCompleteDialog.setListener(new TipDialog.Listener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                dismissLoading();
                mThis.startActivity(new Intent(HomeTabActivity.this, AddInfoActivity2.class));
            }
        });
        tipCompleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The agent tab is checked before super.onClick. Re-checking the home radio and showing the
        // home fragment keeps the selected tab in step with the fragment that is shown.
        if (v.getId() == R.id.home_agent && !"1".equals(SPHelper.getLoginData().getData().getAuthstatus())) {
            showAuthDailog();
            rbHome.setChecked(true);
            showHomeFragment();
            return;
        }

        super.onClick(v);

        // Reached for the agent tab only when the account is authenticated, because the locked
        // case returned above; the other tabs always reach it.
        switch (v.getId()) {
            case R.id.home_tab:
                showHomeFragment();
                break;
            case R.id.home_agent:
                showAgentFragment();
                break;
            case R.id.mine_tab:
                showMineFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is taken over. It starts the home launcher in a new
        // task and returns true, leaving this activity alive in the background.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void initFragment() {
        // The list order sets the indices the show methods use: 0 for home, 1 for agent and 2 for
        // mine.
        List<FragmentSwitchUtils.FragmentSwitchBean> list = new ArrayList<>();
        homePageFragment = new HomePageFragment();
        agentFragment = new AgentFragment();
        mineFragment = new MineFragment();
        list.add(new FragmentSwitchUtils.FragmentSwitchBean(homePageFragment, "HomePageFragment"));
        list.add(new FragmentSwitchUtils.FragmentSwitchBean(agentFragment, "AgentFragment"));
        list.add(new FragmentSwitchUtils.FragmentSwitchBean(mineFragment, "MineFragment"));
        fragmentSwitchUtils = new FragmentSwitchUtils(HomeTabActivity.this, list, R.id.homeTabContent);
        // The home fragment is shown as soon as the list is built, so the screen opens on index 0.
        showHomeFragment();
    }

    private void showHomeFragment() {
        fragmentSwitchUtils.switchFragment(0);

        // Each tab switch sets up the system bars again: home and agent use light status bar text,
        // while mine uses dark text.
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false,0.2f)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    private void showAgentFragment() {
        fragmentSwitchUtils.switchFragment(1);

        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(false,0.2f)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    private void showMineFragment() {
        fragmentSwitchUtils.switchFragment(2);
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the base handling, permission results are forwarded to the same dispatcher that
        // made the request in showPerDialog.
        HomeTabActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
