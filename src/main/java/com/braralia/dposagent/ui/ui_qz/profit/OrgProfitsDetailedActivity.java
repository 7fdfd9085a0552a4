/*
 * Shows an organization's profits for one month: a month total plus a paged list of per-day rows.
 * Every request goes through getOrgProfitsDetailed, which reads the shared paging state
 * (yearMonth, startpage, CURRENTMODE) set by whichever trigger fired: first start, pull to
 * refresh, load more, or a month picked in the date dialog. The success handler either replaces or
 * appends to dataBeans, the list the adapter was built on, then notifies the adapter and switches
 * between the empty and data views. afterOnCreate sets up the list and adapter before the first
 * request so they exist when a result arrives.
 */
package com.braralia.dposagent.ui.ui_qz.profit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.datepick.DatePickerDialog2;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgProfitsDetailedResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机构月收益详情列表
 */

public class OrgProfitsDetailedActivity extends BaseActivity {

    @Inject(R.id.tvTradeDate)
    TextView tvTradeDate;
    @Inject(R.id.tvMonthProfitsTotal)
    TextView tvMonthProfitsTotal;

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;

    private OrgProfitsDetailedAdapter orgProfitsDetailedAdapter;

    final int REFRESH = 1;
    final int LOADMORE = 2;
    /**
     * Mode of the request in flight. The value 0 is used for the first load and for a month
     * change: like REFRESH it makes a success replace the list, but no indicator is stopped for
     * it.
     */
    public int CURRENTMODE = 0;

    int pagesize = 10;

    /**
     * One-based page sent as StartPage. Load more raises it before the request, and it is lowered
     * again when that page fails or comes back empty, so the next attempt asks for the same page.
     */
    int startpage = 1;

    private String yearMonth;

    /**
     * Backing list handed to the adapter at creation. It is cleared and refilled in place, never
     * reassigned, so the adapter keeps showing its current contents.
     */
    private List<OrgProfitsDetailedResponse.DataBean.DayProfitsBean> dataBeans = new ArrayList<>();

    @Override
    protected void onSetContentView() {

        setContentView(R.layout.activity_org_profits_detailed);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        //初始化
        inirMonthOrgProfitsTotalAdapter();
        // Sets the field and the label together, so the first request filters by the month that is
        // displayed.
        tvTradeDate.setText(yearMonth = CommonUtil.getCurrentDate("yyyy-MM"));
        // CURRENTMODE is still 0 here, so the result fills the list rather than appending.
        getOrgProfitsDetailed();
    }

