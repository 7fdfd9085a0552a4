/*
 * Shows an agent organisation's profit summary above a paged list of monthly profit records, and
 * lets the user confirm a pending record. Three header tabs each fetch one totals response and
 * fill four title and amount pairs for the chosen period. The list below is loaded page by page
 * through getMonthOrgProfitsTotal, filtered by a confirmation state picked from a popup and a
 * month picked from a date dialog. Paging state lives in CURRENTMODE and startpage: each trigger
 * sets them before calling the loader, and the response handlers read them to decide whether to
 * replace or append rows and whether to roll the page back. Tapping a row's pending label stores
 * its id and position, asks for storage and camera permissions, then opens a reused detail dialog
 * whose confirm callback marks that row confirmed.
 */
package com.braralia.dposagent.ui.ui_qz.profit;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.datepick.DatePickerDialog2;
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
import com.braralia.dposagent.response.qz.MonthOrgProfitsTotalResponse;
import com.braralia.dposagent.response.qz.OrgProfitsTotalResponse;
import com.braralia.dposagent.ui.ui_qz.dialog.OrgProfitsDetailDialog;
import com.braralia.dposagent.utils.CommonUtil;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.InjectUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;
import com.braralia.dposagent.widget.PopUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The RuntimePermissions annotation lets the PermissionsDispatcher library route the permission
 * request made from a list row to getOrgProfitsDetailPermission or refCameraPermission, which
 * needs onRequestPermissionsResult to forward results.
 */
