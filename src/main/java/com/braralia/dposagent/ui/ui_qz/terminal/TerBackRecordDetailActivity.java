/*
 * Shows the terminals inside one back batch, whose BatchNo arrives in the launching Intent, as a
 * paged, pull-to-refresh list. After the listeners and a divider are attached, the first page is
 * fetched. Refresh and load-more set CURRENTMODE and startpage, which the HTTP callback reads to
 * stop the right spinner and to replace or append rows. Each successful response also refills the
 * header with the batch's target, time and total count. Rows show a terminal SN and a status
 * coloured by whether it equals "1".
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
import com.braralia.dposagent.response.qz.TerBackRecodDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TerBackRecordDetailActivity extends BaseActivity {
    private String batchNo;

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    private TerBackRecodDetailAdapter terOutRecodDetailAdapter;

    /**
     * Backing list shared with the adapter; the callback mutates it in place and then notifies the
     * adapter.
     */
    List<TerBackRecodDetailResponse.DataBean.BackInfoListBean> BackInfoListBeans = new ArrayList<>();

    @Inject(R.id.tvBackOrgName)
    TextView tvBackOrgName;
    @Inject(R.id.tvTime)
    TextView tvTime;
    @Inject(R.id.tvCount)
    TextView tvCount;

    //刷新数据标志位
    final int REFRESH = 0x01, LOADMORE = 0x02;
    //当前刷新数据模式
    public int CURRENTMODE = 0x00;
    //加载数据参数
    int pagesize = 30, startpage = 1;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Read before the content is set up, so batchNo is ready for the first request made in
        // afterOnCreate.
        batchNo = intent.getStringExtra("BatchNo");
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_ter_back_recode_detail);
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter is created first because the success callback calls notifyDataSetChanged on
        // it.
        initTerOutRecodAdapter();
        getTerOutBatchDetailList();
    }

    /**
     * @Description 初始化退机详情Adapter
     */
    private void initTerOutRecodAdapter() {
        recycle.init(new LinearLayoutManager(TerBackRecordDetailActivity.this), new OnRefreshListener() {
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
        terOutRecodDetailAdapter = new TerBackRecodDetailAdapter(BackInfoListBeans);
        terOutRecodDetailAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long itemId) {

            }
        });

        //自定义分割线
        GridItemDecoration divider = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        // Adds a horizontal divider between rows, coloured with cDEDEDE and with no line after the
        // last row.
        recycle.addItemDecoration(divider);
        recycle.setAdapter(terOutRecodDetailAdapter);
    }

    /**
     * @Description 退机详情
     */
    private void getTerOutBatchDetailList() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        // The request is keyed by the batch number from the Intent along with BodyID and the
        // paging values.
        params.add("BatchNo", String.valueOf(batchNo));
        params.add("PageSize", String.valueOf(pagesize));
        params.add("StartPage", String.valueOf(startpage));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetTerBackBatchRecord").params(params).executePost("https://agentapi.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable err) {
                super.onException(err);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // Undoes the load-more page step on a network error so the same page is requested
                // next time; refresh and initial loads keep page 1.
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
                    TerBackRecodDetailResponse response = GsonUtil.GsonToBean(result, TerBackRecodDetailResponse.class);
                    // Only status "00" updates the list and header; any other status, or a parse
                    // exception, leaves both as they were.
                    if ("00".equals(response.getStatus())) {
                        List<TerBackRecodDetailResponse.DataBean.BackInfoListBean> backInfoList = response.getData().getBackInfoList();
                        // In load-more mode an empty page shows a toast and steps startpage back,
                        // so page 4 returning nothing sets startpage to 3 again.
                        if (CURRENTMODE == LOADMORE) {
                            if (backInfoList.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            // Refresh and the initial load (mode 0x00) discard earlier rows before
                            // the new page is added.
                            BackInfoListBeans.clear();
                        }
                        BackInfoListBeans.addAll(backInfoList);
                        terOutRecodDetailAdapter.notifyDataSetChanged();

                        // The empty view depends on the whole accumulated list, not only on the
                        // page just received.
                        if (BackInfoListBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }

                        // The header is rewritten from every successful response, load-more pages
                        // included, using batch-level fields of the response data.
                        tvBackOrgName.setText("回拨对象：" + response.getData().getBackOrgName());
                        tvTime.setText("回拨时间：" + response.getData().getTime());
                        tvCount.setText("共：" + response.getData().getCount() + "台");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * @Description 数据加载正常界面
     */
    private void showHasData() {
        recycle.showData();
    }

    /**
     * @Description 空数据界面
     */
    private void showEmpty() {
        // Inflates a new empty-status view on each call and installs it before showing the empty
        // state.
        View empty = LayoutInflater.from(TerBackRecordDetailActivity.this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(empty);
        recycle.showEmpty(null);
    }

    /**
     * @Description 关闭加载动画
     */
    private void closeRefreshOrLoadMOre() {
        // Mode 0x00 from the first automatic load matches no case, so no spinner is stopped then.
        switch (CURRENTMODE) {
            case REFRESH:
                recycle.setRefreshing(false);
                break;
            case LOADMORE:
                recycle.setLoadingMore(false);
                break;
        }
    }

    private class TerBackRecodDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerBackRecodDetailResponse.DataBean.BackInfoListBean> {

        public TerBackRecodDetailAdapter(List<TerBackRecodDetailResponse.DataBean.BackInfoListBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new TerBackRecodDetailViewHolder(inflater.inflate(R.layout.item_ter_back_recode_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TerBackRecodDetailResponse.DataBean.BackInfoListBean data) {
            // The cast holds because createViewHolder only returns TerBackRecodDetailViewHolder.
            TerBackRecodDetailViewHolder baseViewHolder = (TerBackRecodDetailViewHolder) holder;

            baseViewHolder.tvSN.setText("" + data.getSN());
            // The status text and its colour both depend on the same check: "1" gives the success
            // label in dark grey, and any other value gives the failure label in red.
            baseViewHolder.tvStatus.setText(data.getStatusX().equals("1") ? "成功" : "失败");//1 成功，其他失败
            baseViewHolder.tvStatus.setTextColor(Color.parseColor(data.getStatusX().equals("1") ? "#333333" : "#FE0202"));
        }

        private class TerBackRecodDetailViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvSN)
            TextView tvSN;
            @Inject(R.id.tvStatus)
            TextView tvStatus;

            public TerBackRecodDetailViewHolder(View itemView) {
                super(itemView);
                // Binds the @Inject-annotated SN and status TextViews from the row view by their
                // ids.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    public void back(View view){
        // Entry point for a View click, in the form used by a layout's onClick attribute; it
        // performs back navigation.
        onBackPressed();
    }
}
