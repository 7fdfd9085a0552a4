/*
 * Serves as a profit-management hub. On create it loads the wallet balance and pre-billing amount
 * into the header. It also builds a two-tab pager of withdrawal-record fragments after a short
 * delay. Header buttons open the wallet list or the profit totals screen, and the bill button only
 * shows a toast.
 */
package com.braralia.dposagent.ui.ui_qz.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dianyin.segment.SlidingTabLayout;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgWalletInfoResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;

public class ProfitManageActivity extends BaseActivity {
    @Inject(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @Inject(R.id.vp)
    ViewPager viewPager;
    MineCashRecodFragment mineCashRecodFragment;             //我的提现记录

    NextCashRecodFragment nextCashRecodFragment;             //下级提现明细

    @Inject(R.id.tvTxBalance)
    TextView tvTxBalance;
    @Inject(R.id.tvWalletTx)
    TextView tvWalletTx;
    @Inject(R.id.tvProfitData)
    TextView tvProfitData;
    /**
     * Kept after the response is parsed; its data fills the balance and invoice texts.
     */
    OrgWalletInfoResponse orgWalletInfoResponse;                                 //钱包余额信息
    @Inject(R.id.tvBill)
    TextView tvBill;
    @Inject(R.id.tvInvoiceAmount)
    TextView tvInvoiceAmount;


    /**
     * mFragments and mTitles are parallel by index: tab 0 is the subordinate withdrawals fragment
     * and tab 1 is the user's own records.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"下级提现明细", "我的提现记录"};


    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_qz_profit_manage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Fragment setup is deferred 30 ms with postDelayed on the tab layout. The loading
        // indicator covers that wait, and getOrgWalletInfo shows its own indicator as well.
        showLoading("加载中", this);
        slidingTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                initFragment();
                dismissLoading();
            }
        }, 30);
        getOrgWalletInfo();                           //获取钱包余额
    }

    private void getOrgWalletInfo() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetOrgWalletInfo").params(requestParam).executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();

            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                orgWalletInfoResponse = GsonUtil.GsonToBean(result, OrgWalletInfoResponse.class);
                if ("00".equals(orgWalletInfoResponse.getStatus())) {
                    // The available total is shown exactly as the server returns it.
                    tvTxBalance.setText(orgWalletInfoResponse.getData().getTxBalanceTotal());
                    tvInvoiceAmount.setText("预开票剩余金额：" + orgWalletInfoResponse.getData().getTxBillingMoney());
                } else {
                    showToast(orgWalletInfoResponse.getMsg());
                }

            }
        });

    }

    /**
     * Only called once, from the delayed runnable; a second call would append both fragments again
     * and break the title-to-fragment pairing.
     */
    private void initFragment() {
        nextCashRecodFragment = new NextCashRecodFragment();
        mineCashRecodFragment = new MineCashRecodFragment();

        mFragments.add(nextCashRecodFragment);
        mFragments.add(mineCashRecodFragment);

        // Binds the titles and fragments to the pager, with this activity as host.
        slidingTabLayout.setViewPager(viewPager, mTitles, this, mFragments);  //绑定ViewPager
        slidingTabLayout.setIndicatorCornerRadius(5);
        slidingTabLayout.setCurrentTab(0);
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // All three header buttons are routed here by onSetListener.
            case R.id.tvWalletTx:
                startActivity(new Intent(this, WalletListActivity.class));
                break;
            case R.id.tvProfitData:
                startActivity(new Intent(this, OrgProfitsTotalActivity.class));
                break;
            case R.id.tvBill:
                //开票明细
                showToast("暂未开通！");
                break;

        }
    }

    @Override
    protected void onSetListener() {
        tvWalletTx.setOnClickListener(this);
        tvProfitData.setOnClickListener(this);
        tvBill.setOnClickListener(this);

    }

    public void back(View view) {
        onBackPressed();
    }

}
