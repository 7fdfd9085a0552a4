/*
 * Shows a profile tab: it fetches the organisation's status with a GetOrgStatus post, puts the
 * returned name and mobile into two text views and saves a successful reply as the stored login
 * data. The fetch runs on creation, on each MineEvent posted to the default EventBus, whenever the
 * fragment is shown again and on pull-to-refresh. Taps on the rows open the account, wallet, card,
 * safety, feedback, settings and about screens. The wallet and card rows are gated on the stored
 * auth status, and the contact row first goes through MineFragmentPermissionsDispatcher for
 * storage permission.
 */
package com.braralia.dposagent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.LoginResponse;
import com.braralia.dposagent.response.events.MineEvent;
import com.braralia.dposagent.ui.account.AboutActivity;
import com.braralia.dposagent.ui.account.MemberInfoActivity;
import com.braralia.dposagent.ui.account.SettingsActivity;
import com.braralia.dposagent.ui.customwebview.KeFuWebviewActivity;
import com.braralia.dposagent.ui.safe.PayPasswordMActivity;
import com.braralia.dposagent.ui.safe.SetPayPasswordActivity;
import com.braralia.dposagent.ui.settle.SettleCardDataActivity;
import com.braralia.dposagent.ui.wallet.WalletListActivity;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {

    @Inject(R.id.llMineData)
    LinearLayout llMineData;

    /**
     * Holds the name from the last successful GetOrgStatus reply; tvOrginPhone below holds its
     * mobile.
     */
    @Inject(R.id.tvOrginName)
    TextView tvOrginName;
    @Inject(R.id.tvOrginPhone)
    TextView tvOrginPhone;
    @Inject(R.id.llWallBalance)
    LinearLayout llWallBalance;
    @Inject(R.id.llSafeset)
    LinearLayout llSafeset;
    @Inject(R.id.llBankCard)
    LinearLayout llBankCard;
    @Inject(R.id.rlAdvice)
    LinearLayout rlAdvice;
    @Inject(R.id.rlContactService)
    LinearLayout rlContactService;
    @Inject(R.id.rlSettings)
    LinearLayout rlSettings;
    @Inject(R.id.rlAboutUs)
    LinearLayout rlAboutUs;
    /**
     * Pull-to-refresh wrapper; both GetOrgStatus callbacks stop its spinner.
     */
    @Inject(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_mine);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // Registered here and unregistered in onDestroy, so any MineEvent posted while the
        // fragment lives forces a reload.
        EventBus.getDefault().register(this);
        getOrgStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpDateData(MineEvent mineEvent) {
        getOrgStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is unhidden; hiding it does nothing.
        if (!hidden) {
            getOrgStatus();
        }
    }

    @Override
    protected void onSetListener() {
        refresh.setColorSchemeResources(R.color.main_color);
        // The swipe gesture reuses the same fetch, whose callbacks stop the spinner.
        refresh.setOnRefreshListener(this::getOrgStatus);
        llBankCard.setOnClickListener(this);
        rlAdvice.setOnClickListener(this);
        rlContactService.setOnClickListener(this);
        rlSettings.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        llWallBalance.setOnClickListener(this);
        llMineData.setOnClickListener(this);
        llSafeset.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The card and wallet rows need a stored authstatus of "1"; otherwise the host's auth
        // dialog is shown and the return skips the switch. The cast assumes HomeTabActivity hosts
        // this fragment, and any other host throws ClassCastException.
        if ((view.getId() == R.id.llBankCard) || (view.getId() == R.id.llWallBalance)) {
            if (!"1".equals(SPHelper.getLoginData().getData().getAuthstatus())) {
                ((HomeTabActivity) requireActivity()).showAuthDailog();
                return;
            }
        }
        switch (view.getId()) {
            case R.id.rlContactService:
                //请求写入权限
                MineFragmentPermissionsDispatcher.getWritePermissionWithPermissionCheck(this);
                break;
            case R.id.rlAboutUs:
                startActivity(new Intent(getLifecycleActivity(), AboutActivity.class));
                break;
            case R.id.rlAdvice:
                startActivity(new Intent(getLifecycleActivity(), FeedBackActivity.class));
                break;
            case R.id.rlSettings:
                startActivity(new Intent(getLifecycleActivity(), SettingsActivity.class));
                break;
            case R.id.llSafeset:
                // A stored havepaypwd of "1" opens PayPasswordMActivity; any other value, null
                // included, opens SetPayPasswordActivity.
                if ("1".equals(SPHelper.getLoginData().getData().getHavepaypwd())) {
                    startActivity(new Intent(getLifecycleActivity(), PayPasswordMActivity.class));
                } else {
                    startActivity(new Intent(getLifecycleActivity(), SetPayPasswordActivity.class));
                }
                break;
            case R.id.llBankCard:
                startActivity(new Intent(getLifecycleActivity(), SettleCardDataActivity.class));
                break;
            case R.id.llWallBalance:
                startActivity(new Intent(getLifecycleActivity(), WalletListActivity.class));
                break;
            case R.id.llMineData:
                startActivity(new Intent(getLifecycleActivity(), MemberInfoActivity.class));
                break;
        }
    }

    private void getOrgStatus() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // Requires login data to be stored already, since getLoginData().getData() is dereferenced
        // for the orgid.
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());

        // Both callbacks close this loading dialog, so every request must end in one of them.
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance().method("GetOrgStatus").params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String s) {
                super.onHttpSuccess(s);
                dismissLoading();
                refresh.setRefreshing(false);
                try {
                    // The loading dialog and spinner are cleared before this try. A malformed body
                    // or a null data field is therefore only logged and the screen stays usable.
                    LoginResponse loginResponse = GsonUtil.GsonToBean(s, LoginResponse.class);
                    // Example: status "00" updates both labels and the stored data. Any other
                    // status shows msg as a toast and leaves the stored data as it was, so the
                    // auth check below still reads the previous authstatus.
                    if ("00".equals(loginResponse.getStatus())) {
                        tvOrginName.setText(loginResponse.getData().getOrgname());
                        tvOrginPhone.setText(loginResponse.getData().getMobile());
                    } else {
                        showToast(loginResponse.getMsg());
                    }
                    // The response replaces the stored login data only on status "00", and the
                    // auth check below reads the stored copy.
                    if ("00".equals(loginResponse.getStatus())) {
                        SPHelper.setLoginData(loginResponse);
                    }
                    // Runs on every parsed reply, so each reload shows the auth dialog again until
                    // the stored authstatus becomes "1".
                    if (!"1".equals(SPHelper.getLoginData().getData().getAuthstatus())) {
                        ((HomeTabActivity) requireActivity()).showAuthDailog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable e) {
                // A failed request only clears the loading dialog and spinner here; the labels
                // keep their old text.
                super.onException(e);
                dismissLoading();
                refresh.setRefreshing(false);
            }
        });
    }


    /**
     * Called by the dispatcher once storage permission is held; opens KeFuWebviewActivity with the
     * page address under the key urlKey.
     */
    void getWritePermission() {
        Intent intent = new Intent(getLifecycleActivity(), KeFuWebviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("urlKey", "https://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Called only after a denial when the system will no longer show the request dialog; points
     * the user to the settings screen for storage access instead.
     */
    void refuseWritePermission() {
        showOpenSettingDialog("内存卡读写", getLifecycleActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so request code 11 reaches the dispatcher; without this, a grant made
        // in the system dialog would never open the page.
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(MineFragment.this, requestCode, grantResults);
    }
}
