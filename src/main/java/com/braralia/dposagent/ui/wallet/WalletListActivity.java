/*
 * Lists the agent's wallets with their balances and opens the cash-out screen for the wallet whose
 * button is tapped. The list supports pull-to-refresh only and is fetched in afterOnCreate and
 * again in every onResume. Each successful reply replaces the whole list with only the wallets
 * marked for display. The adapter reports button taps through a WalletListAdapterLister, which
 * onSetListener installs to start CashOutActivity with the wallet id.
 */
package com.braralia.dposagent.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter.BaseRecyclerViewHolder;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.WalletListResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class WalletListActivity extends BaseActivity {

    @Inject(R.id.walletListRecycle)
    SuperRefreshRecyclerView walletListRecycle;

    private WalletListAdapter walletListAdapter;
    /**
     * Static and shared by every instance; initAdapter assigns a new list and gives it to the
     * adapter, so replies fill this list in place rather than replacing it.
     */
    private static List<WalletListResponse.DataBean.WalletinfoBean> walletinfoBeans;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_wallet_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initAdapter();
        getWalletList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so a balance changed on the cash-out screen is
        // shown when the user comes back.
        getWalletList();
    }

    @Override
    protected void onSetListener() {

        walletListAdapter.setWalletListAdapterLister(new WalletListAdapterLister() {
            @Override
            public void clickBtnCashOut(String walletId) {
                Intent intent = new Intent(WalletListActivity.this, CashOutActivity.class);
                intent.putExtra("walletId", walletId);
                startActivity(intent);
            }
        });
    }

    private void initAdapter() {
        walletinfoBeans = new ArrayList<>();

        walletListAdapter = new WalletListAdapter(walletinfoBeans);

        // 关闭上滑加载功能
        walletListRecycle.setLoadingMoreEnable(false);

        // The load-more listener is null, which matches load-more being turned off above, so only
        // refresh triggers a request.
        walletListRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWalletList();
            }
        }, null);

        walletListRecycle.setAdapter(walletListAdapter);

    }

    private void getWalletList() {
        showLoading("加载中", this);
        final HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("orgid", SPHelper.getLoginData().getData().getOrgid());

        HttpUtils.getInstance().method("GetWalletInfo").params(param).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                super.onHttpSuccess(json);
                // The refresh indicator and loading dialog are stopped before parsing, so they
                // close whatever the status.
                walletListRecycle.setRefreshing(false);
                dismissLoading();
                // The reply is parsed twice: first as ResponseResult to read the status, then,
                // only on "00", as WalletListResponse for the wallet data.
                ResponseResult baseResponse = GsonUtil.GsonToBean(json, ResponseResult.class);
                if ("00".equals(baseResponse.getStatus())) {
                    WalletListResponse response = GsonUtil.GsonToBean(json, WalletListResponse.class);
                    // Rows are cleared on every "00" reply, so the list mirrors the latest
                    // response instead of accumulating.
                    if (walletinfoBeans.size() != 0)
                        walletinfoBeans.clear();
                    List<WalletListResponse.DataBean.WalletinfoBean> walletinfo = response.getData().getWalletinfo();
                    if (walletinfo != null && walletinfo.size() != 0) {
                        for (WalletListResponse.DataBean.WalletinfoBean info : walletinfo) {
                            // Only wallets whose isdisplay is "1" are shown; a reply with wallets
                            // flagged "1", "0" and "1" yields two rows.
                            if ("1".equals(info.getIsdisplay())) {
                                walletinfoBeans.add(info);
                            }
                        }
                    }
                    // Notified even when no wallet is visible, so cleared rows leave the screen.
                    walletListAdapter.notifyDataSetChanged();
                } else {
                    // A non-"00" status keeps the previous rows on screen.
                    showToast("获取失败！");
                }
            }

            @Override
            public void onException(Throwable throwable) {
                super.onException(throwable);
                walletListRecycle.setRefreshing(false);
                dismissLoading();
                showToast("获取失败！");
            }
        });
    }

    private static class WalletListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, WalletListResponse.DataBean.WalletinfoBean> {

        public WalletListAdapter(List<WalletListResponse.DataBean.WalletinfoBean> dataList) {
            super(dataList);
        }

        @Override
        public WalletListViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new WalletListViewHolder(inflater.inflate(R.layout.item_wallet_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, final WalletListResponse.DataBean.WalletinfoBean data) {
            // A null item leaves the row as it was, which on a recycled view is another wallet's
            // content with a button still bound to that wallet's id.
            if (data == null) return;
            WalletListViewHolder walletHolder = (WalletListViewHolder) holder;
            //钱包名称
            walletHolder.tvWalletName.setText(data.getChnwallettype());
            // The balance goes in through %s as returned, without rounding.
            walletHolder.tvWalletAmount.setText(String.format("账户余额（元）%s", data.getBalance()));
            // A new listener is set on each bind and captures this row's data, so a recycled
            // button always reports the wallet it now shows.
            walletHolder.tvWalletBtnCashOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before setWalletListAdapterLister is called are ignored.
                    if (walletListAdapterLister != null) {
                        walletListAdapterLister.clickBtnCashOut(data.getWalletid());
                    }
                }
            });
        }

        /**
         * 提现按钮
         */
        private WalletListAdapterLister walletListAdapterLister;

        public void setWalletListAdapterLister(WalletListAdapterLister walletListAdapterLister) {
            this.walletListAdapterLister = walletListAdapterLister;
        }

    }

    /**
     * Its default clickBtnCashOut does nothing; onSetListener supplies an anonymous subclass that
     * overrides it.
     */
    public static class WalletListAdapterLister {

        public void clickBtnCashOut(String walletId) {
        }
    }

    static class WalletListViewHolder extends BaseRecyclerViewHolder {

        @Inject(R.id.tv_wallet_name)        // 钱包名称
                TextView tvWalletName;
        @Inject(R.id.tv_wallet_amount)      // 钱包余额
                TextView tvWalletAmount;
        @Inject(R.id.tv_btn_cashout)        // 提现按钮
                TextView tvWalletBtnCashOut;

        public WalletListViewHolder(View itemView) {
            super(itemView);
            // Fills the @Inject fields from itemView; onBindViewHolder reads them, so they must be
            // set here.
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

    public void back(View v) {
        onBackPressed();
    }

}