@RuntimePermissions
public class OrgProfitsTotalActivity extends BaseActivity {
    @Inject(R.id.tv_product_profit)
    TextView tv_product_profit;
    @Inject(R.id.tv_product_title)
    TextView tv_product_title;
    @Inject(R.id.tv_product_profit1)
    TextView tv_product_profit1;
    @Inject(R.id.tv_product_title1)
    TextView tv_product_title1;
    @Inject(R.id.tv_product_profit2)
    TextView tv_product_profit2;
    @Inject(R.id.tv_product_title2)
    TextView tv_product_title2;
    @Inject(R.id.tv_product_profit3)
    TextView tv_product_profit3;
    @Inject(R.id.tv_product_title3)
    TextView tv_product_title3;
    @Inject(R.id.commontablayout)
    CommonTabLayout commonTabLayout;
    @Inject(R.id.recycle)
    SuperRefreshRecyclerView recycle;
    @Inject(R.id.tvIsConfirm)
    TextView tvIsConfirm;
    @Inject(R.id.llIsConfirm)
    LinearLayout llIsConfirm;
    @Inject(R.id.llProfitDetail)
    LinearLayout llProfitDetail;
    @Inject(R.id.llProfitTx)
    LinearLayout llProfitTx;
    @Inject(R.id.llChooseMonth)
    LinearLayout llChooseMonth;
    @Inject(R.id.tvdate)
    TextView tvdate;
    @Inject(R.id.tvProfitManage)
    LinearLayout tvProfitManage;
    /**
     * Backs the list adapter directly: the loader clears and appends to this same list instead of
     * replacing it, so the adapter, built once around it, sees every change after
     * notifyDataSetChanged.
     */
    private List<MonthOrgProfitsTotalResponse.DataBean> dataBeans = new ArrayList<>();
    private MonthOrgProfitsTotalAdapter monthOrgProfitsTotalAdapter;
    final int REFRESH = 1;// 下拉为刷新
    final int LOADMORE = 2;// 滑到底部为加载更多
    /**
     * Starts at 0, which matches neither REFRESH nor LOADMORE, so the first load from
     * afterOnCreate replaces the rows and closeRefreshOrLoadMOre has no indicator to stop.
     */
    public int CURRENTMODE = 0;// 当前模式，下拉还是上啦操作
    int pagesize = 10;//每次请求获取的数据条数
    /**
     * One-based page number sent as StartPage; refresh and every filter change reset it to 1,
     * while load-more raises it before the request and lowers it again when that page fails or
     * comes back empty.
     */
    int startpage = 1;//起始页
    private String isConfirm = "2";// 0待确认，1已确认，2全部 默认2
    /**
     * Stays null until a month is picked, so the first requests send no YearMonth parameter at
     * all.
     */
    private String yearMonth;// 格式 2019-07
    private OrgProfitsDetailDialog orgProfitsDetailDialog;
    /**
     * Set together with currentPosition when a row's confirm label is tapped, because the
     * permission callback that opens the dialog takes no arguments and reads them from here.
     */
    private String orgMonthEarnStatID;//详情的id
    /**
     * Only read by afterOnCreate to load tab 0; tab clicks pass their own position straight to
     * getOrgProfitsTotal.
     */
    int positon = 0;//tab位置
    private int currentPosition;//当前点击确认按钮的位置

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_qz_org_profit_total);
    }

    @Override
    protected void onSetListener() {
        // The header starts with the cumulative labels so it matches tab 0, selected below, before
        // the first totals response arrives.
        tv_product_title.setText("累计总收益（元）");
        tv_product_title1.setText("累计分润");
        tv_product_title2.setText("累计返现");
        tv_product_title3.setText("累计奖励");

        ArrayList<CustomTabEntity> arrayList = new ArrayList<>();
        arrayList.add(getCustomTabEntity("累计总收益", R.mipmap.qz_org_profit_indicator));
        arrayList.add(getCustomTabEntity("本月收益", R.mipmap.qz_org_profit_indicator));
        arrayList.add(getCustomTabEntity("今日收益", R.mipmap.qz_org_profit_indicator));
        commonTabLayout.setTabData(arrayList);
        commonTabLayout.setCurrentTab(0);
        // Each selection requests the totals again; the response holds all three periods and the
        // position picks which fields are displayed.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getOrgProfitsTotal(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        llIsConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIsConfirmPop();
            }
        });
        llChooseMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TimeUtil's values for today seed the picker's initial year and month; the chosen
                // month becomes the list's month filter.
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvdate);
            }
        });
        llProfitTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrgProfitsTotalActivity.this, WalletListActivity.class));
            }
        });
        llProfitDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrgProfitsTotalActivity.this, OrgProfitsDetailedActivity.class));
            }
        });

        tvProfitManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OrgProfitsTotalActivity.this, OrgRevenueManagementActivity.class));
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Loads the header for tab 0, the tab selected in onSetListener.
        getOrgProfitsTotal(positon);
        // The adapter has to exist before the list request returns, because the success handler
        // notifies monthOrgProfitsTotalAdapter.
        inirMonthOrgProfitsTotalAdapter();
        getMonthOrgProfitsTotal();
    }

    /**
     * Builds a tab whose selected icon is the given indicator drawable and whose unselected icon
     * is resource id 0; title and icon are captured from the arguments.
     */
    private CustomTabEntity getCustomTabEntity(String title, int dreableBottom) {
        return new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return title;
            }

            @Override
            public int getTabSelectedIcon() {
                return dreableBottom;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };
    }

    /**
     * Fetches totals for the logged-in body and fills the header; the parameter shadows the field
     * of the same name and decides which of three field groups is shown.
     */
    private void getOrgProfitsTotal(int positon) {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        // The body ID comes from the stored login data, so this screen expects that data to be
        // present when it opens.
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetOrgProfitsTotal").params(param).executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                // On failure only the loading indicator is closed; the header keeps whatever it
                // showed before.
                dismissLoading();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                OrgProfitsTotalResponse response = GsonUtil.GsonToBean(result, OrgProfitsTotalResponse.class);
                // Any status other than "00" shows the server message as a toast; a "00" reply
                // with null data leaves the header unchanged.
                if ("00".equals(response.getStatus())) {
                    OrgProfitsTotalResponse.DataBean data = response.getData();
                    if (data == null) return;
                    switch (positon) {
                        case 0:
                            tv_product_title.setText("累计总收益（元）");
                            tv_product_title1.setText("累计分润");
                            tv_product_title2.setText("累计返现");
                            tv_product_title3.setText("累计奖励");
                            // Null or empty strings show as "0", so an absent amount never leaves
                            // a blank field.
                            tv_product_profit.setText(TextUtils.isEmpty(data.getProfitsAllTotal()) ? "0" : data.getProfitsAllTotal());
                            tv_product_profit1.setText(TextUtils.isEmpty(data.getProfitsTotal()) ? "0" : data.getProfitsTotal());
                            tv_product_profit2.setText(TextUtils.isEmpty(data.getCashBack()) ? "0" : data.getCashBack());
                            tv_product_profit3.setText(TextUtils.isEmpty(data.getRewardTotal()) ? "0" : data.getRewardTotal());
                            break;
                        case 1:
                            tv_product_title.setText("月累计总收益（元）");
                            tv_product_title1.setText("月累计分润");
                            tv_product_title2.setText("月累计返现");
                            tv_product_title3.setText("月累计奖励");
                            tv_product_profit.setText(TextUtils.isEmpty(data.getMonthProfitsAllTotal()) ? "0" : data.getMonthProfitsAllTotal());
                            tv_product_profit1.setText(TextUtils.isEmpty(data.getMonthProfitsTotal()) ? "0" : data.getMonthProfitsTotal());
                            tv_product_profit2.setText(TextUtils.isEmpty(data.getMonthreCashBack()) ? "0" : data.getMonthreCashBack());
                            tv_product_profit3.setText(TextUtils.isEmpty(data.getMonthRewardTotal()) ? "0" : data.getMonthRewardTotal());
                            break;
                        case 2:
                            tv_product_title.setText("今日收益（元）");
                            tv_product_title1.setText("今日分润");
                            tv_product_title2.setText("今日返现");
                            tv_product_title3.setText("今日奖励");
                            tv_product_profit.setText(TextUtils.isEmpty(data.getTodayProfitsAllTotal()) ? "0" : data.getTodayProfitsAllTotal());
                            tv_product_profit1.setText(TextUtils.isEmpty(data.getTodayProfitsTotal()) ? "0" : data.getTodayProfitsTotal());
                            tv_product_profit2.setText(TextUtils.isEmpty(data.getTodayCashBackTotal()) ? "0" : data.getTodayCashBackTotal());
                            tv_product_profit3.setText(TextUtils.isEmpty(data.getTodaystandardTotal()) ? "0" : data.getTodaystandardTotal());
                            break;
                    }
                } else showToast(response.getMsg());
            }
        });
    }


    /**
     * Wires pull-to-refresh and load-more to the same loader; each listener only sets the mode and
     * page first, and the response handler acts on those values.
     */
    private void inirMonthOrgProfitsTotalAdapter() {
        recycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMonthOrgProfitsTotal();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                // The page is raised before the request, e.g. from 2 to 3; onException or an empty
                // result turns it back to 2, so the next scroll asks for page 3 again.
                startpage += 1;
                getMonthOrgProfitsTotal();
            }
        });
        recycle.setAdapter(monthOrgProfitsTotalAdapter = new MonthOrgProfitsTotalAdapter(dataBeans));
        // Shows the empty view until the first page returns.
        showEmpty();
    }

    /**
     * Loads one page of monthly records; filters are added only when non-empty, so a null
     * yearMonth means no month filter, while isConfirm "2" is sent as given.
     */
    private void getMonthOrgProfitsTotal() {
        HttpUtils.RequestParam param = new HttpUtils.RequestParam();
        param.add("BodyID", SPHelper.getQZLoginData().getData().getBodyID());
        if (!TextUtils.isEmpty(isConfirm)) param.add("IsConfirm", isConfirm);
        if (!TextUtils.isEmpty(yearMonth)) param.add("YearMonth", yearMonth);
        param.add("PageSize", pagesize + "");
        param.add("StartPage", startpage + "");
        showLoading("加载中", this);
        HttpUtils.getInstance().method("GetMonthOrgProfitsTotal").params(param).executePost("https://agent.example/Api/Agent.ashx?action=", new HttpUtils.HttpListener() {
            @Override
            public void onException(Throwable t) {
                super.onException(t);
                dismissLoading();
                // Undoes the increment from onLoadMore so the failed page is retried; the guard
                // keeps the page from dropping below 1.
                if (CURRENTMODE == LOADMORE && startpage > 1) startpage--;
                closeRefreshOrLoadMOre();
            }

            @Override
            public void onHttpSuccess(String result) {
                super.onHttpSuccess(result);
                dismissLoading();
                // Indicators are stopped before parsing, so they close even when the body cannot
                // be parsed and the catch below swallows the error.
                closeRefreshOrLoadMOre();
                try {
                    MonthOrgProfitsTotalResponse response = GsonUtil.GsonToBean(result, MonthOrgProfitsTotalResponse.class);
                    if ("00".equals(response.getStatus())) {
                        List<MonthOrgProfitsTotalResponse.DataBean> data = response.getData();
                        // Refresh and the first load (mode 0) replace the rows; load-more appends,
                        // and an empty page only rolls back the counter and shows a no-more-data
                        // toast, adding nothing.
                        if (CURRENTMODE == LOADMORE) {
                            if (data.size() == 0) {
                                showToast("暂无更多数据");
                                if (startpage > 1) startpage--;
                            }
                        } else dataBeans.clear();
                        dataBeans.addAll(data);
                        monthOrgProfitsTotalAdapter.notifyDataSetChanged();
                        // The empty view depends on the whole list, not this page, so an empty
                        // load-more page keeps earlier rows visible.
                        if (dataBeans.size() == 0) showEmpty();
                        else showHasData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the indicator matching the current mode is stopped; mode 0 stops none.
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

    private void showHasData() {
        recycle.showData();

    }

    /**
     * Inflates a fresh empty-status view on every call and hands it to the list before switching
     * to it.
     */
    private void showEmpty() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        recycle.setEmptyView(view);
        recycle.showEmpty(null);

    }


    //本月收益筛选
    private void showDateDialog(List<Integer> list, TextView tvDate) {
        // The picker is preset with one less than each of the first two values in list; a picked
        // month replaces the month filter and reloads the list.
        DatePickerDialog2.Builder builder = new DatePickerDialog2.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog2.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Only months below 10 get a leading zero, so month 7 becomes "07" and month 12
                // stays "12".
                String dateStr = date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]);
                tvDate.setText(dateStr);
                yearMonth = dateStr;
                // A new month restarts the list at page 1 in refresh mode so the rows are
                // replaced, not appended.
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMonthOrgProfitsTotal();
            }
        })
                .setSelectYear(list.get(0) - 1)
                .setSelectMonth(list.get(1) - 1);

        DatePickerDialog2 datePickerDialog2 = builder.create();
        datePickerDialog2.show();
    }

    /**
     * The popup is inflated anew on each tap and anchored to tvIsConfirm at fixed dp offsets
     * converted to pixels for this screen.
     */
    private void showIsConfirmPop() {
        View pop = LayoutInflater.from(this).inflate(R.layout.pop_qz_org_profit_total, null, false);
        final PopUtils popUtils = new PopUtils(tvIsConfirm, pop);
        popUtils.showPopXY(CommonUtil.dip2px(-10, this), CommonUtil.dip2px(-148, this));
        TextView tv1 = pop.findViewById(R.id.tv1);
        TextView tv2 = pop.findViewById(R.id.tv2);
        TextView tv3 = pop.findViewById(R.id.tv3);
        // Each of the three options sets isConfirm to "0", "1" or "2", shows the matching label,
        // and reloads from page 1 as a refresh so the old rows are cleared.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUtils.dismissPop();
                isConfirm = "0";
                tvIsConfirm.setText("待确认");
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMonthOrgProfitsTotal();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUtils.dismissPop();
                isConfirm = "1";
                tvIsConfirm.setText("已确认");
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMonthOrgProfitsTotal();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUtils.dismissPop();
                isConfirm = "2";
                tvIsConfirm.setText("全部");
                CURRENTMODE = REFRESH;
                startpage = 1;
                getMonthOrgProfitsTotal();
            }
        });
    }

    /**
     * Expanded rows are tracked by data bean in a set rather than by view holder, so a recycled
     * holder shows the expansion of the bean it is bound to; membership follows the bean's equals
     * and hashCode.
     */
    private class MonthOrgProfitsTotalAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.BaseRecyclerViewHolder, MonthOrgProfitsTotalResponse.DataBean> {
        private final Set<MonthOrgProfitsTotalResponse.DataBean> expandedBeans = new HashSet<>();

        public MonthOrgProfitsTotalAdapter(List<MonthOrgProfitsTotalResponse.DataBean> data) {
            super(data);
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return new MonthOrgProfitsTotalViewHolder(inflater.inflate(R.layout.item_month_org_profits_total, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, MonthOrgProfitsTotalResponse.DataBean data) {
            MonthOrgProfitsTotalViewHolder viewHolder = (MonthOrgProfitsTotalViewHolder) holder;
            // An exception while binding is printed and leaves the row partly filled.
            try {
                viewHolder.tvMonthProfitsTotal.setText(data.getMonthProfitsTotal());
                viewHolder.tvStatDateTime.setText(data.getStatDateTime());
                // The confirm label is clickable only when IsConfirm is "0"; any other value shows
                // it as confirmed and disables it.
                viewHolder.tvIsConfirm.setEnabled(data.getIsConfirm().equals("0"));
                viewHolder.tvIsConfirm.setText(data.getIsConfirm().equals("0") ? "待确认" : "已确认");
                viewHolder.tvMonthSettShareMoney.setText("月结分润金额：" + data.getMonthSettShareMoney());
                viewHolder.tvDaySettShareMoney.setText("日结分润金额：" + data.getDaySettShareMoney());
                viewHolder.tvMonthSettReturnMoney.setText("月结返现金额：" + data.getMonthSettReturnMoney());
                viewHolder.tvDaySettReturnMoney.setText("日结返现金额：" + data.getDaySettReturnMoney());
                viewHolder.tvMonthSettAwardMoney.setText("月结奖励金额：" + data.getMonthSettAwardMoney());
                viewHolder.tvDaySettAwardMoney.setText("日结奖励金额：" + data.getDaySettAwardMoney());
                // Visibility is reset on every bind, because holders are reused and would
                // otherwise keep the state of the row they last showed.
                viewHolder.llProfitDetail.setVisibility(expandedBeans.contains(data) ? View.VISIBLE : View.GONE);
                viewHolder.ivConfirmState.setImageResource(viewHolder.llProfitDetail.getVisibility() == View.VISIBLE ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down);
                viewHolder.llConfirmState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove returns false when the bean was not expanded, so this single line
                        // toggles membership; the detail panel and arrow are then updated in place
                        // without rebinding.
                        if (!expandedBeans.remove(data)) expandedBeans.add(data);
                        viewHolder.llProfitDetail.setVisibility(expandedBeans.contains(data) ? View.VISIBLE : View.GONE);
                        viewHolder.ivConfirmState.setImageResource(viewHolder.llProfitDetail.getVisibility() == View.VISIBLE ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down);
                    }
                });
                viewHolder.tvIsConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the adapter position at bind time; it and the record id are
                        // kept in activity fields for the permission callback and the dialog's
                        // confirm handler.
                        orgMonthEarnStatID = data.getOrgMonthEarnStatID();
                        currentPosition = position;
                        // Requests storage and camera permissions first; the detail dialog is
                        // shown only once they are granted.
                        OrgProfitsTotalActivityPermissionsDispatcher.getOrgProfitsDetailPermissionWithPermissionCheck(OrgProfitsTotalActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private class MonthOrgProfitsTotalViewHolder extends BaseRecyclerViewHolder {
            @Inject(R.id.tvMonthProfitsTotal)
            TextView tvMonthProfitsTotal;
            @Inject(R.id.tvStatDateTime)
            TextView tvStatDateTime;
            @Inject(R.id.tvIsConfirm)
            TextView tvIsConfirm;
            @Inject(R.id.tvMonthSettShareMoney)
            TextView tvMonthSettShareMoney;
            @Inject(R.id.tvDaySettShareMoney)
            TextView tvDaySettShareMoney;
            @Inject(R.id.tvMonthSettReturnMoney)
            TextView tvMonthSettReturnMoney;
            @Inject(R.id.tvDaySettReturnMoney)
            TextView tvDaySettReturnMoney;
            @Inject(R.id.tvMonthSettAwardMoney)
            TextView tvMonthSettAwardMoney;
            @Inject(R.id.tvDaySettAwardMoney)
            TextView tvDaySettAwardMoney;
            @Inject(R.id.llConfirmState)
            LinearLayout llConfirmState;
            @Inject(R.id.ivConfirmState)
            ImageView ivConfirmState;
            @Inject(R.id.llProfitDetail)
            LinearLayout llProfitDetail;

            /**
             * Fields annotated with Inject are filled from the item view here, so they are usable
             * as soon as the holder exists.
             */
            public MonthOrgProfitsTotalViewHolder(View itemView) {
                super(itemView);
                InjectUtil.injectObjectFields(this, itemView);
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it just performs the back action.
     */
    public void back(View view) {
        onBackPressed();
    }

    private void showOrgProfitsDetailDialog(String orgMonthEarnStatID) {
        // The dialog is created once and reused; each opening sets the record id before show,
        // replaces the listener, and then calls onGetConfirmOrgProfitsDetail.
        if (orgProfitsDetailDialog == null)
            orgProfitsDetailDialog = new OrgProfitsDetailDialog(this);
        orgProfitsDetailDialog.setOrgMonthEarnStatID(orgMonthEarnStatID);
        orgProfitsDetailDialog.show();
        orgProfitsDetailDialog.setListener(new OrgProfitsDetailDialog.Listener() {
            @Override
            public void onConfirm(boolean success) {
                super.onConfirm(success);
                // Marks the row confirmed locally and redraws just that item, so its label turns
                // disabled without reloading the list.
                dataBeans.get(currentPosition).setIsConfirm("1");
                monthOrgProfitsTotalAdapter.notifyItemChanged(currentPosition);
            }
        });
        orgProfitsDetailDialog.onGetConfirmOrgProfitsDetail();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the PermissionsDispatcher helper, which then calls
        // getOrgProfitsDetailPermission or refCameraPermission.
        OrgProfitsTotalActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.CAMERA
    })
    void getOrgProfitsDetailPermission() {
        showOrgProfitsDetailDialog(orgMonthEarnStatID);
    }

    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.CAMERA
    })
    void refCameraPermission() {
        // Shows the app's settings prompt naming camera and storage access when the permission
        // request is denied.
        showPermissionSettingDialog("相机和内存卡读写", this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the detail dialog only when the activity returned RESULT_OK and the dialog
        // has been created; other results are dropped.
        if (resultCode == RESULT_OK) {
            if (orgProfitsDetailDialog != null)
                orgProfitsDetailDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
