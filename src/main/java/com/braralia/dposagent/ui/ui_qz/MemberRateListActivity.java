/*
 * Lists the merchants that have a given rate and fixed fee, in pages, with pull to refresh and
 * load more. The intent supplies a rate-stats row and an org id. getMemberRate sends these, with
 * the QZ login's BodyID and the paging values, to GetMemberRate at a base address it passes to
 * executePost. Its callback replaces or appends dataBeans according to CURRENTMODE, stops the
 * matching spinner and switches between the empty and data states. The screen starts in the empty
 * state, and startpage rises on load more and falls back when a page is empty or the request
 * fails.
 */
package com.braralia.dposagent.ui.ui_qz;

import android.content.Intent;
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
import com.braralia.dposagent.response.qz.QZMercRateResponse;
import com.braralia.dposagent.response.qz.RateStatsResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class MemberRateListActivity extends BaseActivity {

    /**
     * Read from the "rateStatesBean" extra; getMemberRate calls its getRates and getSingleFix for
     * the request, so the extra has to be present before the first load.
     */
    RateStatsResponse.DataBean.RateStatsBean data;
    String orgID = "";//机构编号
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    List<QZMercRateResponse.DataBean> dataBeans = new ArrayList<>();
    MemberRateAdapter memberRateAdapter;
    //当前刷新模式
    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * REFRESH and LOADMORE are the two modes; the starting 0 marks the first load, which
     * closeRefreshOrLoadMOre ignores and the success callback treats like a refresh.
     */
    public int CURRENTMODE = 0;
    //每页数量
    int pagesize = 10;
    //起始页，默认为1
    int startpage = 1;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        data = (RateStatsResponse.DataBean.RateStatsBean) intent.getSerializableExtra("rateStatesBean");
        orgID = intent.getStringExtra("orgID");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_mercrate_list);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter and listeners must exist before the first request, because the callback
        // calls notifyDataSetChanged on memberRateAdapter.
        inirMemberRateAdapter();
        // The first request runs with CURRENTMODE 0 and startpage 1, so a successful answer
        // replaces the list.
        getMemberRate();
    }

    private void getMemberRate() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("OrgID", orgID);
        params.add("Rate", data.getRates());
        params.add("SingleFix", data.getSingleFix());
        params.add("PageSize", pagesize + "");
        params.add("StartPage", startpage + "");
        showLoading("加载中", this);
        // The base address is given here, unlike getTradeDetail in TradeManageDetailActivity,
        // which calls executePost with only the listener.
        HttpUtils.getInstance().method("GetMemberRate").params(params).executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // A failed load more lowers startpage again so that a retry asks for the same
                // page; it never drops below 1.
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
            }

            @Override
            public void onHttpSuccess(String json) {
                super.onHttpSuccess(json);
                dismissLoading();
                // Spinners stop before parsing, so they stop even if the response cannot be read.
                closeRefreshOrLoadMOre();
                try {
                    QZMercRateResponse response = GsonUtil.GsonToBean(json, QZMercRateResponse.class);
                    // Only a "00" status changes the list or the empty and data states.
                    if ("00".equals(response.getStatus())) {
                        List<QZMercRateResponse.DataBean> beans = response.getData();
                        if (CURRENTMODE == LOADMORE) {
                            // Example: startpage goes from 1 to 2 on load more and page 2 comes
                            // back empty, so a toast shows, startpage returns to 1, and the rows
                            // already shown stay.
                            if (beans.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            dataBeans.clear();
                        }
                        dataBeans.addAll(beans);
                        memberRateAdapter.notifyDataSetChanged();
                        // Whether the empty view shows depends on the total row count, not on the
                        // size of the latest page.
                        if (dataBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    }
                } catch (Exception e) {
                    // Parse or access errors are only printed; steps that already ran stay
                    // applied.
                    e.printStackTrace();
                }
            }
        });
    }

    private void inirMemberRateAdapter() {
        recycle.init(new LinearLayoutManager(MemberRateListActivity.this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMemberRate();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // Raised before the request and lowered again if the page comes back empty or the
                // request fails.
                startpage++;
                getMemberRate();
            }
        });
        memberRateAdapter = new MemberRateAdapter(dataBeans);
        recycle.setAdapter(memberRateAdapter);
        // The screen shows the empty state until a successful response leaves rows in dataBeans
        // and showHasData runs.
        showEmpty();
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        // Inflates a new empty view without a parent on each call before showing it.
        View emptyView = LayoutInflater.from(MemberRateListActivity.this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(emptyView);
        recycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 from the first load matches no case, so no indicator is changed.
        switch (CURRENTMODE) {
            case REFRESH:
                recycle.setRefreshing(false);
                break;
            case LOADMORE:
                recycle.setLoadingMore(false);
                break;
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * An inner class, so it keeps a reference to the activity; it binds the dataBeans list it was
     * given.
     */
    private class MemberRateAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, QZMercRateResponse.DataBean> {
        public MemberRateAdapter(List<QZMercRateResponse.DataBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new MemberRateAdapterViewHolder(inflater.inflate(R.layout.item_qz_member_rate_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, QZMercRateResponse.DataBean dataBean) {
            MemberRateAdapterViewHolder mHolder = (MemberRateAdapterViewHolder) holder;
            try {
                // Each value gets a fixed caption in front. String concatenation shows "null" when
                // a getter returns null, and the fixed fee also gets a per-transaction unit after
                // it.
                mHolder.tvMemberName.setText("商户名称：" + dataBean.getMemberName());
                mHolder.tvDebitRate.setText("借记卡：" + dataBean.getDebitRate());
                mHolder.tvCreditRate.setText("贷记卡：" + dataBean.getCreditRate());
                mHolder.tvAlipayRate.setText("支付宝：" + dataBean.getAlipayRate());
                mHolder.tvWechatRate.setText("微信：" + dataBean.getWechatRate());
                mHolder.tvUnionPayDebitRate.setText("银联借记：" + dataBean.getUnionPayDebitRate());
                mHolder.tvUnionPayCreditRate.setText("银联贷记：" + dataBean.getUnionPayCreditRate());
                mHolder.tvSingleFix.setText("提现费：" + dataBean.getSingleFix() + "元/笔");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class MemberRateAdapterViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
            @Inject(R.id.tvMemberName)
            TextView tvMemberName;
            @Inject(R.id.tvDebitRate)
            TextView tvDebitRate;
            @Inject(R.id.tvCreditRate)
            TextView tvCreditRate;
            @Inject(R.id.tvAlipayRate)
            TextView tvAlipayRate;
            @Inject(R.id.tvWechatRate)
            TextView tvWechatRate;
            @Inject(R.id.tvUnionPayDebitRate)
            TextView tvUnionPayDebitRate;
            @Inject(R.id.tvUnionPayCreditRate)
            TextView tvUnionPayCreditRate;
            @Inject(R.id.tvSingleFix)
            TextView tvSingleFix;

            public MemberRateAdapterViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }
}
