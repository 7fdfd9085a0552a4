/*
 * Shows a paged list of withdrawal records for the logged-in organisation, requested from
 * GetOrgProfits with IsMyself set to "2". Rows are fetched when the fragment becomes visible, on
 * pull-to-refresh and on load-more. Each of these paths sets CURRENTMODE and startpage, then calls
 * getOrgProfits, whose callback uses CURRENTMODE to choose between replacing and appending and to
 * pick the spinner to stop. A failed or empty load-more page is rolled back so that page is asked
 * for again next time. The adapter renders dataBeans, which the callback changes in place.
 */
package com.braralia.dposagent.ui.ui_qz.profit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseFragment;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgProfitsResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NextCashRecodFragment extends BaseFragment {

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    private CashRecodAdapter cashRecodAdapter;
    /**
     * Backing list shared with the adapter. A refresh empties and refills it and load-more appends
     * to it, without ever swapping the instance.
     */
    private List<OrgProfitsResponse.DataBean> dataBeans = new ArrayList<>();

    final int REFRESH = 0x01;
    final int LOADMORE = 0x02;
    /**
     * The initial CURRENTMODE of 0x00 is neither REFRESH nor LOADMORE, so the first visible fetch
     * clears the list and stops no spinner. startpage counts from 1, and pagesize stays at 20 for
     * every request.
     */
    int pagesize = 20, startpage = 1, CURRENTMODE = 0x00;
    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_cash_recod);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // This requests again each time the fragment becomes visible; after load-more it starts
        // over from the first page.
        if (CURRENTMODE == LOADMORE) {
            CURRENTMODE = REFRESH;
            startpage = 1;
        }
        // startpage is 1 here in every case: it was just reset after load-more, and refresh and
        // the initial mode never move it. So this request always asks for the first page.
        getOrgProfits();


    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only sets up the list; requests start from onVisible.
        initCashRecodAdapter();
    }

    private void initCashRecodAdapter() {
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getLifecycleActivity());
        recycle.init(verticalLayoutManager, new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 1 and sets the mode so the callback clears the list
                // before adding rows.
                CURRENTMODE = REFRESH;
                startpage = 1;
                getOrgProfits();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request and taken back on failure or an empty
                // reply. For example, going from page 1, this asks for page 2, and an empty reply
                // puts startpage back to 1.
                CURRENTMODE = LOADMORE;
                startpage++;
                getOrgProfits();
            }
        });
        // Divider between rows, left out after the final row.
        GridItemDecoration decoration = new GridItemDecoration
                .Builder(requireContext())
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        recycle.addItemDecoration(decoration);
        cashRecodAdapter = new CashRecodAdapter(dataBeans);
        recycle.setAdapter(cashRecodAdapter);
        // The empty placeholder remains until a response contains rows.
        showEmpty();
    }

    private void getOrgProfits() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The saved login BodyID identifies the organisation. IsMyself "2" is what separates this
        // request from MineCashRecodFragment's, which sends "1".
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("IsMyself", "2");
        requestParam.add("PageSize", String.valueOf(pagesize));
        requestParam.add("StartPage", String.valueOf(startpage));
        // A blocking loading dialog accompanies every request and is dismissed first in both
        // callbacks.
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance().method("GetOrgProfits")
                .params(requestParam)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // On a network failure a load-more gives back its page advance, while a
                        // refresh leaves startpage at 1.
                        rollBackLoadMorePage();
                    }

                    @Override
                    public void onHttpSuccess(String str) {
                        super.onHttpSuccess(str);
                        dismissLoading();
                        // Spinners close before parsing, so a parse error cannot leave them
                        // running.
                        closeRefreshOrLoadMOre();
                        try {
                            OrgProfitsResponse orgProfitsResponse = GsonUtil.GsonToBean(str, OrgProfitsResponse.class);
                            if ("00".equals(orgProfitsResponse.getStatus())){
                                // Status "00" with no data block changes nothing: rows, view state
                                // and startpage are all kept.
                                if (orgProfitsResponse.getData()!=null){
                                    List<OrgProfitsResponse.DataBean> addDataBeans = orgProfitsResponse.getData();
                                    // Only load-more keeps existing rows; refresh and the initial
                                    // mode clear them first. If a load-more page is empty, a toast
                                    // is shown and startpage steps back by one.
                                    if (CURRENTMODE == LOADMORE) {
                                        if (addDataBeans.size()==0){
                                            showToast("暂无更多数据");
                                            if (startpage>1){
                                                startpage--;
                                            }
                                        }
                                    }else {
                                        dataBeans.clear();
                                    }
                                    dataBeans.addAll(addDataBeans);
                                    cashRecodAdapter.notifyDataSetChanged();
                                    // The choice of view looks at the whole list, so an empty
                                    // extra page keeps the earlier rows on screen.
                                    if (dataBeans.size()==0){
                                        showEmpty();
                                    }else {
                                        showHasData();
                                    }
                                }
                            }else {
                                showToast("加载失败");
                                // A status other than "00" rolls back paging the same way a
                                // network failure does.
                                rollBackLoadMorePage();
                            }
                        }catch (Exception e){
                            // Any exception while parsing or updating shows the failure toast and
                            // rolls back a load-more page.
                            e.printStackTrace();
                            showToast("加载失败");
                            rollBackLoadMorePage();
                        }
                    }
                });
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }

    /**
     * Stops the spinner that belongs to the current mode; the initial 0x00 mode stops neither.
     */
    private void closeRefreshOrLoadMOre() {
        switch (CURRENTMODE) {
            case REFRESH:
                recycle.setRefreshing(false);
                break;
            case LOADMORE:
                recycle.setLoadingMore(false);
                break;
        }
    }

    /**
     * Steps startpage back after a load-more that brought nothing. It stays at 1 or above and is a
     * no-op outside LOADMORE.
     */
    private void rollBackLoadMorePage() {
        if (CURRENTMODE == LOADMORE && startpage > 1) {
            startpage--;
        }
    }

    @Override
    protected void onSetListener() {

    }
    /**
     * Inner adapter that renders each DataBean as a withdrawal row, turning coded fields into
     * labels.
     */
    private class CashRecodAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgProfitsResponse.DataBean>{

        public CashRecodAdapter(List<OrgProfitsResponse.DataBean> itemList) {
            super(itemList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new CashRecodViewHolder(inflater.inflate(R.layout.item_org_profit, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, OrgProfitsResponse.DataBean data) {
            try {
                CashRecodViewHolder orderViewHolder = (CashRecodViewHolder) holder;
                orderViewHolder.tvOrgName.setText(data.getOrgName());
                // "1" and "2" select their own wallet labels, and all other values fall to the
                // third label. A null type throws into the catch, leaving the row partly filled.
                orderViewHolder.tvWalletType.setText(data.getWalletType().equals("1") ? "分润钱包" : (data.getWalletType().equals("2")  ? "返现钱包" : "奖励钱包"));
                orderViewHolder.tvTxMoney.setText(data.getTxMoney());
                orderViewHolder.tvTxTime.setText(data.getTxTime());
                // "0" and "1" get their own status labels, and anything else shows the third
                // label.
                orderViewHolder.tvTxStatus.setText(data.getTxStatus().equals("0")?"待审核": (data.getTxStatus().equals("1") ? "审核通过":"审核拒绝"));
                orderViewHolder.tvTxBalance.setText("余额："+data.getTxBalance());
                // For status "2" the reason line is always shown, even when the reason is empty,
                // and it carries the raw reason with no prefix. Other statuses hide the line,
                // which also resets recycled rows.
                if (data.getTxStatus().equals("2")){
                    orderViewHolder.tvTxAudmsg.setVisibility(View.VISIBLE);
                    orderViewHolder.tvTxAudmsg.setText(TextUtils.isEmpty(data.getAuditingMind())?"":data.getAuditingMind());
                }else {
                    orderViewHolder.tvTxAudmsg.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        private class CashRecodViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvOrgName)
            TextView tvOrgName;
            @Inject(R.id.tvWalletType)
            TextView tvWalletType;
            @Inject(R.id.tvTxMoney)
            TextView tvTxMoney;
            @Inject(R.id.tvTxStatus)
            TextView tvTxStatus;
            @Inject(R.id.tvTxTime)
            TextView tvTxTime;
            @Inject(R.id.tvTxAudmsg)
            TextView tvTxAudmsg;
            @Inject(R.id.tvTxBalance)
            TextView tvTxBalance;

            public CashRecodViewHolder(View itemView) {
                super(itemView);
                // Assigns the seven TextViews from their @Inject ids in the inflated item view.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }
}