    @Override
    protected void onSetListener() {
        //日期
        tvTradeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvTradeDate);
            }
        });
    }

    private void getOrgProfitsDetailed() {

        //获取机构月收益
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        // YearMonth is left out of the request when no month is set.
        if(!TextUtils.isEmpty(yearMonth))
        param.add("YearMonth", yearMonth);
        param.add("PageSize", String.valueOf(pagesize));
        param.add("StartPage", String.valueOf(startpage));
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetOrgProfitsDetailed").params(param).executePost("https://api.agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable e) {
                super.onException(e);
                dismissLoading();
                // Stops whichever indicator the current mode started, then rolls back a load-more
                // page advance. A refresh is already on page 1.
                closeRefreshOrLoadMOre();
                if (CURRENTMODE == LOADMORE && startpage > 1)
                    startpage--;
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                closeRefreshOrLoadMOre();
                try {
                    // A parse failure or a missing data object throws into the catch below, which
                    // only prints the trace.
                    OrgProfitsDetailedResponse response = GsonUtil.GsonToBean(result, OrgProfitsDetailedResponse.class);
                    if ("00".equals(response.getStatus())) {
                        // The month total is rewritten on every successful response, load-more
                        // pages included.
                        tvMonthProfitsTotal.setText("￥" + response.getData().getMonthProfitsTotal());
                        List<OrgProfitsDetailedResponse.DataBean.DayProfitsBean> dayProfits = response.getData().getDayProfits();
                        if (CURRENTMODE == LOADMORE) {
                            // An empty extra page means the end was reached. If page 3 comes back
                            // empty, startpage drops back to 2, so the next load more asks for
                            // page 3 again.
                            if (dayProfits.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1)
                                    startpage--;
                            }
                        } else {
                            // Refresh, first load and month change all reach this branch and start
                            // the list over.
                            dataBeans.clear();
                        }
                        dataBeans.addAll(dayProfits);
                        orgProfitsDetailedAdapter.notifyDataSetChanged();
                        // The empty state depends on the whole list, so an empty load-more page
                        // keeps the earlier rows visible.
                        if (dataBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    } else if (CURRENTMODE == LOADMORE && startpage > 1) {
                        startpage--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void inirMonthOrgProfitsTotalAdapter() {
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                // Refresh always restarts at page 1, and its result replaces the list.
                startpage = 1;
                getOrgProfitsDetailed();

            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page is advanced before the request. The empty-page and failure branches in
                // the response handler undo it.
                startpage++;
                getOrgProfitsDetailed();
            }
        });

        orgProfitsDetailedAdapter = new OrgProfitsDetailedAdapter(dataBeans);
        recycle.setAdapter(orgProfitsDetailedAdapter);
        // The list starts in the empty state until the first response arrives.
        showEmpty();
    }

    private void showHasData() {
        recycle.showData();
    }

    private void showEmpty() {
        // A new empty view is inflated on each call.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(emptyView);
        recycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 matches no case, so nothing is stopped after a first load or a month change.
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
     * 选择日期
     */
    private void showDateDialog(List<Integer> selectDate, final TextView tvDate) {

        DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog2.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] selectTime) {
                // Pads one-digit months to match the yyyy-MM form used at start: month 3 gives
                // "-03", and month 11 stays "-11".
                String dateTime = selectTime[0] + "-" + ((selectTime[1] > 9) ? selectTime[1] : ("0" + selectTime[1]));
                tvDate.setText(dateTime);
                yearMonth = dateTime;
                // Mode 0 makes the response replace the rows, and page 1 starts the new month from
                // its beginning.
                CURRENTMODE = 0;
                startpage = 1;
                getOrgProfitsDetailed();
            }
        }).setSelectYear(selectDate.get(0) - 1).setSelectMonth(selectDate.get(1) - 1);
        builder.create().show();
    }

    public void back(View v) {
        onBackPressed();
    }

    /**
     * 机构月收益详情adapter
     */
    private class OrgProfitsDetailedAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgProfitsDetailedResponse.DataBean.DayProfitsBean> {

        public OrgProfitsDetailedAdapter(List<OrgProfitsDetailedResponse.DataBean.DayProfitsBean> itemList) {
            super(itemList);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            return new OrgProfitsDetailedViewHolder(layoutInflater.inflate(R.layout.item_org_profit_detail, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i, OrgProfitsDetailedResponse.DataBean.DayProfitsBean item) {
            OrgProfitsDetailedViewHolder descriptionViewHolder = (OrgProfitsDetailedViewHolder) baseRecyclerViewHolder;
            // A failure while binding one row is only printed, and that row keeps whatever fields
            // were set before the failure.
            try {
                descriptionViewHolder.tvStatDateTime.setText(item.getStatDateTime()); //统计时间（天）
                descriptionViewHolder.tvDayProfitsTotal.setText("￥" + item.getDayProfitsTotal());//天收益总计（分润+返现+奖励）
                descriptionViewHolder.tvDaySettShareMoney.setText(item.getDaySettShareMoney());//天结算分润金额
                descriptionViewHolder.tvDaySettReturnMoney.setText(item.getDaySettReturnMoney());//天结算返现金额
                descriptionViewHolder.tvDaySettAwardMoney.setText(item.getDaySettAwardMoney());//天结算奖励金额
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class OrgProfitsDetailedViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvStatDateTime)
            TextView tvStatDateTime;
            @Inject(R.id.tvDayProfitsTotal)
            TextView tvDayProfitsTotal;
            @Inject(R.id.tvDaySettShareMoney)
            TextView tvDaySettShareMoney;
            @Inject(R.id.tvDaySettReturnMoney)
            TextView tvDaySettReturnMoney;
            @Inject(R.id.tvDaySettAwardMoney)
            TextView tvDaySettAwardMoney;

            public OrgProfitsDetailedViewHolder(View itemView) {
                super(itemView);
                // The @Inject fields above are read in onBindViewHolder, so they are filled from
                // the row view here, when the holder is created.
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }
}
