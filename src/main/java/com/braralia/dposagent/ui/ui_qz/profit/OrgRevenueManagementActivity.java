/*
 * Shows a paged list of organizations with their revenue for a date range, a total-profit figure
 * above it, two sort toggles, and a detail panel per row that is fetched when the row is expanded.
 * Pull-to-refresh, load-more, the sort headers and the date dialog each set CURRENTMODE and
 * startpage and then call getOrgRevenueManagement. Its callbacks read those two fields to decide
 * whether to replace or append rows and whether to roll the page back. The list in dataBeans is
 * shared with the adapter. The same startTime/endTime pair is sent by both the list request and
 * the per-organization detail request.
 */
package com.braralia.dposagent.ui.ui_qz.profit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.datepick.DatePickerDialog;
import com.dianyin.refreshloadmore.BaseRecyclerAdapter;
import com.dianyin.refreshloadmore.OnLoadMoreListener;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.qz.OrgRevenueManageResponse;
import com.braralia.dposagent.response.qz.OrgUnfoldResponse;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgRevenueManagementActivity extends BaseActivity {
    /**
     * Passed to the adapter when it is built; the success callback clears it or appends to it and
     * then calls notifyDataSetChanged, so rows and this list must change together.
     */
    private List<OrgRevenueManageResponse.DataBean.OrgListBean> dataBeans = new ArrayList<>();

    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    private OrgRevenueManageAdapter orgRevenueManageAdapter;
    @Inject(R.id.tvTradeDate)
    TextView tvTradeDate;
    @Inject(R.id.llSortContributeShare)
    LinearLayout llSortContributeShare;
    @Inject(R.id.llSortContributeAward)
    LinearLayout llSortContributeAward;

    /**
     * Null until a sort header is tapped; while it is empty, the Sort parameter is left out of the
     * request.
     */
    private String sort;
    private String startTime;
    private String endTime;

    /**
     * CURRENTMODE records which trigger started the request in flight.
     */
    final int REFRESH = 1;// 下拉刷新
    final int LOADMORE = 2;// 上拉加载
    /**
     * Starts at 0, which matches neither REFRESH nor LOADMORE. The first load from afterOnCreate
     * therefore replaces the list as a refresh would, and closeRefreshOrLoadMOre stops no spinner.
     */
    public int CURRENTMODE = 0;
    /**
     * startpage is 1-based; each request asks for pagesize rows of page startpage.
     */
    int pagesize = 10;
    int startpage = 1;
    @Inject(R.id.tv_product_profit)
    TextView tv_product_profit;

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_org_revenue_manage);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Must run before the first request, because the success callback calls
        // notifyDataSetChanged on the adapter created here.
        inirMonthOrgProfitsTotalAdapter();
        // The default range runs from the first day of yesterday's month ("yyyy-MM" + "-01") to
        // yesterday.
        startTime = CommonUtil.getYesdayDate("yyyy-MM") + "-01";
        endTime = CommonUtil.getYesdayDate("yyyy-MM-dd");
        // The label keeps the full start date but drops the "yyyy-" prefix from the end date,
        // giving "yyyy-MM-01~MM-dd".
        tvTradeDate.setText(startTime + "~" + endTime.substring(5));
        getOrgRevenueManagement();
    }

    @Override
    protected void onSetListener() {
        tvTradeDate.setOnClickListener(this);
        llSortContributeShare.setOnClickListener(this);
        llSortContributeAward.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llSortContributeAward:
                // The award header cycles the sort between "3" and "4"; from null or from "1"/"2"
                // it starts at "3". The share header below does the same with "1" and "2". Tapping
                // share after award therefore sets "1", and tapping award again sets "3".
                if ("3".equals(sort)) {
                    sort = "4";
                } else if ("4".equals(sort)) {
                    sort = "3";
                } else {
                    sort = "3";
                }

                // Any sort change restarts at page 1 in refresh mode, so the response replaces the
                // rows instead of appending them.
                CURRENTMODE = REFRESH;
                startpage = 1;
                getOrgRevenueManagement();

                break;
            case R.id.llSortContributeShare:
                if ("1".equals(sort)) {
                    sort = "2";
                } else if ("2".equals(sort)) {
                    sort = "1";
                } else {
                    sort = "1";
                }

                CURRENTMODE = REFRESH;
                startpage = 1;
                getOrgRevenueManagement();
                break;
            case R.id.tvTradeDate:
                // Today's date is split into integers; the dialog builder reads elements 0, 1 and
                // 2 as year, month and day.
                List<Integer> dateForString = TimeUtil.getDateForString(TimeUtil.getStringDateShort());
                showDateDialog(dateForString, tvTradeDate);
                break;
        }

    }


    private void showDateDialog(List<Integer> lst, final TextView tvDate) {
        // The upper limit is one day before today, and the initial selection is one year back, one
        // month back and two days back from today's parts.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelected2Listener(new DatePickerDialog.OnDateSelected2Listener() {
            @Override
            public void onDateSelected2(String dateStr) {
                // The listener expects "start~end"; dd[0] and dd[1] become the new range, and the
                // label is built the same way as in afterOnCreate.
                String[] dd = dateStr.split("~");
                startTime = dd[0];// 开始时间
                endTime = dd[1]; // 结束时间
                tvDate.setText(startTime + "~" + endTime.substring(5));
                // A new range restarts paging so the old range's rows are discarded.
                startpage=1;
                CURRENTMODE=REFRESH;

                getOrgRevenueManagement();
            }
        }).setMaxYear(lst.get(0))
                .setMaxMonth(lst.get(1))
                .setMaxDay(lst.get(2) - 1)
                .setSelectYear(lst.get(0) - 1)
                .setSelectMonth(lst.get(1) - 1)
                .setSelectDay(lst.get(2) - 2);

        builder.create().show();

    }

    private void getOrgRevenueManagement() {
        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        // The account id comes from the saved login data; every request in this screen sends it.
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        if (!TextUtils.isEmpty(sort)) {
            requestParam.add("Sort", sort);
        }
        requestParam.add("StartTime", String.valueOf(startTime));// 开始时间
        requestParam.add("EndTime", String.valueOf(endTime)); // 结束时间
        requestParam.add("PageSize", String.valueOf(pagesize));
        requestParam.add("StartPage", String.valueOf(startpage));
        // One loading indicator per request; both callbacks dismiss it.
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetOrgRevenueManagement").params(requestParam).executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again; the startpage > 1 check keeps the page at 1 or above.
                if (CURRENTMODE == LOADMORE && startpage > 1)
                    startpage--;
                closeRefreshOrLoadMOre();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                // Runs before parsing, so the spinner stops even when parsing throws below.
                closeRefreshOrLoadMOre();
                OrgRevenueManageResponse orgRevenueManageResponse;
                try {
                    orgRevenueManageResponse = GsonUtil.GsonToBean(result, OrgRevenueManageResponse.class);
                    // Only status "00" touches the screen; any other status leaves the rows, the
                    // total and the empty view as they were.
                    if ("00".equals(orgRevenueManageResponse.getStatus())) {
                        // A missing or empty total is shown as "0".
                        String amount = TextUtils.isEmpty(orgRevenueManageResponse.getData().getProfitsAllTotal()) ? "0" : orgRevenueManageResponse.getData().getProfitsAllTotal();
                        tv_product_profit.setText(amount);
                        List<OrgRevenueManageResponse.DataBean.OrgListBean> orgs = orgRevenueManageResponse.getData().getOrgList();
                        // In load-more mode, an empty page shows a toast and moves startpage back.
                        // For example, an empty page 3 sets it to 2, so the next scroll requests 3
                        // again. In refresh or initial mode, the old rows are cleared first.
                        if (CURRENTMODE == LOADMORE) {
                            if (orgs.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1)
                                    startpage--;
                            }
                        } else {
                            dataBeans.clear();
                        }
                        // On an empty load-more page this adds nothing, so the existing rows stay.
                        dataBeans.addAll(orgs);
                        orgRevenueManageAdapter.notifyDataSetChanged();

                        // Decided from all accumulated rows, not from this page alone.
                        if (dataBeans.size() == 0) {
                            showEmpty();
                        } else {
                            showHasData();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure also rolls back a load-more page, the same way a network
                    // failure does.
                    if (CURRENTMODE == LOADMORE && startpage > 1)
                        startpage--;
                }

            }
        });
    }

    private void inirMonthOrgProfitsTotalAdapter() {
        // Pull-to-refresh resets to page 1, while load-more advances the page; both reuse the same
        // request method.
        recycle.init(new LinearLayoutManager(OrgRevenueManagementActivity.this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getOrgRevenueManagement();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // Incremented before the request; it is rolled back when that page comes back
                // empty or the request fails.
                startpage++;
                getOrgRevenueManagement();
            }
        });
        orgRevenueManageAdapter = new OrgRevenueManageAdapter(dataBeans);
        recycle.setAdapter(orgRevenueManageAdapter);
        // The empty view is shown until the first response reports rows.
        showEmpty();
    }

    /**
     * Binds one organization per row; expanding a row's detail panel calls getGetOrgUnfold for
     * that row's holder.
     */
    private class OrgRevenueManageAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, OrgRevenueManageResponse.DataBean.OrgListBean> {


        public OrgRevenueManageAdapter(List<OrgRevenueManageResponse.DataBean.OrgListBean> items) {
            super(items);
        }

        @Override
        public BaseRecyclerAdapter.BaseRecyclerViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.item_org_revenue_manage, parent, false);
            return new OrgRevenueManageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseRecyclerAdapter.BaseRecyclerViewHolder holder, int position, OrgRevenueManageResponse.DataBean.OrgListBean data) {
            final OrgRevenueManageViewHolder holder1 = (OrgRevenueManageViewHolder) holder;
            final OrgRevenueManageResponse.DataBean.OrgListBean data1 = data;
            try {
                holder1.tvOrgName.setText(data1.getOrgName());
                holder1.tvContributeShare.setText(data1.getContributeShare());
                holder1.tvContributeAward.setText(data1.getContributeAward());
                // The tag records which organization the holder currently shows, so a detail
                // response that arrives later can check that the holder was not rebound. The panel
                // is then collapsed so a recycled holder does not keep the previous row's panel
                // open.
                holder1.llProfitDetail.setTag(data1.getOrgID());
                // The arrow follows the detail panel's visibility; binding collapses the panel
                // first.
                holder1.llProfitDetail.setVisibility(View.GONE);
                setDetailImage(holder1);
                // A new listener is set on every bind, so it always captures the row's current
                // data.
                holder1.llDetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder1.llProfitDetail.setVisibility(holder1.llProfitDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        setDetailImage(holder1);
                        // Detail is requested each time the panel opens; collapsing sends nothing
                        // and nothing is cached.
                        if (holder1.llProfitDetail.getVisibility() == View.VISIBLE) {
                            //展开数据
                            getGetOrgUnfold(data1.getOrgID(), holder1);

                        }

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * The arrow points up while the panel is visible and down while it is hidden; it is called
         * after every visibility change.
         */
        private void setDetailImage(OrgRevenueManageViewHolder holder) {
            holder.ivProfitDetail.setImageResource(holder.llProfitDetail.getVisibility() == View.VISIBLE ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down);

        }

        private class OrgRevenueManageViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
            @Inject(R.id.tvOrgName)
            TextView tvOrgName;
            @Inject(R.id.tvContributeShare)
            TextView tvContributeShare;
            @Inject(R.id.tvContributeAward)
            TextView tvContributeAward;
            @Inject(R.id.llProfit)
            LinearLayout llProfit;
            @Inject(R.id.ivProfitDetail)
            ImageView ivProfitDetail;
            @Inject(R.id.llProfitDetail)
            LinearLayout llProfitDetail;
            @Inject(R.id.llDetailBtn)
            LinearLayout llDetailBtn;

            @Inject(R.id.tvOrgProfit)
            TextView tvOrgProfit;
            @Inject(R.id.tvDaySettShareMoney)
            TextView tvDaySettShareMoney;
            @Inject(R.id.tvDaySettReturnMoney)
            TextView tvDaySettReturnMoney;
            @Inject(R.id.tvDaySettAwardMoney)
            TextView tvDaySettAwardMoney;

            public OrgRevenueManageViewHolder(View view) {
                super(view);
                // Fills the @Inject-annotated fields from the inflated row view.
                InjectUtil.injectObjectFields(this, view);
            }
        }


    }

    /**
     * Sends the same date range as the list, so the detail matches the range shown in the label.
     */
    private void getGetOrgUnfold(final String orgId, final OrgRevenueManageAdapter.OrgRevenueManageViewHolder holder1) {

        HttpUtils.RequestParam requestParam = new HttpUtils.RequestParam();
        requestParam.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        requestParam.add("OrgID", orgId);
        requestParam.add("StartTime", String.valueOf(startTime));// 开始时间
        requestParam.add("EndTime", String.valueOf(endTime)); // 结束时间

        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetOrgUnfold").params(requestParam).executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable ex) {
                super.onException(ex);
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();

                OrgUnfoldResponse response;
                try {
                    response = GsonUtil.GsonToBean(result, OrgUnfoldResponse.class);

                    // The tag comparison drops the result if the holder was rebound to another
                    // organization while the request was running.
                    if ("00".equals(response.getStatus()) && TextUtils.equals(orgId, (CharSequence) holder1.llProfitDetail.getTag())) {
                        OrgUnfoldResponse.DataBean dataBean = response.getData();
                        // The heading joins the organization name, a fixed label and the total
                        // amount.
                        holder1.tvOrgProfit.setText(dataBean.getOrgName()+"收益金额（元）："+dataBean.getTotalMoney());
                        holder1.tvDaySettShareMoney.setText(dataBean.getDaySettShareMoney());
                        holder1.tvDaySettReturnMoney.setText(dataBean.getDaySettReturnMoney());
                        holder1.tvDaySettAwardMoney.setText(dataBean.getDaySettAwardMoney());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    private void showHasData() {
        recycle.showData();
    }

    /**
     * Inflates a fresh empty-state layout on every call and installs it before showing it.
     */
    private void showEmpty() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // CURRENTMODE 0 matches neither case, so nothing is closed.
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
}
