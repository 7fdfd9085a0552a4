/*
 * Shows the agent's work orders as a paged list, filtered by a status tab, with pull-to-refresh
 * and load-more. afterOnCreate sets up the list and requests the first page. Tab selection,
 * refresh and load-more each set CURRENTMODE and startpage, then call getWorkOrder. The response
 * either replaces or extends dataBeans, and the adapter then redraws from that list. Tapping a row
 * opens WorkOrderDetailActivity with that order's ID and status text.
 */
package com.braralia.dposagent.ui.ui_qz.workorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.dianyin.segment.CommonTabLayout;
import com.dianyin.segment.CustomTabEntity;
import com.dianyin.segment.OnTabSelectListener;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.WorkerOrderResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderActivity extends BaseActivity {

    @Inject(R.id.commontablayout)
    CommonTabLayout commontablayout;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    private WorkerOrderAdapter workerOrderAdapter;
    /**
     * REFRESH and LOADMORE are the request modes that closeRefreshOrLoadMOre and the response
     * handler check.
     */
    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * 0 matches neither REFRESH nor LOADMORE. A request made in this mode replaces the list and
     * stops no refresh or load-more indicator.
     */
    public int CURRENTMODE = 0;
    int pagesize = 10;
    /**
     * Page numbers start at 1. load-more raises this value before the request, and the handlers
     * lower it again when the page fails or comes back empty.
     */
    int startpage = 1;
    /**
     * Rows are appended to or cleared from this list, and the item click handler reads from it by
     * adapter position.
     */
    private List<WorkerOrderResponse.DataBean> dataBeans = new ArrayList<>();
    private int type=4;//所有工单传4

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_work_order);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWorkerOrderAdapter();
        // The first request runs in mode 0 with type 4, which matches tab 0 being selected.
        getWorkOrder();
    }

    @Override
    protected void onSetListener() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(getCustomTabEntity("全部"));
        tabEntities.add(getCustomTabEntity("待处理"));
        tabEntities.add(getCustomTabEntity("待审核"));
        tabEntities.add(getCustomTabEntity("审核通过"));
        tabEntities.add(getCustomTabEntity("审核不通过"));
        commontablayout.setTabData(tabEntities);
        commontablayout.setCurrentTab(0);
        commontablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Maps tab position to the WorkOrderStatus value the server receives: 0→4, 1→0,
                // 2→1, 3→2, 4→3. Any other position leaves type unchanged.
                switch (position){
                    case 0:
                        type=4;
                        break;
                    case 1:
                        type=0;//1待处理
                        break;
                    case 2:
                        type=1;//2待审核
                        break;
                    case 3:
                        type=2;//3审核通过
                        break;
                    case 4:
                        type=3;//4审核未通过
                        break;
                }
                // Resetting to mode 0 and page 1 makes the new tab's result replace the old list
                // instead of being appended to it.
                CURRENTMODE = 0;
                startpage = 1;
                getWorkOrder();
            }
            @Override public void onTabReselect(int position) {}
        });
    }

    private void initWorkerOrderAdapter() {
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getWorkOrder();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page is raised before the request, so getWorkOrder sends the next page. For
                // example, startpage 1 becomes 2.
                startpage++;
                getWorkOrder();
            }
        });
        workerOrderAdapter = new WorkerOrderAdapter(dataBeans);
        recycle.setAdapter(workerOrderAdapter);
        workerOrderAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, long itemId) {
                Intent intent = new Intent(WorkOrderActivity.this, WorkOrderDetailActivity.class);
                // The status passed here is the display text. The detail screen compares it with
                // "待处理" to decide whether to show its confirm button.
                intent.putExtra("WorkOrderID", dataBeans.get(position).getWorkOrderID());
                intent.putExtra("WorkOrderState", dataBeans.get(position).getWorkOrderStatus());
                startActivity(intent);
            }
        });
        // The empty view stays up until a successful response with rows calls showHasData.
        showEmpty();
    }

    /**
     * Builds the request from the logged-in BodyID, the current tab's type, a page size of 10 and
     * startpage, then posts the "GetWorkOrder" action. The result is handled asynchronously by the
     * listener below.
     */
    private void getWorkOrder() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("WorkOrderStatus", String.valueOf(type));
        requestParam.add("PageSize", String.valueOf(pagesize));
        requestParam.add("StartPage", String.valueOf(startpage));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetWorkOrder").params(requestParam).executePost("https://api.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                // Only a failed load-more rolls the page back. For example, a failed request for
                // page 3 sets startpage to 2, so the next load-more asks for page 3 again.
                if (CURRENTMODE == LOADMORE && startpage > 1) startpage--;
                closeRefreshOrLoadMOre();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                // The indicators are closed before parsing, so a response that fails to parse
                // still stops the spinner.
                closeRefreshOrLoadMOre();
                try {
                    WorkerOrderResponse workerOrderResponse = GsonUtil.GsonToBean(result, WorkerOrderResponse.class);
                    // Only a status of "00" with non-null data changes the list. Any other
                    // response leaves the list and the empty/data view as they were.
                    if ("00".equals(workerOrderResponse.getStatus())) {
                        if (workerOrderResponse.getData() != null) {
                            List<WorkerOrderResponse.DataBean> data = workerOrderResponse.getData();
                            // In LOADMORE mode the new rows are appended. REFRESH and mode 0 clear
                            // the list first, so page 1 replaces everything.
                            if (CURRENTMODE == LOADMORE) {
                                if (data.size() == 0) {
                                    showToast("暂无更多数据");
                                    // An empty load-more page undoes the increment. For example,
                                    // startpage 2 with 0 rows goes back to 1, so the next
                                    // load-more requests page 2 again.
                                    if (startpage > 1) startpage--;
                                }
                            } else {
                                dataBeans.clear();
                            }
                            dataBeans.addAll(data);
                            workerOrderAdapter.notifyDataSetChanged();

                            // The choice between the empty view and the data view depends on the
                            // whole list, not only the latest page.
                            if (dataBeans.size() == 0) {
                                showEmpty();
                            } else {
                                showHasData();
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any parse or data exception is only logged, and the list keeps its previous
                    // contents.
                    e.printStackTrace();
                }

            }
        });
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        // A fresh empty view is inflated on every call and handed to the recycler.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(emptyView);
        recycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches no case, so tab switches and the first load leave both indicators
        // untouched.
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
     * Builds a tab that shows only the title; both icon ids are 0.
     */
    private CustomTabEntity getCustomTabEntity(String title) {
        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return title;
            }
            @Override
            public int getTabSelectedIcon() {
                return 0;
            }
            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };
    }

    public void back(View v){
        this.onBackPressed();
    }

    private class WorkerOrderAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder,WorkerOrderResponse.DataBean>{

        public WorkerOrderAdapter(List<WorkerOrderResponse.DataBean> dataList) {
            super(dataList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new WorkerOrderViewHolder(inflater.inflate(R.layout.item_qz_worker_order_list, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder viewHolder, int position, WorkerOrderResponse.DataBean dataBean) {
            try {
                WorkerOrderViewHolder holder = (WorkerOrderViewHolder) viewHolder;
                holder.tvCreateTime.setText(dataBean.getCreateTime());
                holder.tvMerchantInfo.setText("商户信息："+dataBean.getMerchantInfo());
                // Type "1" and "2" get their own labels, and every other value gets the third
                // label. A null type throws, and the catch below then skips the fields after it.
                holder.tvWorkOrderType.setText("工单类型："+(dataBean.getWorkOrderType().equals("1")?"普通工单":dataBean.getWorkOrderType().equals("2")?"投诉工单":"调单工单"));
                holder.tvWorkOrderNumber.setText("次数："+dataBean.getWorkOrderNumber());
                holder.tvLateTime.setText("逾期时间："+dataBean.getLateTime());
                // Each of the three matched status texts gets its own icon. Any other status text
                // gets item_worker_order_img2.
                holder.tvWorkOrderStatus.setImageResource(dataBean.getWorkOrderStatus().equals("待处理")? R.mipmap.item_worker_order_img1:dataBean.getWorkOrderStatus().equals("待审核")?R.mipmap.item_worker_order_img4:dataBean.getWorkOrderStatus().equals("审核通过")?R.mipmap.item_worker_order_img3: R.mipmap.item_worker_order_img2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        class WorkerOrderViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

            @Inject(R.id.tvCreateTime)
            TextView tvCreateTime;
            @Inject(R.id.tvMerchantInfo)
            TextView tvMerchantInfo;
            @Inject(R.id.tvWorkOrderType)
            TextView tvWorkOrderType;
            @Inject(R.id.tvWorkOrderNumber)
            TextView tvWorkOrderNumber;
            @Inject(R.id.tvLateTime)
            TextView tvLateTime;
            @Inject(R.id.tvWorkOrderStatus)
            ImageView tvWorkOrderStatus;

            public WorkerOrderViewHolder(View view) {
                super(view);
                // Fills the @Inject-annotated TextView and ImageView fields from the inflated row
                // view by their ids.
                InjectUtil.injectObjectFields(this, view);
            }
        }

    }
}
