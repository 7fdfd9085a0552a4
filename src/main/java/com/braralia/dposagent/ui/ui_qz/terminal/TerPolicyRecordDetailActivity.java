/*
 * Shows the per-terminal records of one policy-change batch. The batch is named by the BatchNo
 * extra read in onGetIntent, and its records are fetched page by page through
 * GetTerEditPolicyBatchRecord into a refresh and load-more list. The listeners set CURRENTMODE and
 * startpage and call getTerPolicyBatchDetailList. Its reply handlers read CURRENTMODE when the
 * reply arrives and use it to replace or append rows in policyInfoListBeans, the list the adapter
 * was built with. Failed, rejected or unparsable load-more replies go through stepBackLoadMorePage
 * to undo the page increment.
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
import com.braralia.dposagent.response.qz.TerPolicyRecodDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TerPolicyRecordDetailActivity extends BaseActivity {

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    /**
     * Changed only in place with clear and addAll after being handed to the adapter.
     */
    List<TerPolicyRecodDetailResponse.DataBean.TerEditPolicyInfoListBean> policyInfoListBeans = new ArrayList<>();
    private TerPolicyRecodDetailAdapter terPolicyRecodDetailAdapter;
    /**
     * Null if the launching intent carried no BatchNo extra.
     */
    private String BatchNo;

    final int REFRESH = 1;
    final int LOADMORE = 2;

    /**
     * Stays 0 until the first swipe, so the first load replaces the list and stops no indicator.
     */
    public int CURRENTMODE = 0;

    int pagesize =30;
    /**
     * One-based page of the request in flight: refresh sets it to 1 and load-more raises it before
     * sending.
     */
    int startpage =1;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Reads the same key that TerPolicyRecodActivity puts when a row's detail view is tapped.
        BatchNo = intent.getStringExtra("BatchNo");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_ter_policy_recode_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // The adapter is created before the request, because the reply handler notifies it.
        initTerPolicyRecodAdapter();
        getTerPolicyBatchDetailList();
    }

    private void initTerPolicyRecodAdapter(){
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getTerPolicyBatchDetailList();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                startpage++;
                getTerPolicyBatchDetailList();
            }
        });

        terPolicyRecodDetailAdapter = new TerPolicyRecodDetailAdapter(policyInfoListBeans);
        // Draws divider lines between rows using the given dimension and colour resources, and
        // leaves out the line after the last row.
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();

        recycle.addItemDecoration(gridItemDecoration);

        recycle.setAdapter(terPolicyRecodDetailAdapter);
    }

    private void getTerPolicyBatchDetailList(){
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID",SPHelper.getQZLoginData().getData().getBodyID());
        // If the extra was missing, String.valueOf turns the null into the text "null", which is
        // what gets sent.
        params.add("BatchNo",String.valueOf(BatchNo));
        params.add("PageSize",String.valueOf(pagesize));
        params.add("StartPage",String.valueOf(startpage));
        showLoading("加载中",this);
        HttpUtils.getInstance()
                .method("GetTerEditPolicyBatchRecord")
                .params(params)
                .executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // A network failure on load-more undoes the page increment made by
                        // onLoadMore.
                        stepBackLoadMorePage();
                    }

                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        try {
                            TerPolicyRecodDetailResponse response = GsonUtil.GsonToBean(s, TerPolicyRecodDetailResponse.class);
                            // Any other status leaves the list and views as they were, with no
                            // message.
                            if ("00".equals(response.getStatus())) {
                                List<TerPolicyRecodDetailResponse.DataBean.TerEditPolicyInfoListBean> data = response.getData().getTerEditPolicyInfoList();
                                // The mode is read when the reply arrives, not when the request
                                // was sent.
                                if (CURRENTMODE == LOADMORE) {
                                    if (data.size() == 0) {
                                        showToast("暂无更多数据");
                                        // no more pages: step back so the next load-more asks for the same page
                                        if (startpage > 1) {
                                            // E.g. page 3 comes back empty: startpage drops to 2,
                                            // and the next swipe asks for 3 again.
                                            startpage--;
                                        }
                                    }
                                } else {
                                    // Refresh and first load clear first, so rows are not
                                    // duplicated.
                                    policyInfoListBeans.clear();
                                }
                                policyInfoListBeans.addAll(data);
                                terPolicyRecodDetailAdapter.notifyDataSetChanged();
                                // Emptiness is judged on the whole list, so an empty extra page
                                // after earlier rows keeps the data view.
                                if (policyInfoListBeans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                            } else {
                                // Any status other than "00" leaves the rows untouched but still
                                // undoes a load-more increment.
                                stepBackLoadMorePage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse error or a null data field also undoes the increment, so the
                            // failed page is asked for again.
                            stepBackLoadMorePage();
                        }
                    }
                });

    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }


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
     * Acts only in load-more mode and never goes below 1; e.g. 3 becomes 2, while a refresh at
     * page 1 is left alone.
     */
    private void stepBackLoadMorePage() {
        if (CURRENTMODE == LOADMORE && startpage > 1) {
            startpage--;
        }
    }

    @Override
    protected void onSetListener() {

    }

    public void back(View view) {
        onBackPressed();
    }

    private class TerPolicyRecodDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerPolicyRecodDetailResponse.DataBean.TerEditPolicyInfoListBean> {

        public TerPolicyRecodDetailAdapter(List<TerPolicyRecodDetailResponse.DataBean.TerEditPolicyInfoListBean> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            return new TerPolicyRecodDetailViewHolder(layoutInflater.inflate(R.layout.item_ter_policy_recode_detail, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, TerPolicyRecodDetailResponse.DataBean.TerEditPolicyInfoListBean bean) {
            TerPolicyRecodDetailViewHolder holder = (TerPolicyRecodDetailViewHolder) baseRecyclerViewHolder;
            holder.tvSN.setText(bean.getSN());
            // Appending "" makes the value a String whatever its type, so setText treats it as
            // text.
            holder.tvActiveMoney.setText(bean.getActiveMoney()+"");
            holder.tvMessagePaymentMoney.setText(bean.getMessagePaymentMoney()+"");
            // getStatusX must not be null: it is dereferenced with no try around this bind.
            holder.tvStatus.setText(bean.getStatusX().equals("1") ? "成功" : "失败");
            // Status "1" gets dark grey text and the success label; any other value gets red text
            // and the failure label.
            holder.tvStatus.setTextColor(Color.parseColor(bean.getStatusX().equals("1") ? "#333333" : "#FE0202"));
        }

        private class TerPolicyRecodDetailViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

            @Inject(R.id.tvSN)
            TextView tvSN;
            @Inject(R.id.tvActiveMoney)
            TextView tvActiveMoney;
            @Inject(R.id.tvMessagePaymentMoney)
            TextView tvMessagePaymentMoney;
            @Inject(R.id.tvStatus)
            TextView tvStatus;


            public TerPolicyRecodDetailViewHolder(View view) {
                super(view);
                // Fills the @Inject fields from the row view before any bind reads them.
                InjectUtil.injectObjectFields(this, view);
            }
        }
    }

}
