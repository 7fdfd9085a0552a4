/*
 * Shows a paged list of batch records fetched from the server, and lets the user undo a batch or
 * open its detail screen. afterOnCreate sets up the list widget and then fetches page 1. A
 * pull-to-refresh resets startpage to 1, and a load-more increments it, before both call the same
 * fetch. CURRENTMODE records which gesture started the request, so the callback knows whether to
 * replace or append rows and which indicator to stop. The undo path runs from a row's cancel
 * button through a confirmation dialog to a POST; on status "00" the row is marked "0" locally and
 * only that row is redrawn.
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
import com.braralia.dposagent.dialog.TipDialog;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.ResponseResult;
import com.braralia.dposagent.response.qz.TerOutRecodResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 划拨记录
 */
public class TerOutRecodActivity extends BaseActivity {

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    private TerOutRecodAdapter terOutRecodAdapter;

    /**
     * Backing list handed by reference to the adapter; the fetch callback mutates it in place and
     * then notifies the adapter, so it must not be reassigned.
     */
    List<TerOutRecodResponse.DataBean.BatchInfoListBean> batchInfoListBeans = new ArrayList<>();
    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * Stays 0 until the first refresh or load-more gesture, so the initial fetch replaces the list
     * and closeRefreshOrLoadMOre stops no indicator.
     */
    public int CURRENTMODE = 0;
    private TipDialog undoTerOutDialog;
    /**
     * Page numbers are 1-based. Load-more increments startpage before the request and steps it
     * back on failure, so the next gesture retries the same page: from page 3, load-more asks for
     * 4, and a network error returns it to 3.
     */
    int pagesize = 30;
    int startpage = 1;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_ter_out_recode);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The adapter must exist before the fetch, because the response callback calls
        // terOutRecodAdapter.notifyDataSetChanged.
        initTerOutRecodAdapter();
        getTerOutBatchList();
    }

    /**
     * 获取划拨列表
     */
    private void getTerOutBatchList() {
        HttpUtils.RequestParam uriParam = new HttpUtils.RequestParam();
        // BodyID comes from the stored login data, so this screen assumes a logged-in session.
        uriParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        uriParam.add("PageSize", String.valueOf(pagesize));
        uriParam.add("StartPage", String.valueOf(startpage));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetTerOutBatchList")
                .params(uriParam)
                .executePost("https://api.dpos-agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // Reverts the increment made in onLoadMore; the startpage > 1 guard keeps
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
                            TerOutRecodResponse terOutRecodResponse = GsonUtil.GsonToBean(result, TerOutRecodResponse.class);
                            // Only status "00" touches the list; any other status leaves the rows
                            // unchanged and shows no message.
                            if ("00".equals(terOutRecodResponse.getStatus())) {

                                List<TerOutRecodResponse.DataBean.BatchInfoListBean> batchInfoListBeansTemp = terOutRecodResponse.getData().getBatchInfoList();
                                // Load-more appends to the existing rows; refresh and the initial
                                // fetch (mode 0) clear the list first.
                                if (CURRENTMODE == LOADMORE) {
                                    // An empty page during load-more means there is no more data,
                                    // and stepping startpage back makes the next load-more ask for
                                    // the same page again instead of skipping ahead.
                                    if (batchInfoListBeansTemp.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }

                                    }
                                } else {
                                    batchInfoListBeans.clear();
                                }
                                batchInfoListBeans.addAll(batchInfoListBeansTemp);

                                // A full notify is used because the whole list may have been
                                // replaced.
                                terOutRecodAdapter.notifyDataSetChanged();

                                // The empty or data decision uses the whole list, so an empty
                                // load-more page after earlier rows still shows the data.
                                if (batchInfoListBeans.size() == 0) {
                                    showEmpty();

                                } else {
                                    showHasData();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure or missing data lands here and gets the same page
                            // rollback as onException.
                            if (CURRENTMODE == LOADMORE && startpage > 1) {
                                startpage--;
                            }
                            showToast("加载失败");
                        }
                    }

                });
    }

    /**
     * 适配机具记录
     */
    private void initTerOutRecodAdapter() {
        // Both listeners call the same fetch and differ only in the mode and page they set first.
        recycle.init(new LinearLayoutManager(this),
                new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        CURRENTMODE = REFRESH;
                        startpage = 1;
                        getTerOutBatchList();

                    }
                }, new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        CURRENTMODE = LOADMORE;
                        startpage++;
                        getTerOutBatchList();
                    }
                });


        terOutRecodAdapter = new TerOutRecodAdapter(batchInfoListBeans);
        terOutRecodAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long itemId) {

            }
        });
        recycle.setAdapter(terOutRecodAdapter);
    }

    /**
     * 机具出库,撤销划拨机具
     */
    private void showUndoOutDialog(String batchID, int position) {
        if (undoTerOutDialog == null) {
            undoTerOutDialog = new TipDialog(this);
        }
        undoTerOutDialog.setContent("确定撤销划拨吗？");

        undoTerOutDialog.setListener(new TipDialog.Listener() {

            @Override
            public void onConfirm(String content) {
                super.onConfirm(content);
                undoTerOutDialog.dismiss();
                // Dismisses the dialog before starting the undo request, which shows its own
                // loading indicator.
                undoTerOutBatch(batchID, position);
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                undoTerOutDialog.dismiss();

            }
        });

        undoTerOutDialog.show();
    }

    /**
     * On success the list is not reloaded; the row's status is flipped locally instead. The
     * server's message is shown whatever the status, and position is the row index captured when
     * the row was bound.
     */
    private void undoTerOutBatch(String batchNo, int position) {
        HttpUtils.RequestParam uriParam = new HttpUtils.RequestParam();
        uriParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        uriParam.add("BatchID", batchNo);
        showLoading("请稍后", this);
        HttpUtils.getInstance().method("GetUndoTerOutBatch")
                .params(uriParam)
                .executePost("https://api.dpos-agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {

                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();

                        ResponseResult responseResult = GsonUtil.GsonToBean(result, ResponseResult.class);
                        showToast(responseResult.getMsg());
                        if ("00".equals(responseResult.getStatus())) {
                            //成功，刷新修改数据
                            batchInfoListBeans.get(position).setStatusX("0");
                            terOutRecodAdapter.notifyItemChanged(position);
                        }
                    }

                });
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        // A fresh empty view is inflated on each call.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(emptyView);
        recycle.showEmpty(null);
    }


    /**
     * 关闭刷新
     */
    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches neither case, so the initial fetch stops no indicator.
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
    private class TerOutRecodAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TerOutRecodResponse.DataBean.BatchInfoListBean> {

        public TerOutRecodAdapter(List<TerOutRecodResponse.DataBean.BatchInfoListBean> items) {
            super(items);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new TerOutRecodViewHolder(inflater.inflate(R.layout.item_ter_out_recode, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, TerOutRecodResponse.DataBean.BatchInfoListBean data) {

            TerOutRecodViewHolder viewHolder = (TerOutRecodViewHolder) holder;
            try {
                viewHolder.tvTime.setText(data.getTime());
                // Status "1" shows as normal in blue; any other value shows as undone in red.
                viewHolder.tvStatus.setText(data.getStatusX().equals("1") ? "状态：正常" : "状态：撤销");
                viewHolder.tvStatus.setTextColor(data.getStatusX().equals("1") ? Color.parseColor("#3797FF") : Color.parseColor("#FE0202"));


                viewHolder.tvReceiveOrgName.setText("划拨对象：" + data.getReceiveOrgName());
                viewHolder.tvStartSN.setText("起始SN：" + data.getStartSN());
                viewHolder.tvEndSN.setText("截止SN：" + data.getEndSN());
                viewHolder.tvCount.setText("台数：" + data.getCount());


                // The cancel button is greyed for any status other than "1".
                viewHolder.tvCancle.setTextColor(data.getStatusX().equals("1") ? Color.parseColor("#3797FF") : Color.parseColor("#999999"));
                viewHolder.tvCancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only "0" blocks the undo; any other value that is not "1" still opens
                        // the confirmation dialog.
                        if (data.getStatusX().equals("0")) {
                            showToast("已撤销");
                            return;
                        }

                        //撤销划拨机具
                        showUndoOutDialog(data.getBatchID(), position);

                    }
                });

                viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TerOutRecodActivity.this, TerOutRecordDetailActivity.class);
                        // The detail screen is keyed by BatchNo, while undo sends BatchID.
                        intent.putExtra("BatchNo", data.getBatchNo());
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private class TerOutRecodViewHolder extends BaseRecyclerViewHolder {

            @Inject(R.id.tvTime)
            TextView tvTime;
            @Inject(R.id.tvStatus)
            TextView tvStatus;
            @Inject(R.id.tvReceiveOrgName)
            TextView tvReceiveOrgName;
            @Inject(R.id.tvStartSN)
            TextView tvStartSN;
            @Inject(R.id.tvEndSN)
            TextView tvEndSN;
            @Inject(R.id.tvCount)
            TextView tvCount;

            @Inject(R.id.tvCancle)
            TextView tvCancle;
            @Inject(R.id.tvDetail)
            TextView tvDetail;

            public TerOutRecodViewHolder(View convertView) {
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
