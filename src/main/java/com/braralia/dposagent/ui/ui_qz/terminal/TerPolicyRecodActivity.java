/*
 * Lists terminal policy-change batches for the logged-in agent body. It fetches them page by page
 * through the GetTerEditPolicyBatchList action and shows them in a pull-to-refresh, load-more
 * list. The refresh and load-more listeners set CURRENTMODE and startpage, then call
 * getTerPolicyBatchList. On a good reply, that method replaces the rows on refresh or first load,
 * or appends them on load-more. Each row's detail view opens TerPolicyRecordDetailActivity with
 * that row's BatchNo.
 */
package com.braralia.dposagent.ui.ui_qz.terminal;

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
import com.braralia.dposagent.response.qz.TerPolicyRecodResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class TerPolicyRecodActivity extends BaseActivity {

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    /**
     * Handed to the adapter at construction and afterwards changed only in place with clear and
     * addAll, so notifyDataSetChanged picks up the new rows.
     */
    List<TerPolicyRecodResponse.DataBean.BatchInfoListBean> batchInfoListBeans = new ArrayList<>();
    private TerPolicyRecodAdapter terPolicyRecodAdapter;

    final int REFRESH = 1;
    final int LOADMORE = 2;

    /**
     * Stays 0 until the first swipe, so the first load counts as neither mode: its reply replaces
     * the list, and closeRefreshOrLoadMOre stops no indicator.
     */
    public int CURRENTMODE = 0;

    int pagesize =30;
    /**
     * One-based page number of the request in flight: refresh resets it to 1 and load-more raises
     * it before sending.
     */
    int startpage =1;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_ter_policy_recode);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before the first request, because the reply handler calls
        // notifyDataSetChanged on it.
        initTerOutRecodAdapter();
        getTerPolicyBatchList();
    }

    @Override
    protected void onSetListener() {

    }

    /**
     * The mode and page are captured when the request is sent, so a later mode change does not
     * decide how that reply is placed.
     */
    private void getTerPolicyBatchList(){
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID",SPHelper.getQZLoginData().getData().getBodyID());
        // Values go out as strings, e.g. the second page sends PageSize "30" and StartPage "2".
        params.add("PageSize",String.valueOf(pagesize));
        params.add("StartPage",String.valueOf(startpage));
        // Both callbacks dismiss this dialog, so each request shows exactly one.
        showLoading("加载中",this);
        final int mode = CURRENTMODE;
        final int page = startpage;
        HttpUtils.getInstance()
                .method("GetTerEditPolicyBatchList")
                .params(params)
                .executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        // Stops the indicator for the mode current when the reply arrives, which
                        // may differ from the captured mode.
                        closeRefreshOrLoadMOre();
                        // Undoes the load-more increment only if no later request has moved
                        // startpage since; e.g. load-more raised it from 2 to 3 and the call
                        // failed, so it returns to 2 and the next swipe asks for 3 again.
                        if (mode == LOADMORE && startpage == page) {
                            startpage--;
                        }
                    }

                    @Override
                    public void onHttpSuccess(String s) {
                        super.onHttpSuccess(s);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        try {
                            // A parse error or a null data field ends in the catch below, which
                            // only logs, so the list is left as it was.
                            TerPolicyRecodResponse response = GsonUtil.GsonToBean(s, TerPolicyRecodResponse.class);
                            // Any other status leaves the list and views untouched and shows no
                            // message; a failed load-more steps the page back.
                            if ("00".equals(response.getStatus())) {
                                List<TerPolicyRecodResponse.DataBean.BatchInfoListBean> data = response.getData().getBatchInfoList();
                                if (mode == LOADMORE) {
                                    if (data.size() == 0) {
                                        showToast("暂无更多数据");
                                        // no more pages: step back so the next load-more asks for the same page
                                        if (startpage > 1) {
                                            // E.g. page 4 comes back empty after page 3 was shown:
                                            // startpage drops from 4 to 3.
                                            startpage--;
                                        }
                                    }
                                } else {
                                    // Refresh and first load clear first, so re-fetched rows are
                                    // not added twice.
                                    batchInfoListBeans.clear();
                                }
                                batchInfoListBeans.addAll(data);
                                terPolicyRecodAdapter.notifyDataSetChanged();
                                // Emptiness is judged on the whole list, so an empty load-more
                                // page after earlier rows still shows data.
                                if (batchInfoListBeans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                            } else if (mode == LOADMORE && startpage == page) {
                                startpage--;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void initTerOutRecodAdapter() {
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getTerPolicyBatchList();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // Incremented before the request so StartPage names the next page; the reply
                // handlers take it back on failure, rejection or an empty page.
                startpage++;
                getTerPolicyBatchList();
            }
        });


        terPolicyRecodAdapter = new TerPolicyRecodAdapter(batchInfoListBeans);

        // Row clicks do nothing here; navigation is bound to each row's detail view in
        // onBindViewHolder.
        terPolicyRecodAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long id) {
            }
        });

        recycle.setAdapter(terPolicyRecodAdapter);
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        // A fresh empty-state view is inflated with no parent on each call and handed to the list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }


    /**
     * For mode 0, the first load, neither indicator is touched.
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
     * Public and taking a View, the signature a layout android:onClick handler needs.
     */
    public void back(View view) {
        onBackPressed();
    }

    private class TerPolicyRecodAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerPolicyRecodResponse.DataBean.BatchInfoListBean> {

        public TerPolicyRecodAdapter(List<TerPolicyRecodResponse.DataBean.BatchInfoListBean> datas) {
            super(datas);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            return new TerPolicyRecodViewHolder(layoutInflater.inflate(R.layout.item_ter_policy_recode, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, TerPolicyRecodResponse.DataBean.BatchInfoListBean data) {
            TerPolicyRecodViewHolder holder = (TerPolicyRecodViewHolder) baseRecyclerViewHolder;
            // An exception from any getter stops the remaining setText calls for this row and is
            // only logged.
            try {
                holder.tvTime.setText(data.getTime());
                // A null field is shown as the text "null" after its label, because of string
                // concatenation.
                holder.tvPolicyName.setText("政策："+data.getPolicyName());
                holder.tvStartSN.setText("起始SN："+data.getStartSN());
                holder.tvEndSN.setText("截止SN："+data.getEndSN());
                holder.tvCount.setText("台数："+data.getCount());
                holder.tvActiveMoney.setText("缴纳金额："+data.getActiveMoney());
                holder.tvMessagePaymentMoney.setText("通讯服务费："+data.getMessagePaymentMoney());

                // The listener is set again on every bind and captures this row's data, so a
                // recycled holder opens the batch of the row now shown.
                holder.tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TerPolicyRecodActivity.this,TerPolicyRecordDetailActivity.class);
                        // The key must match the getStringExtra key in
                        // TerPolicyRecordDetailActivity.onGetIntent.
                        intent.putExtra("BatchNo",data.getBatchNo());
                        startActivity(intent);
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        private class TerPolicyRecodViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

            @Inject(R.id.tvTime)
            TextView tvTime;
            @Inject(R.id.tvPolicyName)
            TextView tvPolicyName;
            @Inject(R.id.tvStartSN)
            TextView tvStartSN;
            @Inject(R.id.tvEndSN)
            TextView tvEndSN;
            @Inject(R.id.tvCount)
            TextView tvCount;
            @Inject(R.id.tvActiveMoney)
            TextView tvActiveMoney;
            @Inject(R.id.tvMessagePaymentMoney)
            TextView tvMessagePaymentMoney;
            @Inject(R.id.tvDetail)
            TextView tvDetail;


            public TerPolicyRecodViewHolder(View view) {
                super(view);
                // Fills the @Inject fields from this row view by their ids; it must run before any
                // bind reads them.
                InjectUtil.injectObjectFields(this, view);
            }
        }
    }
}
