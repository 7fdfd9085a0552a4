/*
 * Shows the per-terminal rows of one batch, named by the BatchNo intent extra, as a paged list.
 * Header fields above the list are rewritten from each successful response. Paging follows the
 * same pattern as the batch list: refresh resets startpage to 1, load-more increments it, and
 * CURRENTMODE tells the shared callback whether to append or replace rows and which indicator to
 * stop. Rows are display-only; their click listener does nothing.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.TerOutRecodDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 划拨记录-详情
 */
public class TerOutRecordDetailActivity extends BaseActivity {

    @Inject(R.id.tvReceiveOrgName)
    TextView tvReceiveOrgName;
    @Inject(R.id.tvPolicyName)
    TextView tvPolicyName;
    @Inject(R.id.tvTime)
    TextView tvTime;
    @Inject(R.id.tvCount)
    TextView tvCount;

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    /**
     * Backing list shared by reference with the adapter; the callback clears or appends to it in
     * place and then notifies the adapter.
     */
    List<TerOutRecodDetailResponse.DataBean.OutInfoListBean> outInfoListBeans = new ArrayList<>();

    private String batchNo;
    private TerOutRecodDetailAdapter terOutRecodDetailAdapter;
    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * Stays 0 until the first gesture, so the initial fetch replaces the list and stops no
     * indicator.
     */
    public int CURRENTMODE = 0;
    int pagesize = 30;
    int startpage = 1;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // If the extra is absent, batchNo stays null, and String.valueOf then sends the text
        // "null" as BatchNo.
        batchNo = intent.getStringExtra("BatchNo");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_ter_out_recode_detail);
    }

    @Override
    protected void onSetListener() {

    }


    /**
     * 获取划拨详情列表
     */
    private void getTerOutBatchDetailList() {
        HttpUtils.RequestParam uriParam = new HttpUtils.RequestParam();
        uriParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        uriParam.add("BatchNo", String.valueOf(batchNo));

        uriParam.add("PageSize", String.valueOf(pagesize));
        uriParam.add("StartPage", String.valueOf(startpage));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetTerOutBatchRecord")
                .params(uriParam)
                .executePost("https://api.dpos-agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // Reverts the load-more increment after a network failure; the guard keeps
                        // the page number at 1 or above.
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage--;
                        }

                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        try {
                            TerOutRecodDetailResponse temp = GsonUtil.GsonToBean(result, TerOutRecodDetailResponse.class);
                            // Only status "00" updates the rows and header; other statuses change
                            // nothing and show nothing.
                            if ("00".equals(temp.getStatus())) {

                                List<TerOutRecodDetailResponse.DataBean.OutInfoListBean> tempOutInfoListBeans = temp.getData().getOutInfoList();
                                // Load-more appends, while refresh and the initial fetch clear the
                                // list first.
                                if (CURRENTMODE == LOADMORE) {
                                    // An empty load-more page steps startpage back, so the next
                                    // load-more requests the same page again.
                                    if (tempOutInfoListBeans.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }

                                    }
                                } else {
                                    outInfoListBeans.clear();
                                }
                                outInfoListBeans.addAll(tempOutInfoListBeans);
                                terOutRecodDetailAdapter.notifyDataSetChanged();

                                // The empty view is chosen from the total row count, not from the
                                // page just received.
                                if (outInfoListBeans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }

                                // The header is rewritten on every successful page, including
                                // load-more pages, so the latest response's values win.
                                tvReceiveOrgName.setText("划拨对象：" + temp.getData().getReceiveOrgName());
                                tvPolicyName.setText("政策：" + temp.getData().getPolicyName());
                                tvTime.setText("划拨时间：" + temp.getData().getTime());
                                tvCount.setText("共：" + temp.getData().getCount() + "台");


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must be built before the fetch, because the callback notifies it.
        initTerOutRecodAdapter();
        getTerOutBatchDetailList();
    }

    /**
     * 适配机具记录
     */
    private void initTerOutRecodAdapter() {
        recycle.init(new LinearLayoutManager(this),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        CURRENTMODE = REFRESH;
                        startpage = 1;
                        getTerOutBatchDetailList();

                    }
                }, new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        CURRENTMODE = LOADMORE;
                        startpage++;
                        getTerOutBatchDetailList();
                    }
                });


        terOutRecodDetailAdapter = new TerOutRecodDetailAdapter(outInfoListBeans);
        terOutRecodDetailAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {

            }
        });

        // Draws dividers between rows using the column-padding dimension and the cDEDEDE color,
        // with no line after the last row.
        GridItemDecoration spaceItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();

        recycle.addItemDecoration(spaceItemDecoration);

        recycle.setAdapter(terOutRecodDetailAdapter);
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(emptyView);
        recycle.showEmpty(null);
    }


    /**
     * 关闭刷新
     */
    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches no case, so nothing is stopped after the initial fetch.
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
     * 适配机具记录
     */
    private class TerOutRecodDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerOutRecodDetailResponse.DataBean.OutInfoListBean> {

        public TerOutRecodDetailAdapter(List<TerOutRecodDetailResponse.DataBean.OutInfoListBean> items) {
            super(items);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new TerOutRecodDetailViewHolder(inflater.inflate(R.layout.item_ter_out_recode_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TerOutRecodDetailResponse.DataBean.OutInfoListBean data) {

            TerOutRecodDetailViewHolder viewHolder = (TerOutRecodDetailViewHolder) holder;
            try {


                viewHolder.tvSN.setText(data.getSN());
                // Concatenating with an empty string turns the value into text, so a null value
                // shows as "null".
                viewHolder.tvActiveMoney.setText(data.getActiveMoney() + "");
                viewHolder.tvMessagePaymentMoney.setText(data.getMessagePaymentMoney() + "");

                // Status "1" shows as success in dark text; any other value shows as failure in
                // red.
                viewHolder.tvStatus.setText(data.getStatusX().equals("1") ? "成功" : "失败");
                viewHolder.tvStatus.setTextColor(Color.parseColor(data.getStatusX().equals("1") ? "#333333" : "#FE0202"));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private class TerOutRecodDetailViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvSN)
            TextView tvSN;
            @Inject(R.id.tvStatus)
            TextView tvStatus;
            @Inject(R.id.tvActiveMoney)
            TextView tvActiveMoney;
            @Inject(R.id.tvMessagePaymentMoney)
            TextView tvMessagePaymentMoney;

            public TerOutRecodDetailViewHolder(View convertView) {
                super(convertView);
                InjectUtil.injectObjectFields(this, convertView);
            }
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    public void back(View view) {
        onBackPressed();
    }
}
