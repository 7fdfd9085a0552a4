/*
 * Shows the organisation's wallets in a pull-to-refresh list, with the TxBalanceTotal figure above
 * it, and opens OrgWalletTxActivity for a chosen wallet. afterOnCreate builds the adapter over the
 * shared dataBeans list, then sends the first GetOrgWalletInfo request. Each pull-to-refresh sends
 * the same request again. The HTTP callback refills dataBeans in place and notifies the adapter,
 * so the activity and the adapter always read the same list. Each row's cash-out button passes
 * that row's wallet fields as intent extras.
 */
package com.braralia.dposagent.ui.ui_qz.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgWalletInfoResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

//钱包列表
public class WalletListActivity extends BaseActivity {
    /**
     * Handed to the adapter by reference and only cleared and refilled, never replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<OrgWalletInfoResponse.DataBean.WalletBean> dataBeans=new ArrayList<>();

    /**
     * Last parsed response.
     */
    OrgWalletInfoResponse orgWalletInfoResponse;
    private WalletListAdapter walletListAdapter;
    @Inject(R.id.recycle)    SuperRefreshRecyclerView recycle;
    @Inject(R.id.tvTxBalance)    TextView tvTxBalance;
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_qz_wallet_list);
    }

    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        // The adapter must exist before the request, because the success callback calls
        // notifyDataSetChanged on it.
        initWalletListAdapter();
        getOrgWalletInfo();
    }
    @Override
    protected void onSetListener() {

    }
    private void initWalletListAdapter() {
        // The whole list arrives in one response, so load-more is switched off and no load-more
        // listener is passed to init; only pull-to-refresh reloads.
        recycle.setLoadingMoreEnable(false);
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                getOrgWalletInfo();
            }
        }, null);
        recycle.setAdapter(walletListAdapter = new WalletListAdapter(dataBeans));
        // The empty view stays until a response brings at least one wallet.
        showEmpty();
    }
    private void getOrgWalletInfo() {
        final HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The request is keyed by the BodyID in the stored login data, which must already be
        // present.
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        // The loading dialog is shown on every call, including pull-to-refresh, and both callbacks
        // dismiss it.
        showLoading("加载中",this);
        HttpUtils.getInstance().method("GetOrgWalletInfo").params(requestParam).
                executePost("https://wallet.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        // On failure only the loading indicators are cleared; the rows and balance
                        // already shown are kept.
                        recycle.setRefreshing(false);
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        recycle.setRefreshing(false);
                        orgWalletInfoResponse= GsonUtil.GsonToBean(result,OrgWalletInfoResponse.class);
                        // Only status "00" is handled as success; any other status shows the
                        // server message and leaves the list untouched.
                        if ("00".equals(orgWalletInfoResponse.getStatus())) {
                            // The balance is updated even when the wallet list turns out to be
                            // null.
                            tvTxBalance.setText(orgWalletInfoResponse.getData().getTxBalanceTotal());
                            // A null wallet list leaves the previous rows and view state as they
                            // were, while an empty list clears the rows and switches to the empty
                            // view.
                            if (orgWalletInfoResponse.getData().getWallet()!=null){
                                dataBeans.clear();
                                dataBeans.addAll(orgWalletInfoResponse.getData().getWallet());
                                walletListAdapter.notifyDataSetChanged();
                                if (dataBeans.size()==0){
                                    showEmpty();
                                }
                                else {
                                    showHasData();
                                }
                            }
                        } else {
                            showToast(orgWalletInfoResponse.getMsg());
                        }
                    }
                });
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty(){
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }

    public void back(View view) {
        onBackPressed();
    }

    private class WalletListAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgWalletInfoResponse.DataBean.WalletBean> {
        public WalletListAdapter(List<OrgWalletInfoResponse.DataBean.WalletBean> mData) {
            super(mData);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater mLayoutInflater, ViewGroup mParent, int mViewType) {
            return new WalletListViewHolder(mLayoutInflater.inflate(R.layout.item_qz_wallet_list, mParent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder mBaseViewHolder, int mPosition, OrgWalletInfoResponse.DataBean.WalletBean mData) {
            // An exception while binding a row is printed and swallowed, which can leave that row
            // partly bound.
            try {
                final OrgWalletInfoResponse.DataBean.WalletBean dataBean = mData;
                WalletListViewHolder walletListViewHolder = (WalletListViewHolder) mBaseViewHolder;
                walletListViewHolder.ivWalletList.setImageResource(R.mipmap.qz_wallet_list_1);
                walletListViewHolder.tvWalletName.setText(dataBean.getWalletName());
                // Puts the label before the balance text, e.g. a TxBalance of "12.50" gives
                // "账户余额（元）12.50".
                walletListViewHolder.tvWalletAmount.setText(String.format("账户余额（元）%s", dataBean.getTxBalance()));
                // A new listener is set on every bind, so a recycled row opens the wallet it
                // currently shows.
                walletListViewHolder.tvWalletBtnCashOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(WalletListActivity.this,OrgWalletTxActivity.class);
                        intent.putExtra("WalletID",dataBean.getWalletID());
                        // The other extras are read from this row's own wallet entry.
                        intent.putExtra("TxBalanceTotal",dataBean.getTxBalance());
                        intent.putExtra("BankCardNumber",dataBean.getBankCardNumber());
                        intent.putExtra("Walletname",dataBean.getWalletName());
                        startActivity(intent);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class WalletListViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.ivWalletList)
            ImageView ivWalletList;
            @Inject(R.id.tv_wallet_name)
            TextView tvWalletName;
            @Inject(R.id.tv_wallet_amount)
            TextView tvWalletAmount;
            @Inject(R.id.tv_btn_cashout)
            TextView tvWalletBtnCashOut;
            public WalletListViewHolder(View mItemView) {
                super(mItemView);
                // Fills the @Inject fields below from the item view by their IDs; this must run in
                // the constructor so the fields are set before the first bind.
                InjectUtil.injectObjectFields(this, mItemView);
            }
        }
    }
}
