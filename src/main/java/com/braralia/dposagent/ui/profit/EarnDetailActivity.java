/*
 * Shows the organisation's earnings detail for either today or a date range, with the total on top
 * and one row per entry below. It starts on the range from TimeUtil.getPastDate(7) to
 * getPastDate(1). Later loads come from the today radio button, the date picker or
 * pull-to-refresh, and each ends in getEarnManageDetail. The picked range is kept in start and end
 * so refresh can repeat it. Load-more is switched off, and each response replaces the whole list.
 */
package com.braralia.dposagent.ui.profit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dianyin.datepick.DatePickerDialog;
import com.dianyin.refreshloadmore.OnRefreshListener;
import com.dianyin.refreshloadmore.SuperRefreshRecyclerView;
import com.braralia.dposagent.R;
import com.braralia.dposagent.base.BaseActivity;
import com.braralia.dposagent.http.HttpUtils;
import com.braralia.dposagent.response.EarnDetailResponse;
import com.braralia.dposagent.utils.GsonUtil;
import com.braralia.dposagent.utils.Inject;
import com.braralia.dposagent.utils.SPHelper;
import com.braralia.dposagent.utils.TimeUtil;
import com.braralia.dposagent.widget.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：收益明细
 */
public class EarnDetailActivity extends BaseActivity {


    @Inject(R.id.tvSumtrademoney)
    TextView tvSumtrademoney;
    @Inject(R.id.tvTradeDate)
    TextView tvTradeDate;
    @Inject(R.id.radioToday)
    RadioButton radioToday;
    @Inject(R.id.earnRecycle)
    SuperRefreshRecyclerView earnRecycle;
    EarnDetailAdapter earnDetailAdapter;
    /**
     * Backing list handed to earnDetailAdapter; it is cleared and refilled in place so the adapter
     * keeps the same instance.
     */
    List<EarnDetailResponse.DataBean.EarnmanagedetailinfoBean> beans = new ArrayList<>();
    /**
     * Range last chosen in the picker. Both stay empty until a date is picked, and refresh falls
     * back to the default range while either is empty.
     */
    String start = "", end = "";

    @Override
    protected void onSetContentView() {
        setContentView(R.layout.activity_earn_detail);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The label uses the same "start~end" shape that the picker's result is later split on.
        tvTradeDate.setText(String.format("%s~%s", TimeUtil.getPastDate(7), TimeUtil.getPastDate(1)));
        initEarnAdapter();
        getEarnManageDetail(false, TimeUtil.getPastDate(7), TimeUtil.getPastDate(1));
    }

    @Override
    protected void onSetListener() {
        tvTradeDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date, as a list of numbers, bounds the picker.
                showDateDialog(TimeUtil.getDateForString(TimeUtil.getStringDateShort()), tvTradeDate);
            }
        });
        radioToday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only a check triggers a load here.
                    getEarnManageDetail(true, "", "");
                }
            }
        });
    }

    private void initEarnAdapter() {
        // Load-more is disabled and init gets a null load-more listener, so this list is never
        // paged.
        earnRecycle.setLoadingMoreEnable(false);
        earnRecycle.init(new LinearLayoutManager(this), new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats the query the screen last ran: today if the radio is checked,
                // otherwise the picked range, otherwise the default range with the label reset to
                // match it.
                if (radioToday.isChecked()) {
                    getEarnManageDetail(true, "", "");
                } else {
                    if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                        getEarnManageDetail(false, start, end);
                    } else {
                        tvTradeDate.setText(String.format("%s~%s", TimeUtil.getPastDate(7), TimeUtil.getPastDate(1)));
                        getEarnManageDetail(false, TimeUtil.getPastDate(7), TimeUtil.getPastDate(1));
                    }
                }
            }
        }, null);
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.common_vew_column_padding).setColorResource(R.color.cDEDEDE)
                .setShowLastLine(false).build();
        earnRecycle.addItemDecoration(gridItemDecoration);
        earnDetailAdapter = new EarnDetailAdapter(beans);
        earnRecycle.setAdapter(earnDetailAdapter);
    }

    // 获取收益明细
    private void getEarnManageDetail(boolean istoday, String begintime, String endtime) {
        HttpUtils.RequestParam params = new HttpUtils.RequestParam();
        // orgid is read from the saved login data on every call.
        params.add("orgid", SPHelper.getLoginData().getData().getOrgid());
        // Today mode sends istoday=1 and no dates; range mode sends istoday=0 plus both dates.
        if (istoday) {
            params.add("istoday", "1");
        } else {
            params.add("istoday", "0");
            params.add("begintime", begintime);
            params.add("endtime", endtime);
        }
        showLoading("加载中", EarnDetailActivity.this);
        HttpUtils.getInstance().method("EarnManageDetail").params(params).executePost(
                new HttpUtils.HttpListener() {
                    @Override
                    public void onHttpSuccess(String result) {
                        super.onHttpSuccess(result);
                        dismissLoading();
                        // With loading-more disabled, only the refresh spinner needs stopping,
                        // both here and on exception.
                        earnRecycle.setRefreshing(false);
                        try {
                            EarnDetailResponse response = GsonUtil.GsonToBean(result, EarnDetailResponse.class);
                            // Status "00" replaces the list and total. Any other status shows the
                            // server message and leaves the list as it was.
                            if ("00".equals(response.getStatus())) {
                                tvSumtrademoney.setText(response.getData().getSumearnmoney());
                                beans.clear();
                                beans.addAll(response.getData().getEarnmanagedetailinfo());
                                earnDetailAdapter.notifyDataSetChanged();
                                if (beans.size() == 0) {
                                    showEmpty();
                                } else {
                                    showHasData();
                                }
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Throwable t) {
                        super.onException(t);
                        dismissLoading();
                        earnRecycle.setRefreshing(false);
                    }
                }
        );
    }

    private void showHasData() {
        earnRecycle.showData();
    }

    private void showEmpty() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_empty, null);
        earnRecycle.setEmptyView(emptyView);
        earnRecycle.showEmpty(null);
    }

    // 日期选择器
    private void showDateDialog(List<Integer> list, final TextView tvDate) {
        // The maximum day is the given day minus 1. The preselection is year minus 1, month minus
        // 1 and day minus 2, all taken from the list's first three entries.
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelected2Listener(new DatePickerDialog.OnDateSelected2Listener() {
            @Override
            public void onDateSelected2(String date) {
                tvDate.setText(date);
                // Unchecking the radio makes later refreshes use the stored range. Its listener
                // ignores unchecking, so this adds no second request.
                radioToday.setChecked(false);
                // The picker string is split on "~" into start and end, which are stored for later
                // refreshes before the request is sent.
                String[] split = date.split("~");
                start = split[0];
                end = split[1];
                getEarnManageDetail(false, split[0], split[1]);
            }

        })
                .setMaxYear(list.get(0))
                .setMaxMonth(list.get(1))
                .setMaxDay(list.get(2) - 1)
                .setSelectYear(list.get(0) - 1)
                .setSelectMonth(list.get(1) - 1)
                .setSelectDay(list.get(2) - 2);
        builder.create().show();
    }

    /**
     * Public method taking a View, the signature an XML onClick handler needs.
     */
    public void back(View view) {
        onBackPressed();
    }
}
