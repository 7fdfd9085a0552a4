/*
 * Shows a paged list of the logged-in organisation's withdrawal records, requested from
 * GetOrgProfits with IsMyself set to "1". Rows are fetched when the fragment becomes visible, on
 * pull-to-refresh and on load-more. Each of these paths sets CURRENTMODE and startpage before
 * calling getOrgProfits, and the callback reads CURRENTMODE to decide whether to replace or append
 * rows and which spinner to stop. A load-more page that fails or comes back empty is rolled back,
 * so the next load-more asks for the same page again. The adapter draws from dataBeans, which the
 * callback changes in place.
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

public class MineCashRecodFragment extends BaseFragment {

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    private CashRecodAdapter cashRecodAdapter;
    /**
     * The adapter reads this list. A refresh clears and refills it and load-more appends to it,
     * always on this same instance.
     */
    private List<OrgProfitsResponse.DataBean> dataBeans = new ArrayList<>();

    final int REFRESH = 0x01;
    final int LOADMORE = 0x02;
    /**
     * CURRENTMODE starts at 0x00, which matches neither REFRESH nor LOADMORE. The first fetch from
     * onVisible therefore clears the list like a refresh but stops no spinner. startpage counts
     * from 1, and pagesize is sent unchanged with every request.
     */
    int pagesize = 20, startpage = 1, CURRENTMODE = 0x00;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.fragment_cash_recod);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // This fetches on every visibility change; after load-more it starts over from the first
        // page. The list is first filled here, not in afterOnCreate.
        if (CURRENTMODE == LOADMORE) {
            CURRENTMODE = REFRESH;
            startpage = 1;
        }
        // At this point startpage is always 1: REFRESH and the initial mode already leave it at 1,
        // and LOADMORE was just reset. So every fetch triggered by visibility asks for the first
        // page.
        getOrgProfits();


    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initCashRecodAdapter();
    }

    private void initCashRecodAdapter() {
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getLifecycleActivity());
        recycle.init(verticalLayoutManager, new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh goes back to page 1 and sets the mode so that the callback
                // replaces the rows instead of appending them.
                CURRENTMODE = REFRESH;
                startpage = 1;
                getOrgProfits();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // startpage is advanced before the request is sent and is taken back if the page
                // fails or comes back empty. For example, from page 2 a load-more asks for page 3,
                // and an empty reply returns startpage to 2.
                CURRENTMODE = LOADMORE;
                startpage++;
                getOrgProfits();
            }
        });
        // Adds a divider between rows, with none after the last row.
        GridItemDecoration decoration = new GridItemDecoration
                .Builder(requireContext())
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        recycle.addItemDecoration(decoration);
        cashRecodAdapter = new CashRecodAdapter(dataBeans);
        recycle.setAdapter(cashRecodAdapter);
        // The empty placeholder stays until a response brings rows.
        showEmpty();
    }

    private void getOrgProfits() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The organisation comes from the saved login data's BodyID. The IsMyself value "1" is the
        // only request difference from NextCashRecodFragment, which sends "2".
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("IsMyself", "1");
        requestParam.add("PageSize", String.valueOf(pagesize));
        requestParam.add("StartPage", String.valueOf(startpage));
        // A loading dialog is shown for every request, pull-to-refresh included, and each callback
        // dismisses it first.
        showLoading("加载中", getLifecycleActivity());
        HttpUtils.getInstance().method("GetOrgProfits")
                .params(requestParam)
                .executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // A network failure undoes the page advance of a load-more; after a
                        // refresh, startpage is already 1.
                        rollBackLoadMorePage();
                    }

                    @Override
                    public void onHttpSuccess(String str) {
                        super.onHttpSuccess(str);
                        dismissLoading();
                        // Spinners are closed before parsing, so they stop even if parsing throws.
                        closeRefreshOrLoadMOre();
                        try {
                            OrgProfitsResponse orgProfitsResponse = GsonUtil.GsonToBean(str, OrgProfitsResponse.class);
                            if ("00".equals(orgProfitsResponse.getStatus())){
                                // If the status is "00" but there is no data block, nothing
                                // changes: the list, its view state and startpage all stay as they
                                // were.
                                if (orgProfitsResponse.getData()!=null){
                                    List<OrgProfitsResponse.DataBean> addDataBeans = orgProfitsResponse.getData();
                                    // Load-more appends the new rows; any other mode, including
                                    // the initial 0x00, clears the list first. An empty load-more
                                    // page shows a toast and steps startpage back, so the same
                                    // page is requested next time.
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
                                    // The view state depends on the whole list, not on the new
                                    // page, so an empty load-more page still shows the rows
                                    // already loaded.
                                    if (dataBeans.size()==0){
                                        showEmpty();
                                    }else {
                                        showHasData();
                                    }
                                }
                            }else {
                                showToast("加载失败");
                                // For paging, a status other than "00" is handled like a network
                                // failure.
                                rollBackLoadMorePage();
                            }
                        }catch (Exception e){
                            // Errors while parsing or filling the list show the same failure toast
                            // and also undo a load-more page advance.
                            e.printStackTrace();
                            showToast("加载失败");
                            rollBackLoadMorePage();
                        }
                    }
                });
    }

    /**
     * Undoes the page advance of a load-more that delivered nothing. It never lowers startpage
     * below 1 and does nothing in refresh or the initial mode.
     */
    private void rollBackLoadMorePage() {
        if (CURRENTMODE == LOADMORE && startpage > 1) {
            startpage--;
        }
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Only the spinner for the current mode is stopped; mode 0x00 from the first fetch matches
        // neither case.
        switch (CURRENTMODE) {
            case REFRESH:
                recycle.setRefreshing(false);
                break;
            case LOADMORE:
                recycle.setLoadingMore(false);
                break;
        }
    }

    @Override
    protected void onSetListener() {

    }

    /**
     * Inner adapter that turns each DataBean into a withdrawal row, mapping coded fields to
     * display labels.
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
                // Wallet types "1" and "2" each get their own label, and any other value gets the
                // third label. A null type throws, and the catch below leaves the row partly
                // bound.
                orderViewHolder.tvWalletType.setText(data.getWalletType().equals("1") ? "分润钱包" : (data.getWalletType().equals("2")  ? "返现钱包" : "奖励钱包"));
                orderViewHolder.tvTxMoney.setText(data.getTxMoney());
                orderViewHolder.tvTxTime.setText(data.getTxTime());
                // Status "0" and "1" have their own labels, and every other value is shown with
                // the third label.
                orderViewHolder.tvTxStatus.setText(data.getTxStatus().equals("0")?"待审核": (data.getTxStatus().equals("1") ? "审核通过":"审核拒绝"));
                orderViewHolder.tvTxBalance.setText("余额："+data.getTxBalance());
                // The reason line is shown only for status "2" with a non-empty reason, after a
                // label prefix. Otherwise it is hidden, which also clears it on recycled rows.
                if (data.getTxStatus().equals("2") && !TextUtils.isEmpty(data.getAuditingMind())){
                    orderViewHolder.tvTxAudmsg.setVisibility(View.VISIBLE);
                    orderViewHolder.tvTxAudmsg.setText("原因：" + data.getAuditingMind());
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
                // The seven TextViews are assigned here from their @Inject ids in the inflated
                // item view.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }
}
