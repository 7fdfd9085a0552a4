/*
 * Shows a paged, pull-to-refresh list of terminal back batches and opens a detail screen for a
 * chosen batch. On startup the list view is wired to refresh and load-more listeners, then the
 * first page is fetched. Each listener sets CURRENTMODE and startpage before calling
 * getTerBackBatchList, and the HTTP callback reads that shared state. It uses the state to stop
 * the right spinner, to choose between replacing and appending rows, and to undo a page step that
 * returned nothing or failed. Rows are bound by an inner adapter whose detail button passes the
 * batch's BatchNo onward.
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
import com.braralia.dposagent.response.qz.TerBackRecodResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class TerBackRecodActivity extends BaseActivity {
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    private TerBackRecodAdapter terBackRecodAdapter;
    /**
     * Backing list for the adapter, which is built on this same list, so responses are cleared or
     * appended here in place and then announced with notifyDataSetChanged.
     */
    List<TerBackRecodResponse.DataBean.BatchInfoListBean> batchInfoListBeans = new ArrayList<>();

    //刷新数据标志位
    final int REFRESH = 0x01, LOADMORE = 0x02;
    //当前刷新数据模式
    public int CURRENTMODE = 0x00;
    //加载数据参数
    int pagesize = 30, startpage = 1;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_ter_back_recode);
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before the first request, because the success callback calls
        // notifyDataSetChanged on it.
        initTerOutRecodAdapter();
        getTerBackBatchList();
    }

    /**
     * @Description 退机
     */
    private void getTerBackBatchList() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // Every request is scoped to the BodyID from the stored login data, and also carries the
        // current page size and page number.
        params.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        params.add("PageSize", String.valueOf(pagesize));
        params.add("StartPage", String.valueOf(startpage));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetTerBackBatchList").params(params).executePost("https://agentapi.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable err) {
                super.onException(err);
                dismissLoading();
                // Stops whichever spinner the current mode started, then undoes the page step so a
                // later load-more asks for the same page again.
                closeRefreshOrLoadMOre();
                rollbackPage();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                closeRefreshOrLoadMOre();
                try {
                    TerBackRecodResponse response = GsonUtil.GsonToBean(result, TerBackRecodResponse.class);
                    // Only the status "00" counts as success; any other status is handled like a
                    // failure.
                    if ("00".equals(response.getStatus())) {
                        List<TerBackRecodResponse.DataBean.BatchInfoListBean> backInfoList = response.getData().getBatchInfoList();
                        // In load-more mode the page is appended; an empty page shows a toast and
                        // steps startpage back so the next load-more retries that page.
                        if (CURRENTMODE == LOADMORE) {
                            if (backInfoList.size() == 0) {
                                showToast("暂无更多数据");
                                // Example: a load-more moves startpage from 2 to 3, page 3 is
                                // empty, so startpage returns to 2 and the next load-more requests
                                // 3 again.
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            // Refresh and the initial load (mode 0x00) replace the whole list
                            // rather than appending to it.
                            batchInfoListBeans.clear();
                        }
                        batchInfoListBeans.addAll(backInfoList);
                        terBackRecodAdapter.notifyDataSetChanged();

                        // The empty view depends on the whole accumulated list, so an empty
                        // load-more page still shows the earlier rows.
                        if (batchInfoListBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else {
                        // A non-"00" status gets the same rollback and toast as a parse error.
                        rollbackPage();
                        showToast("加载失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rollbackPage();
                    showToast("加载失败");
                }

            }
        });

    }

    /**
     * @Description 初始化退机记录Adapter
     */
    private void initTerOutRecodAdapter() {
        // Refresh resets to page 1 and load-more advances one page; both record the mode first so
        // the callback can read it.
        recycle.init(new LinearLayoutManager(TerBackRecodActivity.this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getTerBackBatchList();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                startpage++;
                getTerBackBatchList();
            }
        });
        terBackRecodAdapter = new TerBackRecodAdapter(batchInfoListBeans);
        terBackRecodAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long itemId) {

            }
        });
        recycle.setAdapter(terBackRecodAdapter);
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
        // A fresh empty-status view is inflated and installed on each call.
        View empty = LayoutInflater.from(TerBackRecodActivity.this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(empty);
        recycle.showEmpty(null);
    }

    private void rollbackPage() {
        // Only a load-more ever advanced the page, so only that mode is undone, and the page never
        // drops below 1.
        if (CURRENTMODE == LOADMORE && startpage > 1) {
            startpage--;
        }
    }

    /**
     * @Description 关闭加载动画
     */
    private void closeRefreshOrLoadMOre() {
        // The initial mode 0x00 matches neither case, so the first automatic load closes no
        // spinner.
        switch (CURRENTMODE) {
            case REFRESH:
                recycle.setRefreshing(false);
                break;
            case LOADMORE:
                recycle.setLoadingMore(false);
                break;
        }
    }

    private class TerBackRecodAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerBackRecodResponse.DataBean.BatchInfoListBean> {

        public TerBackRecodAdapter(List<TerBackRecodResponse.DataBean.BatchInfoListBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new TerBackRecodViewHolder(inflater.inflate(R.layout.item_ter_back_recode, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TerBackRecodResponse.DataBean.BatchInfoListBean data) {
            // The cast holds because createViewHolder only ever creates TerBackRecodViewHolder.
            TerBackRecodViewHolder baseViewHolder = (TerBackRecodViewHolder) holder;
            try {
                baseViewHolder.tvTime.setText(data.getTime());
                baseViewHolder.tvBackOrgName.setText("回拨对象：" + data.getBackOrgName());
                baseViewHolder.tvStartSN.setText("起始SN：" + data.getStartSN());
                baseViewHolder.tvEndSN.setText("截止SN：" + data.getEndSN());
                baseViewHolder.tvCount.setText("台数：" + data.getCount());
                // The click listener is set again on each bind so a recycled view opens the batch
                // now bound to it; the batch number travels as the "BatchNo" extra.
                baseViewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TerBackRecodActivity.this, TerBackRecordDetailActivity.class);
                        intent.putExtra("BatchNo", data.getBatchNo());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class TerBackRecodViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvTime)
            TextView tvTime;
            @Inject(R.id.tvBackOrgName)
            TextView tvBackOrgName;
            @Inject(R.id.tvStartSN)
            TextView tvStartSN;
            @Inject(R.id.tvEndSN)
            TextView tvEndSN;
            @Inject(R.id.tvCount)
            TextView tvCount;
            @Inject(R.id.tvDetail)
            TextView tvDetail;

            public TerBackRecodViewHolder(View itemView) {
                super(itemView);
                // Fills the @Inject-annotated TextViews from this row view by their ids.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    /**
     * Called with a View argument, in the form used by a layout's onClick attribute; it simply
     * performs back navigation.
     */
    public void back(View view){
        onBackPressed();
    }

}
