/*
 * Shows a paged list of profit records for the logged-in organisation, with the intent's "type"
 * choosing both the backend method and the title texts. Every load goes through
 * getTradeProfitDetail, which runs on start, on pull-to-refresh, on load-more, when the "today"
 * radio becomes checked, and after a date range is picked. The shared fields startpage,
 * CURRENTMODE, istoday, begintime and endtime decide the request parameters and whether a response
 * replaces the list or is appended to it. Tapping a row opens ProfitDetailDetailActivity with the
 * same type and that row's profitid.
 */
package com.braralia.dposagent.ui.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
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
import com.braralia.dposagent.response.ProfitResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.QuickClickUtil;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProfitDetailActivity extends BaseActivity {
    /**
     * The request mode kept in CURRENTMODE; closeRefreshOrLoadMOre and the response handler both
     * branch on it.
     */
    private static final int REFRESH = 1;
    private static final int LOADMORE = 2;
    @Inject(R.id.tvTitle)
    TextView tvTitle;
    @Inject(R.id.profitRecycle)
    SuperRefreshRecyclerView profitRecycle;
    @Inject(R.id.tvProfitType)
    TextView tvProfitType;
    @Inject(R.id.tvSumtrademoney)
    TextView tvSumtrademoney;
    ProfitAdapter profitAdapter;
    List<ProfitResponse.DataBean.ProfitinfoBean> profitinfoBeans;
    /**
     * Starts at 0, which matches neither REFRESH nor LOADMORE, so the first load replaces the list
     * and stops no refresh or load-more indicator.
     */
    int CURRENTMODE = 0;
    @Inject(R.id.radioToday)
    RadioButton radioToday;
    /**
     * When true, the request sends istoday=1 and leaves out the date range; only a date pick sets
     * it back to false.
     */
    boolean istoday = false;
    @Inject(R.id.tvTradeDate)
    TextView tvTradeDate;
    String begintime = "";
    String endtime = "";
    /**
     * startpage is 1-based and counts pages of pagesize rows; load-more raises it before the
     * request and lowers it again when that page is empty or fails.
     */
    int pagesize = 20;
    int startpage = 1;
    /**
     * Stays empty unless type is 1 or 2.
     */
    String method = "";
    int type;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Defaults to -1 when the extra is absent, and then neither branch in afterOnCreate
        // matches.
        type = intent.getIntExtra("type", -1);
    }

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_profit_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        if (type == 1) {
            method = "TradeProfitDetail";
            tvTitle.setText("交易收益");
            tvProfitType.setText("总交易收益（元）");
        } else if (type == 2) {
            method = "ReturnCashDetail";
            tvTitle.setText("返现收益");
            tvProfitType.setText("总返现收益（元）");
        }

        begintime = TimeUtil.getPastDate(7);
        endtime = TimeUtil.getPastDate(1);
        // Shown as "begin~end", the same separator that showDateDialog splits the picked value on.
        tvTradeDate.setText(String.format("%s~%s", begintime, endtime));
        initProfitAdapter();
        // This first load runs with CURRENTMODE still 0.
        getTradeProfitDetail();
    }


    private void initProfitAdapter() {

        profitinfoBeans = new ArrayList<>();
        profitRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CURRENTMODE = REFRESH;
                // Resetting to page 1 together with REFRESH makes the response clear the list
                // before the new rows are added.
                startpage = 1;
                getTradeProfitDetail();
            }
        }, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                CURRENTMODE = LOADMORE;
                startpage++;
                getTradeProfitDetail();
            }
        });

        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding)
                .setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false)
                .build();
        profitRecycle.addItemDecoration(gridItemDecoration);
        // The adapter gets the same list instance that the response handler clears and fills, so
        // item positions index straight into profitinfoBeans.
        profitRecycle.setAdapter(profitAdapter = new ProfitAdapter(profitinfoBeans));
        profitAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, long l) {
                Intent intent = new Intent(ProfitDetailActivity.this, ProfitDetailDetailActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("profitid", profitinfoBeans.get(position).getProfitid());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onSetListener() {
        tvTradeDate.setOnClickListener(this);
        radioToday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the transition to checked triggers a load; unchecking it from the date
                // picker runs no request here.
                if (b) {
                    istoday = true;
                    startpage = 1;
                    CURRENTMODE = REFRESH;
                    getTradeProfitDetail();
                }
            }
        });
    }

    public void back(View v) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // When QuickClickUtil.isFastClick() returns false the click is dropped, so repeated taps
        // cannot stack date dialogs.
        if (!QuickClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tvTradeDate) {
            // Today's date is passed as a list read as year, month and day at indexes 0, 1 and 2.
            showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvTradeDate);
        }
    }

    private void showDateDialog(List<Integer> yearmonthdays, TextView tv) {
        // The latest selectable date is today's year and month with the day minus one, and the
        // preselected values are the year minus one, the month minus one and the day minus two.
        DatePickerDialog.Builder dialogBuilder = new DatePickerDialog.Builder(this);
        //时间选择
        dialogBuilder.setOnDateSelected2Listener(new DatePickerDialog.OnDateSelected2Listener() {
            @Override
            public void onDateSelected2(String value) {
                tv.setText(value);
                radioToday.setChecked(false);
                // The picked value must contain "~"; the part before it becomes begintime and the
                // part after it becomes endtime.
                String[] values = value.split("~");
                begintime = values[0];
                endtime = values[1];
                istoday = false;
                startpage = 1;
                CURRENTMODE = REFRESH;
                getTradeProfitDetail();
            }
        }).setMaxYear(yearmonthdays.get(0)).setMaxMonth(yearmonthdays.get(1))
                .setMaxDay(yearmonthdays.get(2) - 1).setSelectYear(yearmonthdays.get(0) - 1).
                setSelectMonth(yearmonthdays.get(1) - 1).setSelectDay(yearmonthdays.get(2) - 2);
        DatePickerDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    private void getTradeProfitDetail() {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // The organisation id is read from the stored login data on every request.
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        if (istoday) {
            params.add("istoday", "1");
        } else {
            params.add("istoday", "0");
            params.add("begintime", begintime);
            params.add("endtime", endtime);
        }
        params.add("startpage", String.valueOf(startpage));
        params.add("pagesize", String.valueOf(pagesize));

        // The loading indicator is shown before each request and hidden in both callbacks.
        showLoading("加载中", this);
        HttpUtils.getInstance()
                .method(method)
                .params(params)
                .executePost(new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String data) {
                        super.onHttpSuccess(data);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // Parse or update errors are logged, a load-more steps its page back, and
                        // the list keeps its previous contents. A status other than "00" also leaves the list and total
                        // unchanged.
                        try {
                            ProfitResponse profitResponse = GsonUtil.GsonToBean(data, ProfitResponse.class);
                            if ("00".equals(profitResponse.getStatus())) {
                                List<ProfitResponse.DataBean.ProfitinfoBean> list = profitResponse.getData().getProfitinfo();
                                if (CURRENTMODE == LOADMORE) {
                                    // Example: load-more raises startpage from 2 to 3; if page 3
                                    // is empty, the toast shows and startpage goes back to 2, so
                                    // the next load-more asks for page 3 again.
                                    if (list.size() == 0) {
                                        showToast("暂无更多数据");
                                        if (startpage > 1) {
                                            startpage--;
                                        }
                                    }
                                } else {
                                    // Refresh and the initial load (mode 0) both take this branch,
                                    // so stale rows are dropped before the new page is added.
                                    profitinfoBeans.clear();
                                }
                                profitinfoBeans.addAll(list);
                                profitAdapter.notifyDataSetChanged();
                                // The empty state depends on the whole list, so an empty load-more
                                // page on a non-empty list still shows the data.
                                if (profitinfoBeans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                                // The total is replaced by the value from every successful
                                // response, load-more pages included.
                                tvSumtrademoney.setText(profitResponse.getData().getSummoney());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (CURRENTMODE == LOADMORE && startpage > 1) {
                                startpage--;
                                showToast("加载失败");
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable e) {
                        super.onException(e);
                        dismissLoading();
                        closeRefreshOrLoadMOre();
                        // A network failure steps the page back like a failed parse does, but
                        // without the toast.
                        if (CURRENTMODE == LOADMORE && startpage > 1) {
                            startpage--;
                        }
                    }
                });
    }

    private void showHasData() {
        profitRecycle.showData();
    }

    private void showEmpty() {
        // A fresh empty view is inflated and set each time the list turns out empty.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        profitRecycle.setEmptyView(view);
        profitRecycle.showEmpty(null);
    }

    private void closeRefreshOrLoadMOre() {
        // Mode 0 from the initial load falls through both cases, so no indicator is touched.
        switch (CURRENTMODE) {
            case REFRESH:
                profitRecycle.setRefreshing(false);
                break;
            case LOADMORE:
                profitRecycle.setLoadingMore(false);
                break;
        }
    }
}
