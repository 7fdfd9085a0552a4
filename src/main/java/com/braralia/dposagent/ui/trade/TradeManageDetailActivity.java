/*
 * Shows one day's trade records in a paged list with pull to refresh and load more. The intent
 * supplies the day, a today flag and a methodType code that picks the server method; afterOnCreate
 * wires the list listeners and then loads the first page. Every load goes through getTradeDetail,
 * whose callback reads CURRENTMODE to choose between replacing and appending tradebydayinfoBeans,
 * the list given to the adapter, and to choose which spinner to stop. startpage is state shared by
 * all of these: refresh resets it to 1, load more raises it, and an empty page or a failure lowers
 * it again.
 */
package com.braralia.dposagent.ui.trade;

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
import com.braralia.dposagent.response.TradeManageDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;

import java.util.ArrayList;
import java.util.List;

public class TradeManageDetailActivity extends BaseActivity {

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView refreshRecyclerView;
    //是否是今天
    String isToday = "";
    //交易日期
    String tradeday = "";
    //请求类型
    String methodType = "";
    //请求方法
    String method = "";
    //每页数量
    int pagesize = 30;
    //起始页，默认为1
    int startpage = 1;
    /**
     * Built in afterOnCreate over tradebydayinfoBeans, and null before that; the success callback
     * calls notifyDataSetChanged on it after each change to the list.
     */
    TradeManageDetailAdapter tradeManageDetailAdapter;
    //当前刷新模式
    final int REFRESH = 1;
    final int LOADMORE = 2;
    int CURRENTMODE = 0;
    /**
     * Rows shown by the adapter; any successful load that is not a load more clears them first,
     * and a load more appends to them.
     */
    List<TradeManageDetailResponse.DataBean.TradebydayinfoBean> tradebydayinfoBeans = new ArrayList<>();

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_trade_day_detail);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        isToday = intent.getStringExtra("isToday");
        tradeday = intent.getStringExtra("tradeday");
        methodType = intent.getStringExtra("methodType");
        // A missing or unrecognised methodType leaves method as the empty string, and that value
        // is still passed to HttpUtils.method in getTradeDetail.
        if (methodType != null) {
            switch (methodType) {
                case "1":
                    method = "AllTradeDetailByDay";
                    break;
                case "2":
                    method = "DirectTradeDetailByDay";
                    break;
                case "3":
                    method = "NextTradeDetailByDay";
                    break;
            }
        }
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshRecyclerView.init(new LinearLayoutManager(TradeManageDetailActivity.this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                // Refresh always goes back to page 1, so the callback's clear-then-add leaves only
                // the first page in the list.
                startpage = 1;
                getTradeDetail();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page number is raised before the request goes out. It is lowered again when
                // that page comes back empty or the request fails.
                startpage++;
                getTradeDetail();
            }
        });
        tradeManageDetailAdapter = new TradeManageDetailAdapter(tradebydayinfoBeans);
        refreshRecyclerView.setAdapter(tradeManageDetailAdapter);
        // First load runs with CURRENTMODE still 0 and startpage 1.
        getTradeDetail();
    }

    private void showHasData() {
        refreshRecyclerView.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated, with no parent, each time showEmpty runs.
        View emptyView = LayoutInflater.from(TradeManageDetailActivity.this).inflate(R.layout.layout_status_empty, null);
        refreshRecyclerView.setEmptyView(emptyView);
        refreshRecyclerView.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0, the first load, matches no case, so no refresh or load-more indicator is
        // touched.
        switch (CURRENTMODE) {
            case REFRESH:
                refreshRecyclerView.setRefreshing(false);
                break;
            case LOADMORE:
                refreshRecyclerView.setLoadingMore(false);
                break;
        }
    }

    /**
     * Sends the stored login's orgid, the day fields and the paging values as strings. For
     * example, pagesize 30 with startpage 3 asks for the third page of 30 rows. The loading dialog
     * shown here is dismissed in both callbacks.
     */
    private void getTradeDetail() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        params.add("istoday", isToday);
        params.add("tradeday", tradeday);
        params.add("pagesize", pagesize + "");
        params.add("startpage", startpage + "");
        showLoading("加载中", TradeManageDetailActivity.this);
        HttpUtils.getInstance().method(method).params(params).executePost(new HttpUtils.HttpListener() {
            @Override
            public void onHttpSuccess(String json) {
                super.onHttpSuccess(json);
                dismissLoading();
                // The spinner is stopped before parsing, so it stops even when parsing throws
                // below.
                closeRefreshOrLoadMOre();
                try {
                    TradeManageDetailResponse response = GsonUtil.GsonToBean(json, TradeManageDetailResponse.class);
                    // Any status other than "00" leaves the list as it was; a load more steps startpage back.
                    if ("00".equals(response.getStatus())) {
                        List<TradeManageDetailResponse.DataBean.TradebydayinfoBean> beans = response.getData().getTradebydayinfo();
                        if (CURRENTMODE == LOADMORE) {
                            // Example: onLoadMore has raised startpage from 2 to 3 and page 3
                            // comes back empty, so a toast shows and startpage returns to 2, and
                            // the next load more asks for page 3 again. The check for values above
                            // 1 keeps it from going below 1.
                            if (beans.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) {
                                    startpage--;
                                }
                            }
                        } else {
                            tradebydayinfoBeans.clear();
                        }
                        // On an empty load-more page this adds nothing; on a refresh it refills
                        // the list that was just cleared.
                        tradebydayinfoBeans.addAll(beans);
                        tradeManageDetailAdapter.notifyDataSetChanged();
                        // The empty state depends on the whole list, not on the latest page, so an
                        // empty load-more page keeps the rows already shown.
                        if (tradebydayinfoBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }
                } catch (Exception e) {
                    // Exceptions from parsing or from reading the response are only printed, and
                    // any step above that already ran stays applied.
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
                closeRefreshOrLoadMOre();
                // Same rollback as for an empty page, so a failed load more can be retried for the
                // same page.
                if (CURRENTMODE == LOADMORE && startpage > 1) {
                    startpage--;
                }
            }
        });
    }

    /**
     * Takes the clicked View so it can serve as a click handler, and behaves like the back button.
     */
    public void back(View view) {
        onBackPressed();
    }

    static class TradeManageDetailViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        @Inject(R.id.tvName)
        TextView tvName;
        @Inject(R.id.tvTradeTime)
        TextView tvTradeTime;
        @Inject(R.id.tvTerSn)
        TextView tvTerSn;
        @Inject(R.id.tvTradeType)
        TextView tvTradeType;
        @Inject(R.id.tvTradeAmount)
        TextView tvTradeAmount;
        @Inject(R.id.tvTradeState)
        TextView tvTradeState;

        public TradeManageDetailViewHolder(View itemView) {
            super(itemView);
            InjectUtil.injectObjectFields(this, itemView);
        }
    }

    /**
     * Static, so it holds no reference to the activity; it works only on the list passed to its
     * constructor.
     */
    static class TradeManageDetailAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, TradeManageDetailResponse.DataBean.TradebydayinfoBean> {
        public TradeManageDetailAdapter(List<TradeManageDetailResponse.DataBean.TradebydayinfoBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new TradeManageDetailViewHolder(inflater.inflate(R.layout.item_trade_day_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, TradeManageDetailResponse.DataBean.TradebydayinfoBean item) {
            try {
                // The cast relies on createViewHolder always returning
                // TradeManageDetailViewHolder; any exception while binding is printed and the row
                // keeps its earlier text.
                TradeManageDetailViewHolder mHolder = (TradeManageDetailViewHolder) holder;
                mHolder.tvName.setText(item.getMembername());
                mHolder.tvTerSn.setText(item.getTerminalsn());
                mHolder.tvTradeTime.setText(item.getCreatetime());
                mHolder.tvTradeType.setText(item.getCardtype());
                mHolder.tvTradeAmount.setText(item.getTrademoney());
                mHolder.tvTradeState.setText(item.getTradestatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
